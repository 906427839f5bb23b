package com.elrotec.core.exception;

/**
 * 当一次性资源被重复读取时候抛出该异常
 * 比如 inputstream
 *
 */
public class ResetUnsupportException extends Exception {

}

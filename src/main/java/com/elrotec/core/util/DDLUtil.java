package com.elrotec.core.util;

/**
 * 
 * 暂未实现
*/
public class DDLUtil {

}

package com.elrotec.core.dao;

/**
 * 
 * 
 * 指定查询类型
 * 
 */
public enum QueryType {

    /**
     * 值包含内容
     */
    LIKE,

    /**
     * 值相等
     */
    EQUALS;
}

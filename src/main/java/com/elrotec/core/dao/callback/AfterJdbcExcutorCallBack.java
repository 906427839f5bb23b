package com.elrotec.core.dao.callback;

/**
 * 
 * 
 * sql语句执行后的回调
 * 
 */
public interface AfterJdbcExcutorCallBack {

    /**
     * 
     * 执行的时候回调
     * 
     */
    public Object after(Object obj) throws Exception;
    
}

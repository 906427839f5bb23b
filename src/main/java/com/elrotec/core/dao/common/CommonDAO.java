package com.elrotec.core.dao.common;

import com.elrotec.core.exception.DAOException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * 
 * Title:dao的最大的父接口
 * 
 */
public interface CommonDAO {

	/**
	 * 执行hql的语句更新
	 * 
	 * @param queryString
	 *            hql的语句(待传入参数使用？来表示位置，不添加名称标识)
	 * @return 更新的记录数
	 */
	public int bulkUpdate(String queryString)
            throws com.elrotec.core.exception.DAOException;

	/**
	 * 执行hql的语句更新
	 * 
	 * @param queryString
	 *            hql的语句(待传入参数使用？来表示位置，不添加名称标识)
	 * @param values
	 *            待传入的参数(变长参数)
	 * @return 更新的记录数
	 */
	public int bulkUpdate(String queryString, Object... values)
            throws com.elrotec.core.exception.DAOException;

	/**
	 * 执行hql的语句更新
	 * 
	 * @param queryString
	 *            hql的语句(待传入参数使用？来表示位置，不添加名称标识)
	 * @param value
	 *            待传入的参数
	 * @return 更新的记录数
	 */
	public int bulkUpdate(String queryString, Object value)
            throws com.elrotec.core.exception.DAOException;

	/**
	 * 删除一条实体
	 * 
	 * @param entity
	 */
	public void remove(Object entity) throws com.elrotec.core.exception.DAOException;

	/**
	 * 执行多条删除语句
	 * 
	 * @param entities
	 */
	public void deleteAll(Collection entities)
            throws com.elrotec.core.exception.DAOException;

	/**
	 * 查询某个类型的数据
	 * 
	 * @param queryString
	 *            sql语句
	 * @param entityClass
	 *            类
	 * @return 查询的结果
	 * @throws com.elrotec.core.exception.DAOException
	 */
	public <T> List<T> find(String queryString, Class entityClass)
            throws com.elrotec.core.exception.DAOException;

	/**
	 * 执行sql查询语句
	 * 
	 * @param queryString
	 *            sql语句
	 * @param entityClass
	 *            类
	 * @param values
	 *            参数
	 * @return 查询的结果
	 * @throws com.elrotec.core.exception.DAOException
	 */
	public <T> List<T> find(String queryString, Class entityClass, Object... values)
            throws com.elrotec.core.exception.DAOException;

	/**
	 * 执行简单的sql查询
	 * 
	 * @param queryString
	 *            sql语句
	 * @param entityClass
	 *            类
	 * @param value
	 *            参数
	 * @return 查询的结果
	 * @throws com.elrotec.core.exception.DAOException
	 */
	public <T> List<T> find(String queryString, Class entityClass, Object value)
            throws com.elrotec.core.exception.DAOException;

	/**
	 * 查询具有相同的字段内容的数据
	 * 
	 * @param entity
	 *            实体
	 * @return 查询的结果集
	 * @throws com.elrotec.core.exception.DAOException
	 */
	public <T> List<T> findByExample(T entity)
            throws com.elrotec.core.exception.DAOException;

	/**
	 * 查询具有相同的字段内容的数据
	 * 
	 * @param entity
	 *            实体
	 * @return 查询的结果集
	 */
	public <T> List<T> findByExample(T entity, int firstResult, int maxResults);

	/**
	 * 根据id查询数据
	 * 
	 * @param entityClass
	 *            类名
	 * @param id
	 *            id编号
	 * @return 返回的结果
	 * @throws com.elrotec.core.exception.DAOException
	 */
	public <T> T get(Class entityClass, Object id)
            throws com.elrotec.core.exception.DAOException;

	/**
	 * 返回一个延迟加载的实例
	 * 
	 * @param entityClass
	 *            类名
	 * @param id
	 *            id编号
	 * @return 返回的结果
	 */
	public <T> T load(Class entityClass, Serializable id)
            throws com.elrotec.core.exception.DAOException;
	
	
	/**
	 * 
	 * 储存一个实体
	 * 
	 * @param entity
	 *            实体
	 * @throws com.elrotec.core.exception.DAOException
	 */
	public Object save(Object entity) throws com.elrotec.core.exception.DAOException;

	/**
	 * 更新或保存数据
	 * 
	 * @param entity
	 * @throws com.elrotec.core.exception.DAOException
	 */
	public void saveOrUpdate(Object entity)
            throws com.elrotec.core.exception.DAOException;


	/**
	 * 更新一个实体
	 * 
	 * @param entity
	 *            实体
	 * @throws com.elrotec.core.exception.DAOException
	 */
	public void update(Object entity)
            throws com.elrotec.core.exception.DAOException;
}

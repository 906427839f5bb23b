/*
 * Maps one row of the ipproxy table to a bean. Annotated getters and setters name the column each
 * property is read from or written to, and the numeric setters also declare INT or FLOAT as the
 * column type. The static and instance methods pass the class or the bean itself to the DAO
 * returned by BeanUtil.getDAO() to load all rows, load one row by id, insert, update and delete.
 */
package com.elrotec.core.httpproxy.model;

import com.elrotec.core.DataType;
import com.elrotec.core.annotation.Get;
import com.elrotec.core.annotation.ORM;
import com.elrotec.core.annotation.Set;
import com.elrotec.core.httpproxy.BeanUtil;
import com.elrotec.core.mvc.model.BaseModel;

import java.util.List;

@ORM(table="ipproxy")
public class IPProxyModel extends BaseModel{

	public int PROXY_TYPE_HTTP = 1;
	
	@Get(column="status")	
	public String getStatus() {
		return status;
	}
	
	 @Set(column="status")
	public void setStatus(String status) {
		this.status = status;
	}

	@Get(column="ip")
	public String getIp() {
		return ip;
	}

	 @Set(column="ip")
	public void setIp(String ip) {
		this.ip = ip;
	}

	 @Get(column="port")
	public int getPort() {
		return port;
	}

	@Set(column="port",type=DataType.INT)
	public void setPort(int port) {
		this.port = port;
	}

	@Get(column="region")
	public String getRegion() {
		return region;
	}

	@Set(column="region")
	public void setRegion(String region) {
		this.region = region;
	}

	@Get(column="verifyDate")
	public String getVerifyDate() {
		return verifyDate;
	}

	@Set(column="verifyDate")
	public void setVerifyDate(String verifyDate) {
		this.verifyDate = verifyDate;
	}

	@Get(column="responseTime")
	public float getResponseTime() {
		return responseTime;
	}

	@Set(column="responseTime",type=DataType.FLOAT)
	public void setResponseTime(float responseTime) {
		this.responseTime = responseTime;
	}

	@Get(column="type")
	public String getProxyType() {
		return proxyType;
	}
	@Set(column="type")
	public void setProxyType(String proxyType) {
		this.proxyType = proxyType;
	}
	
	private int id;
	public int getId() {
		return id;
	}
	@Set(column="id",type=DataType.INT)
	public void setId(int id) {
		this.id = id;
	}

	
	private String ip;
	private int port;
	private String region;
	private String verifyDate;
	private float responseTime;	
	private String proxyType;
	private String status;
 	
	/**
	 * Returns every ipproxy row as a bean, built from the annotated setters of this class.
	 */
	public static List<IPProxyModel> loadAll() {
		return BeanUtil.getDAO().queryForAll(IPProxyModel.class);
	}
 	public void save() {
 		BeanUtil.getDAO().insert(this);
 	}
 	/**
 	 * Looks the row up by its id through the DAO rather than by building a query here.
 	 */
 	public static IPProxyModel load(int id) {
 		return BeanUtil.getDAO().get(id, IPProxyModel.class);
 	}
 	public void update() {
 		BeanUtil.getDAO().update(this);
 	}
 	public void remove() {
 		BeanUtil.getDAO().delete(this);
 	}
 	public static void deleteById(int id) {
 		// Runs a parameterised statement with id bound to the placeholder, so no bean has to be
 		// loaded before a row can be deleted.
 		BeanUtil.getDAO().delete("DELETE FROM ipproxy where id = ? ", id);
 	}
 }

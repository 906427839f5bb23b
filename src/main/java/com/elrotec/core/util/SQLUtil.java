/*
 * Builds SQL text with "?" placeholders for insert, update, select, count and delete statements
 * from a table name and column-name arrays, and logs each result through the shared logger. Blank
 * column names are skipped almost everywhere, so the placeholders follow the non-blank names in
 * the order given and callers must bind values in that same order. Select, count and batch-delete
 * builders include "1=1" so each later condition can simply be appended as " and ...". In-list
 * value strings are written into the text as given rather than bound, and the i-th non-blank
 * in-column takes the i-th value string. The methods only return strings; none of them runs a
 * statement.
 */
package com.elrotec.core.util;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 根据实体获取sql
 * 
 */
public class SQLUtil {
	/**
	 * Every builder logs its generated SQL at info level through this logger.
	 */
	static Logger logger=Logger.getLogger(SQLUtil.class);

	/**
	 * 根据参数获取插入的sql
	 * 
	 * @return
	 * @throws Exception
	 */
	public static String getInserSQL(String TABLE,String... params) throws Exception {
		StringBuilder der = new StringBuilder();
		// A null or empty params array is rejected before any text is built.
		if (params == null || params.length == 0) {
			throw new Exception("参数无效");
		}
		der.append("insert into ").append(TABLE);
		der.append("(");
		int c=0;
		for (String str : params) {
			if (StringUtils.isNotBlank(str)) {
				der.append(str).append(",");
				c++;
			}
		}
		// Drops the comma after the last column; e.g. table T with params {"a"," ","b"} yields
		// insert into T(a,b)values(?,?).
		der.deleteCharAt(der.length() - 1);
		der.append(")").append("values(");
		// Writes one placeholder per non-blank column counted in c, so skipped blanks leave no
		// extra "?".
		for(int i=0;i<c;i++){
			der.append("?,");
		}
		der.deleteCharAt(der.length()-1);
		der.append(")");
		logger.info("get insert sql is: "+der.toString());
		return der.toString();
	}

	/**
	 * 根据条件属性获取更新的sql语句
	 * 
	 * @param id
	 *            条件名称
	 * @param params
	 *            更新属性
	 * @return
	 * @throws Exception 
	 */
	public static String getUpdateSQL(String TABLE,String id,String... params) throws Exception {
		StringBuilder der = new StringBuilder();
		if (params == null || params.length == 0) {
			throw new Exception("参数无效");
		}
		der.append("update ").append(TABLE).append(" set ");
		for (String s : params) {
			if (StringUtils.isNotBlank(s)) {
				// Each non-blank column becomes " col=? ,", and the final comma is removed below.
				der.append(" ").append(s).append("=? ,");
			}
		}
		der.deleteCharAt(der.length() - 1);
		// The key placeholder comes last, so bind the set values first and the id value last; e.g.
		// T, "id", a, b gives update T set  a=? , b=?  where id = ?.
		der.append(" where ").append(id).append(" = ?");
		logger.info("get update sql is: "+der.toString());
		return der.toString();
	}

	/**
	 * 按照参数查询sql 参数之间为and关系
	 * 
	 * @param Equalparams
	 *            条件字段
	 * @return
	 * @throws Exception
	 */
	public static String getQueryEqualSQL(String TABLE,String... Equalparams) throws Exception {
		StringBuilder der = new StringBuilder();
		der.append("select * from ").append(TABLE).append(" where 1=1 ");
		// With no columns, the unfiltered "select * from T where 1=1 " is returned without
		// logging.
		if (Equalparams == null || Equalparams.length == 0) {
			return der.toString();
		}
		for (String str : Equalparams) {
			if (StringUtils.isNotBlank(str)) {
				der.append(" and ").append(str).append(" = ? ");
			}
		}
		logger.info("get query sql is "+der.toString());
		return der.toString();
	}
	
	/**
	 * Delegates with only the like columns; the "like ?" is bound as given, so any wildcards
	 * belong in the bound value.
	 */
	public static  String getQueryLikeSQL(String TABLE,String... likeParams) throws Exception{
		 return getQueryCommonSQL(TABLE, null,likeParams,null,null,null,null,false);
	}
	
	/**
	 * Delegates with only in-columns; each inValues entry is placed inside the parentheses as
	 * given.
	 */
	public static String getQueryInSQL(String TABLE,String[] inParams,String[]  inValues) throws Exception{
		
		 return getQueryCommonSQL(TABLE, null,null,inParams,inValues,null,null,false);
	}

	/**
	 * 查询数据 可以为分页参数
	 * 
	 * @param TABLE
	 * @param Equalparams
	 * @param likeParams
	 * @param inParams
	 * @param inValues
	 * @param ascOrders
	 * @param descOrders
	 * @param ispagAble
	 * @return
	 * @throws Exception
	 */
	public static String getQueryCommonSQL(String TABLE,String[] Equalparams,String[] likeParams,String[] inParams,String[] inValues,String[] ascOrders,String[] descOrders,boolean ispagAble) throws Exception{
		// Conditions are appended in a fixed order (equality, like, in), so bound values follow
		// that order, with limit and offset last when ispagAble is set.
		StringBuilder der = new StringBuilder();
		der.append("select * from ").append(TABLE).append(" where 1=1 ");
		
		if(Equalparams!=null)
		for(String str:Equalparams){
			if(StringUtils.isNotBlank(str))
				der.append(" and ").append(str).append(" = ? ");
		}
		
		if(likeParams!=null)
		for(String str:likeParams){
			if(StringUtils.isNotBlank(str))
				der.append(" and ").append(str).append(" like ? ");
		}
		
		// i advances only on non-blank in-columns, so inValues needs at least as many entries as
		// there are non-blank in-columns.
		int i=0;
		if(inParams!=null)
		for(String str:inParams){
			if(StringUtils.isNotBlank(str))
				der.append(" and ").append(str).append(" in ("+inValues[i++]+") ");
		}
		// is records whether an asc clause was written, so the desc list is joined with a comma
		// instead of a second "order by".
		boolean is=false;
		if(ascOrders!=null&&ascOrders.length>0){
			is=true;
			der.append(" order by ");
			for(String s:ascOrders){
				if(StringUtils.isNotBlank(s))
				der.append(" ").append(s).append(" ,");
			}
			// Removes the last asc column's comma; one "asc" then follows the whole list, e.g.
			// ascOrders {a,b} gives " order by  a , b  asc ".
			der.deleteCharAt(der.length()-1);
			der.append(" ").append("asc").append(" ");
		}
		
		if(descOrders!=null&&descOrders.length>0){
			if(!is){
				der.append(" order by  ");
			}else{
				der.append(",");
			}
			
			for(String s:descOrders){
				if(StringUtils.isNotBlank(s))
				der.append(" ").append(s).append(" desc ,");
			}
			// Each desc column carries its own "desc"; asc {a} and desc {b} give "order by  a  asc
			// , b desc".
			der.deleteCharAt(der.length()-1);
			der.append(" ");
		}
		// Adds two more placeholders, limit then offset, after all condition values.
		if(ispagAble){
			der.append(" ").append(" limit ? offset ? ");
		}
		logger.info("get query sql is "+der.toString());		
		return der.toString();
	}

	/**
	 * 按照参数查询,参数之间为and关系，并且可以按照某字段排序 (非模糊查询)
	 * 
	 * @param ascOrders
	 *            升序排序
	 * @param descOrders
	 *            降序排序
	 * @param params
	 *            属性
	 * @return
	 * @throws Exception
	 */
	public static String getQueryOrderableSQL(String TABLE,String[] ascOrders, String[] descOrders,
			String... params) throws Exception {
		StringBuilder der = new StringBuilder();
		der.append("select * from ").append(TABLE).append(" where 1=1 ");
		// Only a null array skips the loop, and an empty one adds nothing, leaving just 1=1.
		if (params != null && params.length >= 0) {
			for (String str : params) {
				if (StringUtils.isNotBlank(str)) {
					der.append(" and ").append(str).append(" = ? ");
				}
			}
		}

		boolean is = false;
		if (ascOrders != null && ascOrders.length > 0) {
			der.append(" order by ");
			for (String s : ascOrders) {
				if(StringUtils.isNotBlank(s))
				der.append(" ").append(s).append(" ,");
			}
			// The comma is removed only when it is the last character, so an all-blank list keeps
			// " order by " intact.
			if(der.lastIndexOf(",")==der.length()-1){
				der.deleteCharAt(der.length()-1);
			}
			der.append(" asc ");
			is = true;
		}

		if (descOrders != null && descOrders.length > 0) {

			if (!is) {
				der.append(" order by ");
			} else {
				der.append(",");
			}

			for (String s : descOrders) {
				if(StringUtils.isNotBlank(s))
				der.append(" ").append(s).append(" desc ,");
			}
			
			if(der.lastIndexOf(",")==der.length()-1){
				der.deleteCharAt(der.length()-1);
			}
			der.append(" ");
		}
		logger.info("get getQueryOrderableSQL sql is " + der.toString());
		return der.toString();
	}

	/**
	 * 按照多属性参数分页查询、排序（非模糊查询）
	 * 
	 * @param commonParams
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public static String getQueryPagableOrderableSQL(String TABLE,
			String[] ascOrder, String[] descOrders, String... commonParams)
			throws Exception {
		// Reuses the orderable builder, then appends limit and offset placeholders that are bound
		// after the equality values.
		String sql = getQueryOrderableSQL(TABLE,ascOrder, descOrders, commonParams);
		sql += " limit ? offset ?";
		logger.info("getQueryPagableOrderableSQL is "+sql);
		return sql;
	}

	/**
	 * 包含排序的模糊查询
	 * 
	 * @param ascOrders
	 * @param descOrders
	 * @param strQues
	 * @param commonParams
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public static String getQueryPagableOrderableSQLWithStr(String TABLE,
			String[] ascOrders, String[] descOrders, String[] strQues,
			String... commonParams) throws Exception {
		StringBuilder der = new StringBuilder();
		der.append("select * from ").append(TABLE).append(" where 1=1 ");

		// Blank names are not filtered here, and like conditions come before equality ones, so the
		// like patterns are bound first.
		if (strQues != null && strQues.length > 0) {
			for (String s : strQues) {
				der.append(" and ").append(s).append(" like ? ");
			}
		}

		if (commonParams != null && commonParams.length > 0)
			for (String str : commonParams) {
				der.append(" and ").append(str).append(" = ? ");
			}

		boolean is = false;
		if (ascOrders != null && ascOrders.length > 0) {
			der.append(" order by ");
			for (String s : ascOrders) {
				der.append(" ").append(s).append(" ,");
			}
			if(der.lastIndexOf(",")==der.length()-1){
				der.deleteCharAt(der.length()-1);
			}
			der.append(" asc ");
			is = true;
		}

		if (descOrders != null && descOrders.length > 0) {

			if (!is) {
				der.append(" order by ");
			} else {
				der.append(",");
			}

			for (String s : descOrders) {
				der.append(" ").append(s).append(" desc ,");
			}
			
			if(der.lastIndexOf(",")==der.length()-1){
				der.deleteCharAt(der.length()-1);
			}
			der.append(" ");
		}
		logger.info("get getQueryPagableOrderableSQLWithStr sql is " + der.toString());
		return der.toString();
	}

	/**
	 * 获取删除sql，参数之间为and关系
	 * 
	 * @param TABLE
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String getDeleteSQL(String TABLE,String... params) throws Exception {
		StringBuilder der = new StringBuilder();
		// Null or empty params is rejected before any text is built.
		if (params == null || params.length == 0) {
			throw new Exception("参数无效");
		}

		der.append("delete from ").append(TABLE).append(" where ");
		for (String s : params) {
			if (StringUtils.isNotBlank(s)) {
				der.append(s).append(" = ? ").append(" and ");
			}
		}
		// Cuts the trailing "and " of the last condition, leaving spaces; e.g. params a,b give
		// delete from T where a = ?  and b = ?.
		der.delete(der.length()-4, der.length());
		logger.info("get delete sql is "+der.toString());
		return der.toString();
	}

	/**
	 * 批量删除
	 * 
	 * @param TABLE
	 * @param inParam
	 * @param inValue
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String getDelByBatchSQL(String TABLE, String inParam,
			String inValue, String... params) throws Exception {
		StringBuilder sd = new StringBuilder();
		// Both the in-column and its value text are required; inValue follows " in " as given, so
		// it must carry its own parentheses, e.g. "(1,2)".
		if (StrUtil.isHasBlank(inParam, inValue)) {
			throw new Exception("参数无效");
		}
		sd.append("delete from ").append(TABLE).append(" where ");
		sd.append(inParam).append(" in ").append(inValue).append(" and 1=1 ");
		// The extra equality columns are optional, and their values are bound after nothing else
		// since the in-list is literal.
		if (params != null)
			for (String s : params) {
				if (StringUtils.isNotBlank(s))
					sd.append(" and ").append(s).append(" = ? ");
			}
		logger.info("get batch del sql is "+sd.toString());
		return sd.toString();
	}
	
	public static String getQueryForCountSQL(String TABLE, String[] equalParam,
			String[] likeParams, String[] inParams, String[] inValue,String alias)
			throws Exception {
		// A null alias makes the count column c.
		if(alias==null){
			alias="c";
		}
		// Only the counts of in-columns and in-value strings are compared, with null and empty
		// both counting as zero; on a mismatch an Exception naming the columns is thrown.
		if(!StrUtil.checkParamValues(inParams, inValue)){
			throw new Exception("参数错误，参数与值不一一对应,参数为:"+StrUtil.toString(inParams,","));
		} 
		
		StringBuilder sql = new StringBuilder("select count(*) as ");
		sql.append(alias);
		sql.append(" from "+TABLE+" where 1=1 ");
		
		if(equalParam!=null){
			for(String s:equalParam){
				if(StringUtils.isNotBlank(s))
				sql.append(" and ").append(s).append(" = ? ");
			}
		}
		
		if(likeParams!=null){
			for(String s:likeParams){
				if(StringUtils.isNotBlank(s))
				sql.append(" and ").append(s).append(" like ? ");
			}
		}
		
		// As in getQueryCommonSQL, the value index moves only on non-blank columns.
		if(inParams!=null&&inParams.length>0){
			int i=0;
			for(String s:inParams){
				if(StringUtils.isNotBlank(s))
				sql.append(" and ").append(s).append(" in ( "+inValue[i++]+" ) " );
			}
		} 
		logger.info("get getQueryForCountSQL sql is "+sql.toString());
		return sql.toString();
		
	}
}

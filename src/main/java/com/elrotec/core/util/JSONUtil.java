/*
 * Builds JSON-like text from bean properties through reflection, writing each requested name as a
 * single-quoted key with the value of its matching public get method. getJsonObject renders one
 * object, and getJsonArray renders each element of a collection that way and wraps the results in
 * brackets. getJsonArrayForDhtmlx emits a {'rows':[...]} structure whose rows carry an id and a
 * numbered data array. The String-varargs overloads only copy their arguments into a list and
 * delegate.
 */
package com.elrotec.core.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * 描述:内存JSON操作
 *
 */
public class JSONUtil {

	static Logger logger=Logger.getLogger(JSONUtil.class);
	
	public static String getJsonObject(Object o, List<String> params) throws Exception {
		if (o == null || params == null || params.size() == 0) {
			throw new Exception("参数错误");
		}
		StringBuilder sd = new StringBuilder();
		sd.append("{");
		Method[] ms = o.getClass().getMethods();
		Map<String,Method> m=new HashMap<String,Method>();
		for(Method me:ms){
			// Keys are lower-cased so that a requested name such as "UserName" finds getUserName;
			// methods sharing a name overwrite each other here.
			m.put(me.getName().toLowerCase(), me);
		}
		for (String s : params) {
			Object t = m.get("get" + s.toLowerCase()).invoke(o);
			if (t == null) {
				sd.append("'").append(s).append("'").append(":null,");
			} else if (t instanceof String) {
				sd.append("'").append(s).append("'").append(":'").append(StringEscapeUtils.escapeJavaScript((String) t)).append("'").append(",");
			} else if (t instanceof Integer || t instanceof Long || t instanceof Float || t instanceof Double) {
				sd.append("'").append(s).append("'").append(":").append(t).append(",");
			} else {
				throw new Exception("unsolve type");
			}
		}
		// Drops the comma after the last pair; params is non-empty here, so at least one pair was
		// written. Example: "name" -> "Tom" and "age" -> 3 give {'name':'Tom','age':3}.
		sd.deleteCharAt(sd.length() - 1);
		sd.append("}");
		logger.info("json str is: "+sd.toString());
		return sd.toString();
	}

	public static String getJsonObject(Object o, String... params) throws Exception {
		List<String> list = new ArrayList<String>();
		for (String s : params) {
			list.add(s);
		}
		return getJsonObject(o, list);
	}

	public static String getJsonArray(Collection c, List<String> params) throws Exception {
		StringBuilder sd = new StringBuilder();
		sd.append("[");
		if (c != null) {
			for (Object o : c) {
				sd.append(getJsonObject(o, params)).append(",");
			}
		}
		// For a null or empty collection the buffer is just "[", which does not end in a comma, so
		// nothing is removed and the result is "[]".
		if(sd.lastIndexOf(",")==sd.length()-1){
			sd.deleteCharAt(sd.length()-1);
		}
		sd.append("]");
		logger.info("json array is : "+sd.toString());
		return sd.toString();
	}

	public static String getJsonArray(Collection c, String... params) throws Exception {
		List<String> list = new ArrayList<String>();
		for (String s : params) {
			list.add(s);
		}
		return getJsonArray(c, list);
	}

	public static String getJsonArrayForDhtmlx(Collection c, String... params) throws Exception {
		if (params == null || params.length == 0) {
			throw new Exception("参数错误");
		}
		StringBuilder sd = new StringBuilder();
		sd.append("{").append("'rows':[");
		int i=1;
		if (c != null) {
			for (Object o : c) {
				// i counts rows from 1; it adds a comma before every row after the first and is
				// also written as the first entry of that row's data array.
				sd.append(i > 1 ? ",{" : "{");
				Map<String,Method> ms= new HashMap<String,Method>();
				for(Method m:o.getClass().getMethods()){
					if(m.getName().startsWith("get")){
						ms.put(m.getName().toLowerCase(), m);
					}
				}
				// The object must expose getId; its value is written unquoted.
				sd.append("'id':").append(ms.get("getid").invoke(o));
				sd.append(",'data':[");
				sd.append(i++);
				for(String p:params){
					Object v = ms.get(("get"+p).toLowerCase()).invoke(o);
					// Strings are escaped and single-quoted; other values, including null, are
					// written through their string form.
					sd.append(",").append(v instanceof String ? "'" + StringEscapeUtils.escapeJavaScript((String) v) + "'" : v);
				}
				sd.append("]");
				sd.append("}");
			}
		}
		sd.append("]");
		sd.append("}");
		if(logger.isInfoEnabled()){
			logger.info("get json for dhtml is "+sd.toString());
		}
		return sd.toString();
	}
	
}

/*
 * Logs objects at info level, either by their toString() or by invoking, with no arguments, each
 * method in the map that ReflectUtil.collectGetMethod returns.
 */
package com.elrotec.core.util;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;

@SuppressWarnings("all")
public class DebugUtil 
{
	static Logger logger = Logger.getLogger(DebugUtil.class);

	public static void debug(Object o) throws Exception
	{
		Map<String,Method> methods = ReflectUtil.collectGetMethod(o);
		for(Method method : methods.values()){
			// An exception from invoking a method propagates and stops the remaining output.
			logger.info(method.getName() + " invoke is :" + method.invoke(o));
		}
	}
	

	public static void debugSimple(Collection<? extends Object> c) throws Exception
	{
		if(c == null){
			return;
		}
		for(Object o : c){
			logger.info(" object found:>>>>>>:"+  o.toString());
		}
	}
	

	
	/**
	 * Logs each element through the reflective debug; a null collection logs nothing.
	 */
	public static void debug(Collection<? extends Object> c) throws Exception
	{
		if(c == null){
			return;
		}
		for(Object o : c){
			debug(o);
		}
	}

}

/*
 * Argument checks that throw AException with code 1 for a null object or a null or empty list,
 * plus a type test and a varargs-to-list helper.
 */
package com.elrotec.core.util;

import com.elrotec.core.exception.AException;

import java.util.ArrayList;
import java.util.List;

public class ParamsUtil {
	
	/**
	 * 描述:非空参数验证 验证对象是否为空
	 * @param o
	 * @throws AException
	 */
	public static void nullValidate(Object o) throws AException{
		if(o==null)
			throw new AException(1, "非法参数");
	}
	
	public static void listBlank(List list)throws AException{
		if(list==null||list.size()==0)
			throw new AException(1,"非法参数");
	}
	
	public static boolean isBasicParam(Object o) throws Exception{
		// True only for boxed numbers, String and Character; Boolean is not included.
		return (o instanceof Long)||(o instanceof Integer)||(o instanceof String)||(o instanceof Double)||(o instanceof Float)
				||(o instanceof Short)||(o instanceof Byte)||(o instanceof Character);
	}
	
	public static List asList(Object... objs){
		List list=new ArrayList();
		// Null or empty arguments give an empty, modifiable ArrayList.
		if(objs!=null&&objs.length>0){
			for(Object obj:objs)
				list.add(obj);
		}
		return list;
	}
	
}

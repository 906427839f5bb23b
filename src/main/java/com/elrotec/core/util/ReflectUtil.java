/*
 * Calls getters and setters on arbitrary objects by case-insensitive name through reflection.
 * invokeAll looks up a set method for each key of a map or request, and invoke converts the value
 * with changObjectType to the setter's parameter type before calling it. invokeGetMethod and
 * invokeIsMethod search public methods including inherited ones, while collectMethod and invokeAll
 * search only methods declared on the object's own class.
 */
package com.elrotec.core.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ReflectUtil {

	public static Object invoke(Object o,Method m,Object value) throws Exception{
		Class[] ts=m.getParameterTypes();
		// A method without exactly one parameter is called with no arguments and value is not
		// used.
		if(ts==null||ts.length!=1){
			return m.invoke(o);
		}else{
			String name=ts[0].getName();
			Object pa=changObjectType(name, value);
			return m.invoke(o, pa);
		}
	}
	
	public static Object invokeGetMethod(Object o,String methodShortName)  throws Exception{
		Method[] ms=o.getClass().getMethods();
		Map<String,Method> map=new HashMap<String,Method>();
		for(Method mm:ms)
			map.put(mm.getName().toLowerCase(), mm);
		
		// Returns null both when no such getter exists and when the getter itself returns null.
		if(map.get(("get"+methodShortName).toLowerCase())!=null)
			return map.get(("get"+methodShortName).toLowerCase()).invoke(o);
		return null;
	}
	
	public static Map<String,Method> collectMethod(String startStr,Object o) throws Exception{
		Map<String,Method> m=new HashMap<String,Method>();
		if(o==null||startStr==null)
			return m;
		Method[] mds=o.getClass().getDeclaredMethods();
		if(mds!=null){
			for(Method md:mds){
				// The prefix test ignores case; keys are lower-cased full names such as "getname",
				// and getters defined only in a superclass are not included.
				if(md.getName().toLowerCase().startsWith(startStr.toLowerCase())){
					m.put(md.getName().toLowerCase(), md);
				}
			}
		}
		return m;
	}
	
	public static Map<String,Method> collectGetMethod(Object o) throws Exception{
		return collectMethod("get", o);
	}
	
	public static Map<String,Method> collectSetMethod(Object o) throws Exception{
		return collectMethod("set", o);
	}
	
	public static Object invokeIsMethod(Object o,String methodShortName) throws Exception{
		Method[] ms=o.getClass().getMethods();
		Map<String,Method> map=new HashMap<String,Method>();
		for(Method mm:ms)
			map.put(mm.getName().toLowerCase(), mm);
		if(map.get(("is"+methodShortName).toLowerCase())!=null)
			return map.get(("is"+methodShortName).toLowerCase()).invoke(o);
		return null;
	}
	
	/**
	 * 描述:将值赋给此方法对应的参数
	 *
	 * @param c
	 * @param m
	 * @return
	 * @throws Exception
	 */
	public static Object invokeAll(Object c,Map<String,Object> m) throws Exception{
		if(c==null||m==null||m.size()==0){
			return c;
		}
		// setId is left out of the lookup so the id of c is never assigned from the map; keys
		// without a matching setter are skipped.
		Method[] ms=c.getClass().getDeclaredMethods();
		Map<String,Method> map=new HashMap<String,Method>();
		for(Method mm:ms)
			if(!mm.getName().equalsIgnoreCase("setid"))
				map.put(mm.getName().toLowerCase(), mm);
		for(String key:m.keySet()){
			Method md=map.get(("set"+key).toLowerCase());
			if(md!=null)
				invoke(c, md, m.get(key));
		}
		return c;
	}
	
	/**
	 * 描述:将值赋给此方法对应的参数
	 *
	 * @param c
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static Object invokeAll(Object c,HttpServletRequest req) throws Exception{
		// Parameter values arrive as strings and are parsed by changObjectType, so "42" for a long
		// parameter becomes 42L.
		Map<String,String> m=RequestUtil.request2Map(req);
		if(c==null||m==null||m.size()==0){
			return c;
		}
		Method[] ms=c.getClass().getDeclaredMethods();
		Map<String,Method> map=new HashMap<String,Method>();
		for(Method mm:ms)
			if(!mm.getName().equalsIgnoreCase("setid"))
				map.put(mm.getName().toLowerCase(), mm);
		for(String key:m.keySet()){
			Method md=map.get(("set"+key).toLowerCase());
			if(md!=null){
				invoke(c, md, m.get(key));
			}
		}
		return c;
	}
	
	public static Object changObjectType(String type,Object o) throws Exception{
		// Stripping the package lets boxed names such as java.lang.Integer and primitive names
		// such as int reach the same branch.
		type=type.replace("java.lang.", "");
		if("string".equalsIgnoreCase(type)){
			// A value that is not a String makes this cast throw ClassCastException.
			return (String)o;
		}else if("float".equalsIgnoreCase(type)){
			return Float.parseFloat(o.toString());
		}else if("double".equalsIgnoreCase(type)){
			return Double.parseDouble(o.toString());
		}else if("long".equalsIgnoreCase(type)){
			return Long.parseLong(o.toString());
		}else if("int".equalsIgnoreCase(type)||"integer".equalsIgnoreCase(type)){
			return Integer.parseInt(o.toString());
		}else if("char".equalsIgnoreCase(type)||"character".equalsIgnoreCase(type)){
			return o.toString().charAt(0);
		}else if("short".equalsIgnoreCase(type)){
			return Short.parseShort(o.toString());
		}else if("byte".equalsIgnoreCase(type)){
			return Byte.parseByte(o.toString());
		}else if("boolean".equalsIgnoreCase(type)){
			// Any text other than "true", in any letter case, gives false; types not listed fall
			// through and return the value unchanged.
			return Boolean.parseBoolean(o.toString());
		}
		return o;
	}
	
	/**
	 * 描述:获取类中声明的方法
	 */
	public static Method getMethod(Class c,String methodName,Class... parameterTypes) throws NoSuchMethodException{
		// Only methods declared on c itself are found; inherited ones raise NoSuchMethodException.
		return c.getDeclaredMethod(methodName, parameterTypes);
	}
	
}

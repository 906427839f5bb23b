package com.elrotec.core.util;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * getNextKey returns one more than the largest key, and map2StrForSimple turns the map's values
 * into delimited text by reading named getters.
 */
public class MapUtil {

	public static <T> long getNextKey(Map<Long,T> m) throws Exception{
		// Starting from 0 means a null or empty map, or only negative keys, yields 1; keys {3, 7}
		// yield 8.
		long l=0;
		if(m!=null){
			for(Long k:m.keySet()){
				if(k>l)
					l=k;
			}
		}
		return ++l;
	}
	
	public static <T> String map2StrForSimple(Map<Object,T> m,String[] list) throws Exception{
		StringBuilder d=new StringBuilder();
		if(m!=null){
			for(Object o:m.values()){
				// Only getters declared on the value's own class are found; names without one are
				// skipped. Example: two values with name and age give "a;1|b;2".
				Map<String,Method> mds=ReflectUtil.collectGetMethod(o);
				for(String st:list){
					Method md=mds.get(("get"+st).toLowerCase());
					if(md!=null){
						d.append(md.invoke(o)).append(";");
					}
					
				}
				if((d.length()>0)&&(d.lastIndexOf(";")==(d.length()-1))){
					d.deleteCharAt(d.length()-1);
				}
				d.append("|");
			}
			if((d.length()>0)&&(d.lastIndexOf("|")==(d.length()-1))){
				d.deleteCharAt(d.length()-1);
			}
		}
		return d.toString();
	}
}

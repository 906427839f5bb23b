/*
 * Static helpers for strings: blank checks, conversion between delimited text and Long or Integer
 * sets, lists and arrays, joining, truncation, capitalising, trailing-space trimming, reflective
 * field dumps, and number and file-size formatting. SQLUtil calls isHasBlank, checkParamValues and
 * toString to validate and report builder arguments. The splitting methods wrap the delimiter in
 * Pattern.quote, so "|" splits literally, and they throw NumberFormatException on non-numeric
 * pieces. The joining methods remove only one trailing character, so they expect a one-character
 * separator.
 */
package com.elrotec.core.util;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class StrUtil {
	public static final String SPLIT_STR_COMMA = ",";
	public static final String SPLIT_STR_BAR = "|";

	/**
	 * Stops at the first null, empty or whitespace-only argument; an empty argument list gives
	 * false.
	 */
	public static boolean isHasBlank(String... ss) {
		boolean is = false;
		for (String s : ss) {
			if (StringUtils.isBlank(s)) {
				is = true;
				break;
			}
		}
		return is;
	}

	/**
	 * True only when no argument has visible text, including when there are no arguments.
	 */
	public static boolean isAllBlank(String... s) {
		boolean is = true;
		for (String ss : s) {
			if (StringUtils.isNotBlank(ss)) {
				is = false;
				break;
			}
		}
		return is;
	}

	/**
	 * 将分隔的字符串转换成Long集合
	 * 
	 * @param str
	 * @param split
	 * @return
	 */
	public static Set<Long> strTran2Set(String str, String split) {
		Set<Long> set = new HashSet<>();

		// Blank input gives an empty set, and a null split parses the whole string as one number;
		// e.g. "3|5|3" with "|" gives {3,5}.
		if (StringUtils.isNotBlank(str)) {
			if (split == null) {
				set.add(Long.parseLong(str));
			} else {
				String[] s = str.split(Pattern.quote(split));
				for (String l : s) {
					set.add(Long.parseLong(l));
				}
			}
		}
		return set;
	}

	public static String setTran2Str(Long[] s, String split) {
		if (s == null) {
			return null;
		}
		StringBuilder der = new StringBuilder();
		for (Long l : s) {
			der.append(l).append(split);
		}

		if (der.length() > 0) {
			der.deleteCharAt(der.length() - 1);
		}
		return der.toString();
	}

	public static String setTran2UniqueStr(Long[] s, String split) {
		if (s == null) {
			return null;
		}
		// A HashSet removes duplicates, so the output follows the set's iteration order rather
		// than the array's order.
		Set<Long> set = new HashSet<>();
		for (Long l : s) {
			set.add(l);
		}
		return setTran2Str(set, split);
	}

	public static String listTran2Str(List<Long> s, String split) {
		if (s == null) {
			return null;
		}
		StringBuilder der = new StringBuilder();
		for (Long l : s) {
			der.append(l).append(split);
		}

		if (der.length() > 0) {
			der.deleteCharAt(der.length() - 1);
		}
		return der.toString();
	}

	public static List<Integer> strTran2List(String s, String split) {
		List<Integer> list = new ArrayList<>();
		// Only null counts as no input here; duplicates and order are kept, unlike strTran2Set.
		if (s != null) {
			if (split == null) {
				list.add(Integer.parseInt(s));
			} else {
				String[] ss = s.split(Pattern.quote(split));
				for (String s1 : ss) {
					list.add(Integer.parseInt(s1));
				}
			}
		}
		return list;
	}
	
	
	public static String setTran2Str(Set<Long> s,String split){
		if(s==null){
			return null;
		}
		StringBuilder der=new StringBuilder();
		for(Long l:s)
		{
			der.append(l).append(split);
		}
		
		if(der.length()>0){
			der.deleteCharAt(der.length()-1);
		}
		return der.toString();
	}
	
	public static String list2str(List list,String split){
		if(list==null){
			return null;
		}
		StringBuilder sd=new StringBuilder();
		for(Object s:list){
			// Each element is joined by its toString, and the final separator character is
			// removed.
			sd.append(s.toString()).append(split);
		}
		if(sd.length()>0){
			sd.deleteCharAt(sd.length()-1);
		}
		return sd.toString();
	}

	/**
	 * 获取有限的字段
	 * 
	 * @param str
	 * @param count
	 * @return
	 */
	public static String getConstrainStr(String str, int count) {
		// Returns str unchanged when it is shorter than count, otherwise its first count
		// characters; e.g. ("abcdef",3) gives "abc".
		if (str == null || str.length() < count) {
			return str;
		}
		return str.substring(0, count);
	}

	/**
	 * 将string 转换成 long数组
	 * 
	 * @param s
	 * @return
	 */
	public static Long[] str2LongArray(String s, String split) {
		if(StringUtils.isBlank(s)){
			return null;
		}
		// Only the whole string is trimmed, so each piece between separators must be plain digits;
		// blank input gives null, not an empty array.
		s = s.trim();
		String[] ss = s.split(Pattern.quote(split));
		Long[] ls = new Long[ss.length];
		int i = 0;
		for (String st : ss) {
			ls[i++] = Long.parseLong(st);
		}
		return ls;
	}
	
	public static int[] str2IntArray(String s, String split) {
		if(StringUtils.isBlank(s)){
			return null;
		}
		s = s.trim();
		String[] ss = s.split(Pattern.quote(split));
		int[] ls = new int[ss.length];
		int i = 0;
		for (String st : ss) {
			ls[i++] = Integer.parseInt(st);
		}
		return ls;
	}

	/**
	 * 
	 * @param o
	 * @param split
	 * @return
	 * @throws Exception
	 */
	public static String toString(Object[] o, String split) throws Exception {
		if (o == null) {
			return null;
		}
		StringBuilder d = new StringBuilder();
		for (Object b : o) {
			d.append(b.toString()).append(split);
		}
		if (d.length() > 0) {
			d.deleteCharAt(d.length() - 1);
		}
		return d.toString();
	}

	/**
	 * 验证参数与个数于值是否一一对应
	 * 
	 * @param paras
	 * @param values
	 * @return
	 * @throws Exception 
	 */
	public static boolean checkParamValues(Object[] paras, Object[] values) throws Exception{
		// Only the lengths are compared, with null and empty treated alike, and the contents are
		// never checked.
		int i=(paras==null||paras.length==0)?0:paras.length;
		int j=(values==null||values.length==0)?0:values.length;
		if(i!=j){
			return false;
		}
		return true;
	}
	
	/**
	 * 将字符串连接起来
	 * @param firstStr
	 * @param strs
	 * @return
	 */
	public static String link(String firstStr,String... strs){
		StringBuilder sd=new StringBuilder();
		// The first part is lower-cased and each later part capitalized; e.g. ("user","NAME","id")
		// gives "userNameId".
		sd.append(firstStr.toLowerCase());
		for(String str:strs){
			sd.append(capatalize(str));
		}
		return sd.toString();
	}
	
	/**
	 * 首字母大写
	 * @param str
	 * @return
	 */
	public static String capatalize(String str) { 
		// Needs at least one character, and the rest is lower-cased; e.g. "hELLO" gives "Hello".
		return str.substring(0, 1).toUpperCase() + str.substring(1,str.length()).toLowerCase(); 
		}
	
	/**
	 * 中文验证
	 * @param s
	 * @return
	 */
	public static boolean chineseValid(String s) {
		int length = s.length();
		for (int i = 0; i < length; i++) {
			// Encodes the suffix from i with the platform default charset and returns true as soon
			// as one suffix's first byte exceeds 128.
			byte[] b = s.substring(i).getBytes();
			if ((b[0] & 0xff) > 128) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 空白取消
	 * @param str
	 * @return
	 */
	public static String rtrim(String str) {  
	    if (StringUtils.isBlank(str)) {  
	        return str;  
	    }  
	    // Group 1 runs greedily to the last non-whitespace character, so only trailing whitespace
	    // goes; e.g. "  ab  " gives "  ab".
	    Pattern p = Pattern.compile("^([\\s\\S]*\\S)\\s*$");  
	    Matcher matcher = p.matcher(str);  
	    if (matcher.find()) {  
	        return matcher.group(1);  
	    }  
	    return str;  
	}
	
	/**
	 * 字符重复生成
	 * @param a
	 * @param times
	 * @return
	 */
	public static String duplicate(char a,int times){
		String res="";
		// Zero or a negative count yields "".
		while(times-->0){
			res+=a;
		}
		return res;
	}
	
	/**
	 * 实体转换成str
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public static String obj2Str(Object obj) throws Exception{
        Class<?> c=obj.getClass();
        StringBuilder sb=new StringBuilder();
        // Only the fields declared on the object's own class are listed, each as name=value; and
        // null values are written as null.
        for(Field f:c.getDeclaredFields()){
            f.setAccessible(true);
            Object v=f.get(obj);
            if(v==null){
                sb.append(f.getName()).append("=").append("null").append(";");
            }else{
                sb.append(f.getName()).append("=").append(v.toString()).append(";");
            }
        }
        return sb.toString();
    }
	
	public static boolean hasBlank(String... items) {
		for (String item : items) {
			// Same result as isHasBlank, tested with trim instead of StringUtils.
			if (item == null || item.trim().length() == 0)
				return true;
		}
		return false;
	}
	
	public static  int Str2Int(String str,int def){
		if (str == null || str.trim().length()==0)
			return def;
		// Blank input gives def, while non-numeric text throws NumberFormatException.
		return Integer.valueOf(str.trim());
	}
	
	/**
	 * 空值换成默认值
	 * @param str
	 * @param def
	 * @return
	 */
	public static String null2String(String str,String def){
		// The String overloads treat whitespace-only text as empty, and the Object overloads react
		// only to null.
		if(StringUtils.isBlank(str)){
			return def;
		}
		return str;
	}
	
	public static String null2String(Object str,String def){
		if(str==null){
			return def;
		}
		return str.toString();
	}
	
	public static String null2String(String str){
		if(StringUtils.isBlank(str)){
			return "";
		}
		return str;
	}
	
	public static String null2String(Object str){
		if(str==null){
			return "";
		}
		return str.toString();
	}
	
	public static String trimNull(String str){
		if(StringUtils.isBlank(str)){
			return "";
		}
		return str.trim();
	}
	
	/**
	 * 格式化小数据为string
	 * @param d
	 * @param bit
	 * @return
	 */
	public static String formateDecimal2Str(double d,int bit){
		// bit is the number of digits after the decimal point; e.g. (3.14159,2) gives "3.14".
		return String.format("%."+bit+"f" ,d);
	}
	
	public static String formateDecimal2Str(Double d,Integer bit){
		return String.format("%."+bit+"f" ,d);
	}
	
	
	/**
	 * 格式化小数据为string
	 * @param d
	 * @param bit
	 * @return
	 */
	public static String formateDecimal2Str2(double d, int bit) {
		// Uses the default locale's grouping, keeps at most bit fraction digits and drops trailing
		// zeros; e.g. 1234.5 with 2 gives "1,234.5" in an English locale.
		NumberFormat nf = NumberFormat.getNumberInstance();

		nf.setMaximumFractionDigits(bit);

		return nf.format(d);
		
	}

	// 保留小数
	public static double formateDecimal(double d, int bit) {
		// valueOf goes through the double's shortest decimal string, so 2.675 rounds half up to
		// 2.68.
		BigDecimal bg = BigDecimal.valueOf(d);
		return bg.setScale(bit, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * 文件长度智能识别
	 * @param bytes
	 * @return
	 */
	public static  String fileSizeReadableStr(long bytes){
		// Divides by 1024 per unit; B, K and M use no decimals, G one and T two, and larger sizes
		// stay in T. For example, 1536 bytes gives 1.5, which is shown as "2K".
		double d=bytes;
		if(d<1024){
			return formateDecimal2Str2(d,0)+"B";
		}
		d=d/1024;
		if(d<1024){
			return formateDecimal2Str2(d,0)+"K";
		}
		d=d/1024;
		if(d<1024){
			return formateDecimal2Str2(d,0)+"M";
		}
		
		d=d/1024;
		if(d<1024){
			return formateDecimal2Str2(d,1)+"G";
		}
		
		d=d/1024;
		return formateDecimal2Str2(d,2)+"T"; 
		
	}

}

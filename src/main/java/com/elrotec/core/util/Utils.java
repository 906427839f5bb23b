/*
 * Static helpers matching StrUtil's methods of the same names: blank-to-default strings, trimming,
 * a current-time stamp, and decimal and file-size formatting. fileSizeReadableStr formats through
 * formateDecimal2Str2, so its output follows the default locale's NumberFormat.
 */
package com.elrotec.core.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class Utils {
	public static String null2String(String str){
		return  StringUtils.isBlank(str)?"":str;
	}
	
	public static String null2String(String str,String defaultVal){
		return  StringUtils.isBlank(str)?defaultVal:str;
	}
	
	public static String null2String(Object str){
		return str==null?"":str.toString();
	}
	
	public static String trim2String(String str){
		return StringUtils.isBlank(str)?"":str.trim();
	}
	
	public static String getDateFormatStr(){
		// A new formatter is built on each call, so callers share no formatter state; the JVM's
		// default time zone applies.
		SimpleDateFormat d=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return d.format(new Date());
	}
	
	public static  String fileSizeReadableStr(long bytes){
		double d=bytes;
		// Same steps as StrUtil; e.g. 5,000,000 bytes gives about 4882.8K, then 4.77M, which is
		// shown as "5M".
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
	
	public static String formateDecimal2Str(double d,int bit){
		return String.format("%."+bit+"f" ,d);
	}
	
	/**
	 * 格式化小数据为string
	 * @param d
	 * @param bit
	 * @return
	 */
	public static String formateDecimal2Str2(double d, int bit) {
		NumberFormat nf = NumberFormat.getNumberInstance();

		nf.setMaximumFractionDigits(bit);

		return nf.format(d);
		
	}
	
	public static double formateDecimal(double d, int bit) {
		// Rounds the double's decimal string half up; e.g. 1.005 with 2 gives 1.01.
		BigDecimal bg = BigDecimal.valueOf(d);
		return bg.setScale(bit, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	
}

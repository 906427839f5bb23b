/*
 * Regular-expression helpers that extract the first capture, every whole match, a chosen group of
 * every match, or all groups of every match, plus two plain substring cutters. Most methods
 * compile with CASE_INSENSITIVE and DOTALL, so "." also crosses line breaks; getAllMatchingContent
 * uses DOTALL only and stays case-sensitive. Set-returning variants drop duplicates and do not
 * keep match order, while List-returning variants keep both.
 */
package com.elrotec.core.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:正则表达式辅助类
 *
 */
public class RegexpUtil {

	/**
	 * 描述:获取匹配的字符串
	 *
	 * @param pattern
	 * @param str
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public static String getMatchingStr(String pattern,String str) throws Exception{
		// Returns group 1 of the first match, so the pattern needs at least one capturing group;
		// null when nothing matches.
		Pattern p=Pattern.compile(pattern,Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m=p.matcher(str);
		if(m.find()){
			return m.group(1);
		}
		return null;
	}
	
	public static String getMatchingStr(String pattern,String str,String defaultVal) throws Exception{
		// Same as the single-argument form, but defaultVal replaces null when nothing matches.
		Pattern p=Pattern.compile(pattern,Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m=p.matcher(str);
		if(m.find()){
			return m.group(1);
		}
		return defaultVal;
	}
	
	public static String requireMatchingStr(String pattern, String str)
			throws Exception {
		// Unlike getMatchingStr this omits MULTILINE, so ^ and $ anchor to the whole text; a miss
		// throws with the pattern and full content in the message.
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m = p.matcher(str);
		if (m.find())
			return m.group(1);
		throw new RuntimeException("string not found with the pattern! pattern is " + pattern + ", and content is "
				+ str);
	}
	
	/**
	 * 描述:判断字符串是否为数字和字符会组成
	 *
	 * @param line
	 * @return
	 * @throws Exception
	 */
	public static boolean isDigitAndCharactor(String line) throws Exception {
		// \w already covers digits and the underscore, so "ab_12" passes while "" and "a-b" fail.
		Pattern p = Pattern.compile("^[\\d\\w]+$");
		Matcher m = p.matcher(line);
		return m.find();
	}
	
	/**
	 * 描述:获取匹配的所有字符串
	 *
	 * @param pattern
	 * @param bodyContent
	 * @return
	 * @throws Exception
	 */
	public static Set<String> getAllMatchingContent(String pattern,String bodyContent) throws Exception{
		Set<String> set=new HashSet<String>();
		Pattern p=Pattern.compile(pattern, Pattern.DOTALL);
		Matcher m=p.matcher(bodyContent);
		while(m.find()){
			set.add(m.group());
		}
		return set;
	}
	
	
	
	/**
	 * 描述:获取匹配过得特定索引位置的内容 正则表达式需要满足的规则为存在group组 group(index)可获取对应的字符
	 *         index一般为分组,也可以为0,0表示整个文本 pattern必须使用括号表示其中一组
	 *
	 * @param pattern
	 * @param bodyContent
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public static Set<String> getSpecialGroupIndexContent(String pattern,String bodyContent,int index) throws Exception{
		Set<String> set=new HashSet<String>();
		Pattern p=Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m=p.matcher(bodyContent);
		// A group that did not take part in a match adds null to the set.
		while(m.find()){
			set.add(m.group(index));
		}
		return set;
	}
	
	/**
	 * 描述:获取匹配过得特定索引位置的内容 正则表达式需要满足的规则为存在group组 group(index)可获取对应的字符
	 *         index一般为分组,也可以为0,0表示整个文本 pattern必须使用括号表示其中一组
	 *
	 * @param pattern
	 * @param content
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public static List<String> getSpecialGroupIndexContent(String pattern,List<String> content,int index) throws Exception{
		List<String> list=new ArrayList<String>();
		Pattern p=Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		for(String line:content){
			// Each entry is matched separately, so a match never spans two entries.
			Matcher m=p.matcher(line);
			while(m.find()){
				list.add(m.group(index));
			}
		}
		return list;
	}
	
	/**
	 * 描述:获取html超链接中的内容
	 *
	 * @param src
	 * @return
	 * @throws Exception
	 */
	public static Set<String> getHtmlLinkContent(String src) throws Exception{
		// Captures the text between an opening a tag and the nearest following </a>, which may
		// itself contain nested markup.
		String pattern="<a.+?>(.*?)</a>";
		return getSpecialGroupIndexContent(pattern, src, 1);
	}
	
	/**
	 * 描述:提取超链接
	 *
	 * @param src
	 * @return
	 * @throws Exception
	 */
	public static Set<String> getHtmlLink(String src) throws Exception{
		// Only single-quoted href values are captured; double-quoted ones do not match.
		String pattern="<a.+?href='(.+?)'";
		return getSpecialGroupIndexContent(pattern, src, 1);
	}
	
	public static Pattern getPattern(String pattern){
		return Pattern.compile(pattern, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	}
	
	public static List<List<String>> getMatchGroupList(String pattern,String content,int maxGroupIndex){
		Pattern p=getPattern(pattern);
		Matcher m=p.matcher(content);
		List<List<String>> list=new ArrayList<List<String>>();
		while(m.find()){
			// The do-while reads group 1 even when maxGroupIndex is below 1. Example:
			// "(\\w+)=(\\d+)" on "a=1 b=2" with max 2 gives [[a,1],[b,2]].
			int ind=1;
			List<String> eachFineded=new ArrayList<String>();
			do{
				eachFineded.add(m.group(ind));
			}
			while((++ind)<=maxGroupIndex);
			list.add(eachFineded);
		}
		return list;
	}
	
	public static List<List<String>> getMatchGroupList(String pattern,List<String> contentList,int maxGroupIndex){
		List<List<String>> list=new ArrayList<List<String>>();
		// Results of all entries are concatenated in order into one flat list of group lists.
		for(String content:contentList)
			list.addAll(getMatchGroupList(pattern, content, maxGroupIndex));
		return list;
	}
	
	/**
	 * 描述:查找字符串位置 如果indexBegin为true则为从前向后  如果为false则为从后向前
	 * 删除利用查找到的内容用前面的内容,不包含这些边界字符串
	 *
	 * @param indexItem
	 * @param body
	 * @param indexBegin
	 * @return
	 */
	public static String replaceEnd(String indexItem,String body,boolean indexBegin){
		// Keeps the text before the first occurrence (indexBegin true) or the last one; "/" in
		// "a/b/c" searched from the end gives "a/b", and with no occurrence body is returned
		// unchanged.
		int ind=-1;
		if(indexBegin){
			 ind=body.indexOf(indexItem);
		}else{
			 ind=body.lastIndexOf(indexItem);
		}
		if(ind!=-1)
			return body.substring(0,ind);
		else
			return body;
	}
	
	public static String replaceFirst(String indexItem,String body,boolean indexBegin){
		int ind=-1;
		if(indexBegin){
			 ind=body.indexOf(indexItem);
		}else{
			 ind=body.lastIndexOf(indexItem);
		}
		// Keeps the text after the occurrence, so the first "/" in "a/b/c" gives "b/c".
		if(ind!=-1)
			return body.substring(ind+indexItem.length());
		else
			return body;
	}
	
	
	public static void main(String[] args) {
		
	}
}

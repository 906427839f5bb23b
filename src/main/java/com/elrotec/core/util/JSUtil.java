/*
 * Writes small script blocks into a servlet response that show an alert and optionally navigate,
 * and reformats JavaScript source by breaking lines after braces and semicolons. The alert methods
 * pass each interpolated text through escapeJs before placing it inside double-quoted script
 * strings.
 */
package com.elrotec.core.util;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 描述:JS操作
 *
 */
public class JSUtil {

	/**
	 * 描述:弹出页面
	 *
	 * @param res
	 * @param alertContent
	 * @param toUrl
	 * @throws Exception
	 */
	public static void alertAndToPage(HttpServletResponse res, String alertContent,String toUrl)
			throws Exception {
		res.setContentType("text/html;charset=gb2312");
		res.getWriter().println(
				"<script type=\"text/javascript\">alert(\"" + escapeJs(alertContent) + "\");"
						+"window.location.href=\"" + escapeJs(toUrl) + "\";"
						+ "</script>");
	}

	public static void alertAndToBack(HttpServletResponse res, HttpServletRequest req) throws Exception{
		// The target is the request's Referer header; without one, escapeJs returns null and
		// string concatenation writes "null" as the location.
		alertAndToPage(res,"操作成功",req.getHeader("referer"));
	}
	
	public static void alert(HttpServletResponse res, String content)
			throws Exception {
		res.setContentType("text/html;charset=gb2312");
		res.getWriter().println(
				"<script type=\"text/javascript\">alert(\"" + escapeJs(content) + "\");"
						+ "</script>");
	}
	
	//转义JS字符串中的特殊字符
	private static String escapeJs(String s){
		if(s==null)
			return null;
		// Backslashes are doubled first so the backslashes added by later replacements are not
		// doubled again; "<" becomes \x3c so text such as "</script>" cannot end the enclosing
		// script element.
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n")
				.replace("<", "\\x3c");
	}
	
	public static String formatJS(String src){
    	 //如果使用for(;;)中带;在输出时被当成分号格式化
    	 //防止for循环
    	 Pattern p=Pattern.compile("for\\s*\\(.+?\\)");
    	 Matcher m=p.matcher(src);
    	 // For each for(...) header the list holds a pair: the index just before "for" and the
    	 // index of the closing parenthesis.
    	 List<Integer> list=new ArrayList<Integer>();
    	 while(m.find()){
    		 list.add(m.end()-m.group().length()-1);
    		 list.add(m.end()-1);
    	 }
    	 int index=0;
    	 int min=0;
    	 int max=0;
    	 // Without any for header, min and max stay 0, so the semicolon test below holds at every
    	 // index and every semicolon breaks the line.
    	 if(list.size()>0){
	    	 min=list.get(0);
	    	 max=list.get(1);
	    	 index+=2;
    	 }
   	
    	 StringBuilder sd=new StringBuilder(src);
    	 char a='{';
    	 char b='}';
    	 char c=';';
    	 int len=sd.length();
    	 int i=-1;
    	 int cou=0;
    	 StringBuilder tar=new StringBuilder();
    	 while(++i<len){
    		 // On reaching the closing parenthesis of the active header, the next recorded pair
    		 // becomes active.
    		 if(i==max){
    			 if(max!=0&&index<list.size()-1){
    				 min=list.get(index);
    				 index++;
    				 max=list.get(index);
    				 index++;
    			 }
    		 }
    		 char j=sd.charAt(i);
    		 boolean newLine=false;
    		 if(j==a){
    			 tar.append(j);
    			 tar.append("\r\n");
    			 cou++;
    			 newLine=true;
    		 }
    		 // Semicolons strictly between min and max stay inline. Example: "for(a;b;c){x;}"
    		 // gives the pair (-1, 9), so the semicolons at 4 and 6 stay put and the one at 12
    		 // breaks, giving "for(a;b;c){", " x;", "}" on CRLF-separated lines.
    		 if(j==c&&(min>=i||i>=max)){
    			 tar.append(j);
    			 tar.append("\r\n");
    			 newLine=true;
    		 }
    		
    		 if(newLine){
    			 // cou is the current brace depth; each new line is indented one space per level.
    			 int k=0;
    			 for(k=1;k<=cou;k++)
    				 tar.append(" ");
    		 }
    		 if(j==b){
    			 //去掉相反的对号前面的空格
    			 if(cou>0&&tar.charAt(tar.length()-1)==' '){
    				 tar.deleteCharAt(tar.length()-1);
    			 }
    			 tar.append(j);
    			 newLine=true;
    			 tar.append("\r\n");
    			 cou--;
    			 int k=0;
    			 for(k=1;k<=cou;k++)
    				 tar.append(" ");
    		 }
    		 if(!newLine)
    			 tar.append(j);
    	 }
    	 return tar.toString();
     }
	
	public static void main(String arg[]) throws Exception{
		String content=IOUtil.getContent("http://mimg.126.net/external/product126.js", "GBK");
		PrintWriter ter=new PrintWriter(new FileWriter("sinaEditor.js"));
		content=JSUtil.formatJS(content);
		ter.print(content);
		ter.flush();
		ter.close();
		System.out.println(JSUtil.formatJS(content));
	}
}

/*
 * Extracts the parts of a text that an Exp matches, either joined into one string or as a list.
 * Both methods can first pass the input through SimpleHTMLCleaner, then branch on the Exp type.
 * Regex expressions are compiled case-insensitive, multiline and dot-all, and every
 * non-overlapping match is collected. Any other type is handed to XPathBaseXMLParser.
 */
package com.elrotec.core.pattern;

import com.elrotec.core.xml.SimpleHTMLCleaner;
import com.elrotec.core.xml.XPathBaseXMLParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtil {
	
	public static String getMatchContent(String content,Exp exp, boolean clean) throws Exception 
	{
		if(clean)
		{
			SimpleHTMLCleaner cleaner = new SimpleHTMLCleaner();
			content = cleaner.clean(content, null);
		}
		if (exp.type == ExpType.regex) 
		{
			// DOTALL lets "." cross line breaks, so one pattern can span several lines of markup.
			Pattern p = Pattern.compile(exp.exp, Pattern.CASE_INSENSITIVE
					| Pattern.MULTILINE | Pattern.DOTALL);
			Matcher m = p.matcher(content);
			
			StringBuilder sd = new StringBuilder();
			while (m.find())
			{
				// Matches are joined with no separator, so content "a1b2" with pattern \d gives
				// "12", and no match gives an empty string.
				sd.append(m.group());
			}
			return sd.toString();
		} 
		else 
		{
			return XPathBaseXMLParser.getNodeStrByExp(exp.exp, content, null, false);
		}
	}
	
	
	
	public static List<String> getMatchContentList(String content,Exp exp, boolean clean) throws Exception 
	{
		if(clean)
		{
			SimpleHTMLCleaner cleaner = new SimpleHTMLCleaner();
			content = cleaner.clean(content, null);
		}
		if (exp.type == ExpType.regex) 
		{
			Pattern p = Pattern.compile(exp.exp, Pattern.CASE_INSENSITIVE
					| Pattern.MULTILINE | Pattern.DOTALL);
			Matcher m = p.matcher(content);
			
			List<String> list = new ArrayList<String>();
			while (m.find())
			{
				// Each match is a separate element, so the same "a1b2" with \d gives ["1", "2"],
				// and no match gives an empty list.
				list.add(m.group());
			}
			return list;
		} 
		else 
		{
			return XPathBaseXMLParser.getNodeStrListByExp(exp.exp, content, false);
		}
	}
}

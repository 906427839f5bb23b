/*
 * Command-line routine that splits each line of a GBK text file after its leading run of ASCII
 * letters and whitespace. It prints and collects each line as "prefix||rest", or the line followed
 * by "*****" when the pattern does not match, then passes the results to IOUtil.writeContent for
 * the output path.
 */
package com.elrotec.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TermSplit {

	public static void main(String[] args) throws Exception {

		String input = "F://all.txt";
		String output = "F://all2.txt";
		// The greedy group 1 stops one character early when the whole line is letters, so group 2
		// is never empty; e.g. "abc" splits as "ab" and "c".
		Pattern p = RegexpUtil.getPattern("^([\\sa-zA-Z\\s]+)(.+)$");
		List<String> lines = IOUtil.getContentSplitByLine(input, "GBK");
		Matcher m;
		List<String> results = new ArrayList<String>();
		for (String line : lines) {
			m = p.matcher(line);
			if (m.find()) {
				System.out.println(m.group(1) + "||" + m.group(2));
				results.add(m.group(1)+"||"+m.group(2));
			} else {
				System.out.println(line+"*****");
				results.add(line+"*****");
			}

		}
		IOUtil.writeContent(output,results,false );

	}
}

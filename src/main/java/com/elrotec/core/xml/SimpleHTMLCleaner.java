/*
 * Runs HtmlCleaner over an HTML string and serialises the repaired tree with SimpleXmlSerializer,
 * with namespace awareness off and a fresh cleaner for every call.
 */
package com.elrotec.core.xml;

import com.elrotec.core.CommonParamsHolder;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.SimpleXmlSerializer;

/**
 * 将html整理为格式良好的xml, 以便xpath解析
 * 
 */
public class SimpleHTMLCleaner implements HTMLCleaner {

	public String clean(String content, CommonParamsHolder ctx) throws Exception {
		HtmlCleaner cleaner = new HtmlCleaner();
		CleanerProperties props = cleaner.getProperties();
		props.setNamespacesAware(false);
		return new SimpleXmlSerializer(props).getAsString(cleaner.clean(content));
	}
}

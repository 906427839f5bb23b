/*
 * Runs XPathBaseXMLParser and PatternUtil against PAGE, a loose HTML page with a DOCTYPE and an
 * XHTML namespace. The expected strings show what the parser produces: closed li elements, plain
 * XPath that works despite the namespace, and escaped text.
 */
package com.elrotec.core.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elrotec.core.pattern.Exp;
import com.elrotec.core.pattern.ExpType;
import com.elrotec.core.pattern.PatternUtil;

import java.util.Arrays;

import org.junit.Test;

public class XPathBaseXMLParserTest {

	/**
	 * The li and p elements are left unclosed, br is bare, and the second link contains an ad
	 * span.
	 */
	static final String PAGE = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>t</title></head><body>"
			+ "<ul><li><a href=\"/a.html\">A</a><li><a href=\"b.html\">B<span class=\"ad\">ad</span></a></ul>"
			+ "<p>one<br>two &amp; more</body></html>";

	@Test
	public void extractsFromACleanedPageByXPathOrRegex() throws Exception {
		assertEquals(Arrays.asList("/a.html", "b.html"),
				PatternUtil.getMatchContentList(PAGE, new Exp("//li/a/@href", ExpType.xpath), true));
		// The expected output shows the unclosed li closed again after cleaning.
		assertEquals("<li><a href=\"/a.html\">A</a></li>",
				PatternUtil.getMatchContent(PAGE, new Exp("//li[1]", ExpType.xpath), true));
		assertEquals(Arrays.asList("<a href=\"/a.html\">", "<a href=\"b.html\">"),
				PatternUtil.getMatchContentList(PAGE, new Exp("<a [^>]*>", ExpType.regex), true));
		// With false and an upper-case pattern, both lower-case tags still match, and
		// getMatchContent joins all matches with no separator.
		assertEquals("<a href=\"/a.html\"><a href=\"b.html\">",
				PatternUtil.getMatchContent(PAGE, new Exp("<A [^>]*>", ExpType.regex), false));
	}

	@Test
	public void textAttributeAndFirstNodeForms() throws Exception {
		assertEquals("ABad", XPathBaseXMLParser.getNodeAndChildInnerTxtByExp("//ul", PAGE, true));
		assertEquals("b.html", XPathBaseXMLParser.getNodeAttrByExp("//li[2]/a/@href", PAGE, true));
		assertEquals("/a.html", XPathBaseXMLParser.getNodeAttrByExp("//li/a", "href", PAGE, true));
		assertNull(XPathBaseXMLParser.getNodeAttrByExp("//li/a", "title", PAGE, true));
		assertNull(XPathBaseXMLParser.getNodeAttrByExp("//table/@id", PAGE, true));
		assertEquals("p", XPathBaseXMLParser.getFirstNodeByExp("//p", PAGE, true).getNodeName());
		// Both text nodes of p are joined, br is dropped, and & stays escaped.
		assertEquals("onetwo &amp; more", XPathBaseXMLParser.getNodeStrByExp("//p/text()", PAGE, null));
	}

	@Test
	public void excludedNodesAreLeftOut() throws Exception {
		// The exclusion XPath removes the span from each matched node before it is serialised;
		// with a null list the span stays.
		assertEquals("<a href=\"/a.html\">A</a><a href=\"b.html\">B</a>",
				XPathBaseXMLParser.getNodeStrByExp("//li/a", Arrays.asList("//span[@class='ad']"), PAGE, null));
		assertEquals("<a href=\"b.html\">B<span class=\"ad\">ad</span></a>",
				XPathBaseXMLParser.getNodeStrByExp("//li[2]/a", null, PAGE, null));
	}

	@Test
	public void nodesToAndFromStrings() throws Exception {
		String xml = "<book><author>jane</author></book>";
		assertEquals(xml, NodeHelper.node2String(NodeHelper.string2Node(xml)));
		// getRawContent strips the XML declaration.
		assertEquals("<a/>", NodeHelper.getRawContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?><a/>"));
	}
}

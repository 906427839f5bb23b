/*
 * Runs XPath queries over markup text and returns the matches as DOM nodes, node lists or
 * serialized strings. Many entry points first pass the text through SimpleHTMLCleaner. The text is
 * then parsed with a DocumentBuilder that has external entities and external DTD loading turned
 * off, the expression is evaluated, and NodeHelper serializes the resulting nodes. Each query
 * parses the content afresh, and no document or XPath object is kept between calls. One overload
 * also detaches nodes matched by exclusion expressions before serializing.
 */
package com.elrotec.core.xml;

import com.elrotec.core.CommonParamsHolder;
import com.elrotec.core.util.CollectionUtil;
import com.elrotec.core.util.IOUtil;
import com.sun.org.apache.xerces.internal.dom.DeferredAttrNSImpl;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XPathBaseXMLParser {
	
	/**
	 * This overload always cleans the content, then evaluates with cleaning off so the text is not
	 * cleaned a second time. The context argument is not read.
	 */
	public static String getNodeStrByExp(String expression,String content,CommonParamsHolder context)throws Exception {
		content = clean(content);
		NodeList nodeList = getNodeListByExp(expression, content, false);
		return NodeHelper.nodeList2String(nodeList);
	}
	
	/**
	 * Whether the content is cleaned depends only on the flag.
	 */
	public static String getNodeStrByExp(String expression,String content,CommonParamsHolder context,boolean clean)throws Exception {
		NodeList nodeList = getNodeListByExp(expression, content, clean);
		return NodeHelper.nodeList2String(nodeList);
	}


	
	public static String getNodeAndChildInnerTxtByExp(String nodeExp, String content,boolean clean) throws Exception{
		// Appending //text() selects every descendant text node, so the result is the concatenated
		// text. For example, //title becomes //title//text().
		nodeExp = nodeExp + "//text()";
		return getNodeStrByExp(nodeExp, content, null, clean);
	}
	
	public static List<String> getNodeStrListByExp(String expression,String content)throws Exception {
		// Cleaning defaults to on.
		return getNodeStrListByExp(expression, content, true);
	}
	
	public static List<String> getNodeStrListByExp(String expression,String content,boolean clean)throws Exception {
		NodeList nodeList = getNodeListByExp(expression, content, clean);
		List<String> list = new ArrayList<String>();
		for(int i=0;i<nodeList.getLength();i++){
			Node node = nodeList.item(i);
			list.add(NodeHelper.node2String(node));
		}
		return list;
	}
	

	
	public static NodeList getNodeListByExp(String expression,String content) throws Exception {
		return getNodeListByExp(expression, content, true);
	}
	


	public static NodeList getNodeListByExp(String expression,String content,boolean clean)throws Exception {
		if(clean){
			content = clean(content);
		}
		IOUtil.writeContent("c:/test2.txt", content, false);
		
		XPathFactory factory = XPathFactory.newInstance();
	    XPath xpath = factory.newXPath();
	    return (NodeList) xpath.evaluate(expression,parse(content), XPathConstants.NODESET);
	}
	
	public static Node getFirstNodeByExp(String expression,String content,boolean clean)throws Exception {
		if(clean){
			content = clean(content);
		}
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		XPathExpression exp = xpath.compile(expression);
	    NodeList nodeList = (NodeList) exp.evaluate(parse(content), XPathConstants.NODESET);
	    // Only the first match in document order is returned, and null when nothing matches.
	    if(nodeList.getLength()>=1){
	    	return	nodeList.item(0);
	    }
	    return null;
	}

    public static String getNodeAttrByExp(String attrExp, String content,boolean clean) throws Exception{
		Node node = getFirstNodeByExp(attrExp, content,clean);
		if(node==null){
			return null;
		}
		// For attribute and text nodes getNodeValue gives their value, but for an element it is
		// null. The expression should therefore select an attribute or text node, such as
		// //a/@href.
		return  node.getNodeValue();
	}
    
    public static String getNodeAttrByExp(String nodeExp,String attrName, String content,boolean clean) throws Exception{
		Node node = getFirstNodeByExp(nodeExp, content,clean);
		if(node==null){
			return null;
		}
		// The attribute is looked up by name on the first matched node; a missing attribute gives
		// null.
		DeferredAttrNSImpl n = (DeferredAttrNSImpl)node.getAttributes().getNamedItem(attrName);
		if(n==null){
			return null;
		}
		return  n.getValue();
	}
    
	
	public static List<NodeList> getNodeListByExp(List<String> expressions,String content)throws Exception {
		// The content is cleaned once, but each expression below parses its own document.
		content = clean(content);
		XPathFactory factory = XPathFactory.newInstance();
	    XPath xpath = factory.newXPath();
	    List<NodeList> list = new ArrayList<NodeList> ();
	    for(String expression : expressions) {
		    XPathExpression exp = xpath.compile(expression);
		    // Each result list therefore belongs to a separate document, and nodes from different
		    // lists cannot be compared by identity.
		    list.add((NodeList) exp.evaluate(parse(content), XPathConstants.NODESET));
	    }
	    return list;
	}

	
	public static String getNodeStrByExp(String expression,List<String> excludeExpression, String content,CommonParamsHolder context)throws Exception {
		content = clean(content);
		// With no exclusions this delegates to the three-argument overload, which runs the cleaner
		// again on the already cleaned text.
		if(CollectionUtil.isEmpty(excludeExpression)) {
			return getNodeStrByExp(expression, content, context);
		}			
		Document doc = parse(content);
		XPath xpath = XPathFactory.newInstance().newXPath();
		NodeList nodeList = (NodeList) xpath.evaluate(expression, doc, XPathConstants.NODESET);
		List<NodeList> exList = new ArrayList<NodeList>();
		for(String exExp : excludeExpression) {
			exList.add((NodeList) xpath.evaluate(exExp, doc, XPathConstants.NODESET));
		}
		// Excluded nodes are detached from the shared document before serialization, so they
		// vanish from the output of any matched node that contains them. A node already detached
		// has no parent and is skipped.
		for(int i=0;i<nodeList.getLength();i++){
			for(NodeList exNodList: exList) {
				for(int k =0; k<exNodList.getLength(); k++) {
					Node ex = exNodList.item(k);
					if(ex.getParentNode() != null) ex.getParentNode().removeChild(ex);
				}				
			}
		}
		
		
		return NodeHelper.nodeList2String(nodeList);
	}
	
 // parses the content without resolving external entities or DTDs
 private static Document parse(String content) throws Exception{
	 DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	 // With namespace awareness on, an XPath name without a prefix matches only elements that have
	 // no namespace.
	 factory.setNamespaceAware(true);
	 factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	 factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	 factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	 return factory.newDocumentBuilder().parse(new InputSource(new StringReader(content)));
 }
 
 /**
  * Creates a new SimpleHTMLCleaner on each call and passes a null context.
  */
 private static String clean(String content) throws Exception{
	 return new SimpleHTMLCleaner().clean(content, null);
 }
 
 /**
  * The content is trimmed first. For HTML, a fragment beginning with <tbody> or <tr> is wrapped in
  * <table> so the rows get a table parent before cleaning. For example, "<tbody>…" becomes
  * "<table><tbody>…</table>", and the <tr> check then sees <table> and does not wrap it again.
  */
 public static String clean(String content,boolean isHtml) throws Exception{
	 content = content.trim();
	 if(isHtml) {
		if(content.startsWith("<tbody>")) {
			content = "<table>"+content+"</table>";
		}
		if(content.startsWith("<tr>")) {
			content = "<table>"+content+"</table>";
		}
	 }
	 return new SimpleHTMLCleaner().clean(content, null);
 }
}

/*
 * Converts between XML text and DOM nodes using JAXP transformers. node2String serializes a node
 * without an XML declaration, except for attribute nodes of the Xerces deferred type, whose value
 * is returned directly. nodeList2String joins those strings in list order. string2Node builds a
 * DOM from text through an identity transform, and getRawContent strips a leading GBK or UTF-8 XML
 * declaration.
 */
package com.elrotec.core.xml;

import com.sun.org.apache.xerces.internal.dom.DeferredAttrNSImpl;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeHelper {
	public static String node2String(Node node) throws Exception{
		// An attribute node of this type yields its plain value instead of serialized markup, so a
		// selected attribute comes back as bare text.
		if(node instanceof DeferredAttrNSImpl){
			DeferredAttrNSImpl n = (DeferredAttrNSImpl)node;
			return n.getValue();
		}
		Transformer tr = TransformerFactory.newInstance().newTransformer();
		tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		DOMSource source = new DOMSource(node);
		StringWriter writer = new StringWriter();
		Result result = new StreamResult(writer);
		tr.transform(source, result);
		// getRawContent additionally removes a GBK or UTF-8 declaration if one still sits at the
		// very start of the output.
		return getRawContent(writer.toString());
	}
	public static String nodeList2String(NodeList nodeList) throws Exception{
		StringBuilder sd = new StringBuilder();
		
		// An empty list yields an empty string; results are joined with no separator.
		for(int i=0;i<nodeList.getLength();i++){
			Node node = nodeList.item(i);
			sd.append(node2String(node));
		}
		return sd.toString();
	}
	public static Node string2Node(String xml) throws Exception{
		TransformerFactory factory = TransformerFactory.newInstance();
		// no external DTDs or stylesheets while parsing the input
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
		Transformer tr = factory.newTransformer();
		
		Source source=new StreamSource(new StringReader(xml)); 
		DOMResult result = new DOMResult();
		// With no node given to the DOMResult, the transformer creates a new Document, and that
		// document is the node returned.
		tr.transform(source, result);
		return result.getNode();
	}
	
	public static void main(String[] args) throws Exception {
		String content = "<book><author>jane</author></book>";
		System.out.println(string2Node(content));
		System.out.println(NodeHelper.node2String(NodeHelper.string2Node(content)));
	}
	/**
	 * Null becomes an empty string. A header is removed only when it matches exactly at index 0,
	 * including quote style and letter case. GBK is checked before UTF-8, so a GBK header directly
	 * followed by a UTF-8 one loses both.
	 */
	public static String getRawContent(String content){
		String header="<?xml version=\"1.0\" encoding=\"GBK\"?>";
		if(content==null){
			content="";
		}
		if(content.indexOf(header) == 0){
			content = content.substring(header.length());
		}
		header="<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		if(content.indexOf(header) == 0){
			content = content.substring(header.length());
		}
		return content;
		
	}
}

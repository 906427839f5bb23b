/*
 * Helpers for file and URL text I/O: UTF-8 readers and writers for files that create missing
 * parent directories, text and binary downloads through URLConnection, and string functions that
 * split an http URL into host, directory and parent path. getFullUrl resolves page links by
 * combining those URL functions. loadContent joins both halves: it maps host and uri to a cache
 * file name through genFileName, reads that file when it holds text, and otherwise downloads with
 * getContent. Line handling differs by method: some readers drop line terminators and others
 * append "\r\n" after each line. The proxy overload of getContent changes JVM-wide system
 * properties, so its effect outlasts the call.
 */
package com.elrotec.core.util;

import com.elrotec.core.exception.ResourceMovedException;
import com.elrotec.core.exception.ResourceNotFoundException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class IOUtil {
	
	/**
	 * Decodes as UTF-8 whatever the stream's real charset; the caller must close the reader, which
	 * also closes the stream.
	 */
	public static BufferedReader stream2Reader(InputStream in) throws IOException{
		return new BufferedReader(new InputStreamReader(in,"utf-8"));
	}
	
	public static BufferedReader file2Reader(File f) throws IOException{
		return new BufferedReader(new InputStreamReader(new FileInputStream(f),"utf-8"));
	}
	
	public static BufferedReader file2Reader(String file) throws IOException{
		return new BufferedReader(new InputStreamReader(new FileInputStream(file),"utf-8"));
	}
	
	public static BufferedReader file2Reader(String file,String encoding) throws IOException{
		return new BufferedReader(new InputStreamReader(new FileInputStream(file),encoding));
	}
	
	/**
	 * Unlike the String overload, this uses the platform default charset, truncates the file and
	 * creates no parent directories.
	 */
	public static PrintWriter file2Writer(File f) throws IOException{
		return new PrintWriter(f);
	}
	
	/**
	 * Creates missing parent directories, then opens a UTF-8 writer that appends or truncates
	 * depending on isAppend.
	 */
	public static PrintWriter file2Writer(String file,boolean isAppend) throws IOException{
		File f = new File(file);
		if(f.getParentFile()!=null&&!f.getParentFile().exists()){
			f.getParentFile().mkdirs();
		}
		return new PrintWriter(new OutputStreamWriter(new FileOutputStream(file,isAppend),"UTF-8"));
	}
	
	/**
	 * Byte-stream counterpart of file2Writer, with the same parent-directory creation and append
	 * rule.
	 */
	public static BufferedOutputStream file2Stream(String file,boolean isAppend) throws IOException{
		File f = new File(file);
		if(f.getParentFile()!=null&&!f.getParentFile().exists()){
			f.getParentFile().mkdirs();
		}
		return new BufferedOutputStream(new FileOutputStream(f,isAppend));
	}
	
	/**
	 * Reads the content of the url through the given http proxy.
	 * @param url  <br/>
	 * @param encoding : charset of the http response
	 * @param ip  <br/>proxy host
	 * @param port <br/>proxy port
	 * @return  <br/>the content, or null when loading fails
	 * @throws IOException
	 * @throws ResourceNotFoundException
	 * @throws ResourceMovedException
	 */
	public static String getContent(String url,String encoding,String ip,String port) throws IOException, ResourceNotFoundException, ResourceMovedException{
		// These system properties are process-wide and are never reset, so later connections that
		// pick no proxy of their own also use this one. The call then goes through the overload
		// that returns null on failure.
		System.getProperties().setProperty("http.proxyHost", ip);
		System.getProperties().setProperty("http.proxyPort", port);
		return getContent(url,encoding);
	}
	
	/**
	 * Reads the content of the url as utf-8, with the line breaks removed.
	 * @param url
	 * @return
	 * @throws IOException  
	 */
	public static String getContent(String url) throws IOException{
		// readLine strips line terminators and the lines are joined with nothing between them, so
		// "a\nb" becomes "ab". The response status is not inspected here.
		StringBuilder sd = new StringBuilder();
		URL u = new URL(url);
		BufferedReader ber = stream2Reader(u.openConnection().getInputStream());
		try{
			String line = null;
			while((line=ber.readLine())!=null){
				if(line.indexOf("\r")>-1||line.indexOf("\n")>-1){
					//contain special escape char
					System.out.println("contain new line char");
				}
				sd.append(line);
			}
			return sd.toString();
		}finally{
			if(ber!=null){
				ber.close();
			}
		}
	}
	
	
	/**
	 * Reads the content of the url; returns null when loading fails.
	 * @param url
	 * @param encoding : charset of the http response
	 * @return   
	 */
	public static String getContent(String url,String encoding) {
		// Every exception, including the not-found and moved exceptions from the private helper,
		// is printed and turned into a null return.
		try {
			System.out.println("load from : "+url);
			URL u = new URL(url);
			URLConnection uc = u.openConnection();
			uc.connect();
			// The cast only works for http or https URLs; any other scheme throws
			// ClassCastException, which the catch below turns into null.
			HttpURLConnection hc = (HttpURLConnection)uc;
			// setFollowRedirects is a static, JVM-wide setting; because it runs after connect(),
			// it affects connections opened later, not this one.
			HttpURLConnection.setFollowRedirects(true);  
			return getContent(hc,url,encoding);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	/**
	 * 
	 * Reads the content of the url, sending the given http headers.
	 * @param url  <br/>
	 * @param encoding  <br/>
	 * @param headers  <br/>
	 * @return  <br/>
	 * @throws IOException  throw an exception if response code <br/>is not 200
	 * @exception  ResourceNotFoundException throw an exception if response code <br/>is 404
	 * @exception ResourceMovedException throw an exception if response code is <br/>
	 * 301 or 302
	 */
	public static String getContent(String url,String encoding,Map<String,String> headers) throws IOException, ResourceNotFoundException, ResourceMovedException{
		// headers must not be null. Request properties have to be added before connect(), because
		// they cannot be changed once the connection is open. Unlike the two-argument overload,
		// failures here reach the caller.
		URL u = new URL(url);
		URLConnection uc = u.openConnection();
		for(String key:headers.keySet()){
			uc.addRequestProperty(key, headers.get(key));
		}
		uc.connect();
		HttpURLConnection hc = (HttpURLConnection)uc;
		return getContent(hc, url, encoding);
	}
	
	/**
	 * Maps the status to an outcome: 404 throws ResourceNotFoundException, 301 or 302 throws
	 * ResourceMovedException, any other non-200 code throws IOException, and 200 decodes the body
	 * with the given encoding. The finally block closes the reader and disconnects in every case.
	 */
	private static String getContent(HttpURLConnection hc,String url,String encoding) throws IOException, ResourceNotFoundException, ResourceMovedException{
		BufferedReader in = null;
		try{
			int code = hc.getResponseCode();
			System.out.println("response code is "+code+", url is "+url);
			if(code==404){
				throw new ResourceNotFoundException("resource not foud, code is "+code+",url is "+url);
			}else if(code==301||code==302){
				throw new ResourceMovedException("resource has moved, url is "+url); 
			}else if(200!=code){
				throw new IOException("http reponse not 200 ok,really code is "+code+", url is "+url);
			}else{
				InputStream is = hc.getInputStream();
				in = new BufferedReader(new InputStreamReader(is,encoding));
				String line = null;
				StringBuilder sd = new StringBuilder();
				while((line=in.readLine())!=null){
					// Each line, including the last, gets "\r\n", so a two-line body "a\nb"
					// returns "a\r\nb\r\n".
					sd.append(line+"\r\n");
				}
				return sd.toString();
			}
		}finally{
			if(in!=null){
				in.close();
			}
			hc.disconnect();
		}
	}
	
	
	/**
	 * Reads as UTF-8 and joins lines without separators, unlike the overload that takes an
	 * encoding.
	 */
	public static String getContentFromFile(String fileName) throws IOException{
		BufferedReader der = IOUtil.file2Reader(fileName);
		try{
			StringBuilder sd = new StringBuilder();
			String line = null;
			while((line=der.readLine())!=null){
				sd.append(line);
			}
			return sd.toString();
		}finally{
			if(der!=null){
				der.close();
			}
		}
	}
	
	/**
	 * Reads in the given encoding and ends every line with "\r\n", including the last.
	 */
	public static String getContentFromFile(String fileName,String encoding) throws IOException{
		BufferedReader der = IOUtil.file2Reader(fileName,encoding);
		try{
			StringBuilder sd = new StringBuilder();
			String line = null;
			while((line=der.readLine())!=null){
				sd.append(line).append("\r\n");
			}
			return sd.toString();
		}finally{
			if(der!=null){
				der.close();
			}
		}
	}
	
	/**
	 * Returns one entry per line with terminators removed; an empty file gives an empty list.
	 */
	public static List<String> getContentSplitByLine(String fileName) throws IOException{
		List<String> result = new ArrayList<String>();
		BufferedReader der = IOUtil.file2Reader(fileName);
		try{
			String line = null;
			while((line=der.readLine())!=null){
				result.add(line);
			}
			return result;
		}finally{
			if(der!=null){
				der.close();
			}
		}
	}
	
	public static List<String> getContentSplitByLine(String fileName,String encoding) throws IOException{
		List<String> result = new ArrayList<String>();
		BufferedReader der = IOUtil.file2Reader(fileName,encoding);
		try{
			String line = null;
			while((line=der.readLine())!=null){
				result.add(line);
			}
			return result;
		}finally{
			if(der!=null){
				der.close();
			}
		}
	}
	
	/**
	 * Reads from the reader's current position to its end and leaves it open; closing it is the
	 * caller's job.
	 */
	public static StringBuilder getContentBuilder(BufferedReader der) throws IOException{
		StringBuilder sd = new StringBuilder();
		String line = null;
		while((line=der.readLine())!=null){
			sd.append(line);
		}
		return sd;
	}
	
	/**
	 * Blank content (null, empty or only whitespace) is skipped, and the file is left untouched.
	 */
	public static void writeContent(String filepath,String content,boolean isAppend){
		writeContent(filepath,content,isAppend,true);
	}
	
	/**
	 * When blank content is not ignored, null is written as the text "null" followed by a line
	 * separator. IOException from opening the file is rethrown as RuntimeException.
	 */
	public static void writeContent(String filepath,String content,boolean isAppend,boolean isIgnoreBlankContent){
		try {
			if(StringUtils.isBlank(content)&&isIgnoreBlankContent){
				return;
			}
			PrintWriter ter = IOUtil.file2Writer(filepath,isAppend);
			try{
				ter.println(content);
				ter.flush();
			}finally{
				ter.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} 
	}
	
	/**
	 * A null or empty list returns before the file is opened, so an existing file is not
	 * truncated. Each element is written on its own line with the platform separator.
	 */
	public static void writeContent(String filepath,List<String> contents,boolean isAppend) throws IOException{
		if(contents==null||contents.size()==0){
			return;
		}
		File f = new File(filepath);
		if(f.getParentFile()!=null&&!f.getParentFile().exists()){
			f.getParentFile().mkdirs();
		}
		PrintWriter ter = IOUtil.file2Writer(filepath,isAppend);
		try{
			for(String content:contents){
				ter.println(content);
			}
			ter.flush();
		}finally{
			if(ter!=null){
				ter.close();
			}
		}
	}
	
	/**
	 * Lines are written in the set's iteration order, which depends on the Set implementation
	 * passed in.
	 */
	public static void writeContent(String filepath,Set<String> contents,boolean isAppend) throws IOException{
		if(contents==null||contents.size()==0){
			return;
		}
		File f = new File(filepath);
		if(f.getParentFile()!=null&&!f.getParentFile().exists()){
			f.getParentFile().mkdirs();
		}
		PrintWriter ter = IOUtil.file2Writer(filepath,isAppend);
		try{
			for(String content:contents){
				ter.println(content);
			}
			ter.flush();
		}finally{
			if(ter!=null){
				ter.close();
			}
		}
	}
	
	
	/**
	 * Closing the buffered stream flushes it, so bytes reach the file even though flush is never
	 * called here.
	 */
	public static void writeContent(String filepath,byte[] contentByte,boolean isAppend) throws IOException{
		BufferedOutputStream outputStream = null;
		try {
			outputStream=file2Stream(filepath,isAppend);
			outputStream.write(contentByte);
		} finally{
			if(outputStream!=null){
				outputStream.close();
			}
		}
	}
	
	/**
	 * 下载地址的内容并保存到本地文件，下载过程中出现的IOException会被忽略
	 * @param url :读取内容的地址
	 * @param localFile :也可以看做本地文件名
	 * @throws IOException :创建本地文件失败时抛出
	 */
	public static void readBinaryContentToLocal(String url,String localFile) throws IOException{
		// The file is created empty before any download, so it exists even when the download
		// fails.
		File f = new File(localFile);
		File p = f.getParentFile();
		if(p!=null&&!p.exists()){
			p.mkdirs();
		}
		f.createNewFile();
		
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		byte[] bytes = new byte[2048];
		int num = -1;
		URL urlConn;
		try {
			urlConn = new URL(url);
			URLConnection uc = urlConn.openConnection();
			uc.connect();
			HttpURLConnection hc = (HttpURLConnection)uc;
			
			int code = hc.getResponseCode();
			// A non-200 code is thrown as IOException and caught by the catch block below, so the
			// caller sees a normal return.
			if(code!=200){
				throw new IOException("http reponse code "+code);
			}
			in = new BufferedInputStream(hc.getInputStream());
			out = new BufferedOutputStream(new FileOutputStream(f));
			while((num=in.read(bytes))>0){
				out.write(bytes, 0, num);
			}
			out.flush();
			out.close();
			in.close();
		} catch (IOException e) {
			if(in!=null){
				in.close();
			}
			if(out!=null){
				out.close();
			}
		}
	}
	
	/**
	 * 读取多个文件的内容
	 * @param encoding 读取文件是指定编码
	 * @param files 读取文件路径
	 * @return 返回一个map对象，key-->文件名 value-->文件内容
	 * @throws Exception 读取文件时的异常
	 */
	public static Map<String, String> getContentMapFromFiles(String encoding,String... files) throws Exception{
		// Keys are the paths exactly as passed, so a repeated path is read twice and stored once.
		// The first failed read stops the loop and propagates the exception, and earlier results
		// are lost.
		Map<String, String> results = new HashMap<String, String>();
		for(String file:files){
			results.put(file, getContentFromFile(file,encoding));
		}
		return results;
	}
	
	/**
	 * A path that is neither a file nor a directory, for example one that does not exist, does
	 * nothing. The results of delete() are ignored.
	 */
	public static void deleteFile(String filePath) {
        File f = new File(filePath);
        if (f.isFile()) {
            f.delete();
            return;
        }
        // Children are removed first because File.delete fails on a directory that still has
        // entries.
        if (f.isDirectory()) {//delete the children first, then the directory itself
            for (File file : f.listFiles()) {
                deleteFile(file.getAbsolutePath());
            }
            f.delete();
        }
    }
	
	/**
	 * Splits on '/', drops blank segments and joins the rest with '_'. Example: "/a/b.html" gives
	 * "", "a", "b.html", which builds "_a_b.html", and the leading underscore is then cut to give
	 * "a_b.html". Input with no non-blank segment returns "".
	 */
	public static String genFileName(String url){
		String[] ss = url.split("/");
		String fileName = "";
		for(String s:ss){
			if(StringUtils.isNotBlank(s)){
				fileName = fileName+"_"+s;
			}
		}
		if(fileName.length()>1){
			fileName = fileName.substring(1); 
		}
		return fileName;
	}
	
	public static String getUriFromUrl(String url){
		//the path after the host, or "index.url" when there is none
		int ind = url.indexOf("//");
		if(ind==-1){
			System.err.println("\u975e\u6cd5\u7684url,\u5408\u6cd5\u7684url\u5e94\u8be5\u662f\u4ee5http://\u6216https://\u5f00\u5934");
			return  null;
		}else{
			ind = url.indexOf("/", ind+2);
			String uri = "index.url";
			if(ind!=-1&&ind!=url.length()-1){
				uri = url.substring(ind);
			}
			return uri;
		}
	}
	
	public static String getHostFromUrl(String url){
		int start = url.indexOf("//");
		Assert.isTrue(start>="http:".length());
		int end = url.indexOf("/",start+("//".length()));
		if(end==-1){
			return url;
		}else{
			return url.substring(0, end);
		}
	}
	
	public static String getUrlDirectoryPath(String url){
		if (url.endsWith("/")) {
			return url;
		}
		int start = url.indexOf("//");
		Assert.isTrue(start>="http:".length());
		//cut after the last slash, or append one when the url has only a host
		int end = url.lastIndexOf("/");
		if(end <= start + "//".length()){
			url = url + "/";
		}else{
			url = url.substring(0,end+1);
		}
		return url;
	}
	
	public static String getUrlParentPath(String url){
		int start = url.indexOf("//");
		Assert.isTrue(start>="http:".length());
		
		int end = url.lastIndexOf("/");
		end = url.lastIndexOf("/",end-1);
		Assert.isTrue(end>start);
		return url.substring(0, end+1);
	}
	
	
	/**
	 * Resolves a url found in a page against the url of that page.
	 * example : 
	 * http://www.abc.com 	/a/fuck/right
	 *   --> http://www.abc.com/a/fuck/right
	 * http://www.abc.com/youself /a/fuck/right 
	 *  --> http://www.abc.com/a/fuck/right
	 * http://www.abc.com/ab/c/cd/index.html   ../cc/a.asp 
	 *  --> http://www.abc.com/ab/c/cc/a.asp 
	 * http://www.abc.com/ab../decd/index.html    ./ad.asp 
	 *  --> http://www.abc.com/ab../decd/ad.asp 
	 * http://www.abc.com/ab../decd/index.html   ../cv/ad.asp 
	 *  --> http://www.abc.com/ab../cv/ad.asp
	 * http://www.a.com/abc/index.html   a.asp
	 *  --> http://www.a.com/abc/a.asp
	 * @param referenceUrl :url of the page containing the link
	 * @param url :the link to resolve
	 * @return :the absolute url
	 */
	public static String getFullUrl(String referenceUrl,String url){
		//already absolute
		if(url.startsWith("http://")||url.startsWith("https://")){
			return url;
		}
		//case 1, relative to the host
		if(url.startsWith("/")){
			return getHostFromUrl(referenceUrl)+url;
		}
		//case 2, relative to the current directory
		else if(!url.startsWith(".")){
			// Any link that starts with neither '/' nor '.' is joined to the reference's
			// directory.
			return getUrlDirectoryPath(referenceUrl)+url;
		}
		//case 3, path with "." or ".." parts
		else{
			String[] parts = url.split("/");
			for(int ind=0;ind<parts.length;ind++){
				String part = parts[ind];
				if(part.equalsIgnoreCase(".")){
					referenceUrl = getUrlDirectoryPath(referenceUrl);
				}else if(part.equalsIgnoreCase("..")){
					referenceUrl = getUrlParentPath(referenceUrl);
				}else{
					referenceUrl = referenceUrl+part;
					// A slash is added after every ordinary segment except the last, so each later
					// "." or ".." sees a directory-style url.
					if(ind!=parts.length-1){
						referenceUrl = referenceUrl+"/";
					}
				}
			}
			return referenceUrl;
		}
	}


	/**
	 * 加载内容，需要额外注意，在本地存在时，不会去下载。
	 * 当停留在本地状态，它将首先读取本地的内容
	 * @param host
	 * @param uri
	 * @param httpEncoding
	 * @param localFolder
	 * @param optionalSchema
	 * @return
	 * @throws Exception
	 */
	public static  String loadContent(String host,String uri,String httpEncoding,String localFolder,String optionalSchema) throws Exception{
		if(optionalSchema==null){
			optionalSchema="http";
		}
		if(StringUtils.isNotBlank(uri)&&!host.endsWith("/")&&!uri.startsWith("/")){
			uri = "/"+uri;
		}
		String url = optionalSchema+"://"+host+uri;
		
		String fileName = "index.unknown";
		if(StringUtils.isNotBlank(uri)){
			fileName = IOUtil.genFileName(uri);
		}
		// Adding the trailing slash keeps the folder and file name from merging into one path
		// segment.
		if(!localFolder.endsWith("/")){
			localFolder = localFolder+"/";
		}
		String filePath = localFolder+fileName;
		File file = new File(filePath);
		String content =null;
		if(file.exists()){
			// The cached file is always read as UTF-8 whatever httpEncoding says, and a blank
			// cached file counts as missing. This method only reads the cache file; it never
			// writes it.
			content = IOUtil.getContentFromFile(filePath,"utf-8");
		}
		if(StringUtils.isBlank(content)){
			System.out.println("load from "+url);
			// On failure getContent returns null, so the method can return null after printing the
			// message below.
			content = IOUtil.getContent(url,httpEncoding);
		}
		if(StringUtils.isBlank(content)){
			System.out.println("cannot load content from : "+url);
		}

		return content;
	}
	
	/**
	 * Reads in 1024-byte chunks until read returns -1 and returns everything as one array; an
	 * empty stream gives an empty array. The input stream is left open for the caller to close.
	 */
	public static byte[] readBytes(InputStream stream) throws IOException{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] data=null;
		try{
			byte[] buff = new byte[1024];
			int len = -1;
			while((len=stream.read(buff))!=-1){
				out.write(buff, 0, len);
			}
			data=out.toByteArray();
		}finally{
			out.close();
		}
		return data;
	}
	
	/**
	 * Manual check: a url with no path after the host prints "index.url".
	 */
	public static void main(String[] arg) throws Exception{
		String r = "http://www.ip138.com";
		String uri = "../d/f/../ip3city.asp";
		System.out.println(getUriFromUrl(r));
	}

}

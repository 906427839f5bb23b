/*
 * Fetches URLs over HTTP and returns the raw response bytes, using Apache HttpClient for GET and
 * POST and HttpURLConnection for one form-style POST. Each method builds its own client or
 * connection and shares no connection state with the others; only the header values in CommonConst
 * are shared. The two GET methods pass only status 200 and read the whole entity into memory,
 * while the HttpClient POST methods print the status line and return the body for any code.
 * httpGetByProxy falls back to httpGet when it has no proxy, and the proxy path gets its client
 * from getHttpClient.
 */
package com.elrotec.core.util;

import com.elrotec.core.httpproxy.IPProxy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {

    /**
     * Header names and values for the GET requests; the fields are public static and not final, so
     * reassigning one changes the headers of every later request in the process.
     */
    static class CommonConst{
        public static  String HttpAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_4) AppleWebKit/536.5 (KHTML, like Gecko) Chrome/19.0.1084.46 Safari/536.5";
        public static  String loginUrl = "http://m.weibo.cn/login";
        public static  String host = "m.weibo.cn";
        public static  String weiboUrl = "http://m.weibo.cn";
        public static  String UserAgent = "User-Agent";
    }

    /**
     * Routes every request from the returned client through proxyIp:proxyPort via the
     * DEFAULT_PROXY parameter, and registers credentials whose AuthScope matches only that proxy
     * host and port. The caller owns the client and must close it.
     */
    public static DefaultHttpClient getHttpClient(String proxyIp,int proxyPort){
        DefaultHttpClient httpClient = new DefaultHttpClient();
        String userName = "";
        String password = "";
        httpClient.getCredentialsProvider().setCredentials(
                new AuthScope(proxyIp,proxyPort),
                new UsernamePasswordCredentials(userName, password));
        HttpHost proxy = new HttpHost(proxyIp, proxyPort);
        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        return httpClient;
    }

    /**
     * A null proxy delegates to httpGet, which sends the full browser-like header set; the proxied
     * path sends only User-Agent.
     */
    public static byte[] httpGetByProxy(String url, IPProxy proxy) throws Exception{
        if(proxy==null) return httpGet(url);

        DefaultHttpClient httpclient = getHttpClient(proxy.ip, proxy.port);
        try {
            // The 4000 ms connect and 6000 ms read timeouts apply only to this per-call client, so
            // other methods keep the library defaults.
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 4000);
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
            HttpGet httpget = new HttpGet(url);
            httpget.setHeader(CommonConst.UserAgent,CommonConst.HttpAgent);

            CloseableHttpResponse response = httpclient.execute(httpget);
            // The status is checked before the entity is read; only code 200 passes, and the
            // message carries the code and the url.
            Assert.isTrue(response.getStatusLine().getStatusCode()==200,"http request error, code : "+response.getStatusLine().getStatusCode()+" url "+url);
            try {
                return EntityUtils.toByteArray(response.getEntity());
            } finally {
                response.close();
            }
        } finally {
            httpclient.close();
        }


    }

    /**
     * Uses a default client with no timeouts set here, and sends headers that make the request
     * look like a browser navigating from loginUrl with weiboUrl as its origin.
     */
    public static byte[] httpGet(String url) throws Exception{
        CloseableHttpClient httpclient = HttpClients.createDefault();
        try {
            HttpGet httpget = new HttpGet(url);
            httpget.setHeader(CommonConst.UserAgent,CommonConst.HttpAgent);
            httpget.setHeader("Origin", CommonConst.weiboUrl);
            httpget.setHeader("Cache-Control", "max-age=0");
            httpget.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            httpget.setHeader("Accept-Encoding", "gzip,deflate,sdch");
            httpget.setHeader("Accept-Language", "en-US,en;q=0.8");
            httpget.setHeader("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.3");
            httpget.setHeader("Referer", CommonConst.loginUrl);

            CloseableHttpResponse response = httpclient.execute(httpget);
            // As in the proxied GET, only code 200 passes this check, and the body is read
            // afterwards.
            Assert.isTrue(response.getStatusLine().getStatusCode()==200,"http request error, code : "+response.getStatusLine().getStatusCode()+" url "+url);
            try {
                return EntityUtils.toByteArray(response.getEntity());
            } finally {
                response.close();
            }
        } finally {
            httpclient.close();
        }


    }

    public static byte[] postHttp(String url,byte[] postBody,String encoding,NameValuePair... urlParams ) throws Exception{
        CloseableHttpClient httpclient = HttpClients.createDefault();
        try {
            if(urlParams!=null&&urlParams.length>0){
                if(url.indexOf("?")==-1){
                    url=url+"?1=1";
                }
                for(NameValuePair np:urlParams){
                    url=url+"&"+np.getName()+"="+ URLEncoder.encode(np.getValue(),encoding);
                }
                System.out.println(url);
            }

            HttpPost httppost = new HttpPost(url);
            // A null or empty body sends the POST with no entity; otherwise the bytes go out as
            // application/octet-stream with their exact length.
            if(postBody!=null&&postBody.length>0){
                InputStreamEntity reqEntity = new InputStreamEntity(
                        new ByteArrayInputStream(postBody), postBody.length, ContentType.APPLICATION_OCTET_STREAM
                );
                httppost.setEntity(reqEntity);
            }
            // The status is printed but not checked, so the body of an error response is returned
            // the same way as a successful one.
            CloseableHttpResponse response = httpclient.execute(httppost);
            try {
                System.out.println("----------------------------------------");
                System.out.println(response.getStatusLine());
                byte[] rsp= EntityUtils.toByteArray(response.getEntity());

                return rsp;
            } finally {
                response.close();
            }
        } finally {
            httpclient.close();
        }
    }


    /**
     * Works like the query-parameter overload but sets headers instead. setHeader replaces any
     * earlier header of the same name, and a null map adds none.
     */
    public static byte[] postHttp(String url,byte[] postBody,String encoding,Map<String,String> headers ) throws Exception{
        CloseableHttpClient httpclient = HttpClients.createDefault();
        try {
            HttpPost httppost = new HttpPost(url);
            if(headers!=null){
                for(Map.Entry<String,String> header:headers.entrySet())
                    httppost.setHeader(header.getKey(),header.getValue());
            }
            if(postBody!=null&&postBody.length>0){
                InputStreamEntity reqEntity = new InputStreamEntity(
                        new ByteArrayInputStream(postBody), postBody.length, ContentType.APPLICATION_OCTET_STREAM
                );
                httppost.setEntity(reqEntity);
            }
            CloseableHttpResponse response = httpclient.execute(httppost);
            try {
                System.out.println("----------------------------------------");
                System.out.println(response.getStatusLine());
                byte[] rsp= EntityUtils.toByteArray(response.getEntity());

                return rsp;
            } finally {
                response.close();
            }
        } finally {
            httpclient.close();
        }
    }

    /**
     * 功能：向指定的URL发送post参数形式的请求
     * 方式：使用Post方式提交数据
     * @param urlStr：发送请求的URL
     * @param postBody：请求参数
     * @return URL响应的内容
     * @throws Exception
     */
    public static byte[] sendPostRequestByForm(String urlStr,byte[] postBody,String encoding,NameValuePair... urlParams) throws Exception{
        // Builds the query string the same way as postHttp: "?1=1" first when there is no '?',
        // then &name=encoded value for each pair.
        if(urlParams!=null&&urlParams.length>0){
            if(urlStr.indexOf("?")==-1){
                urlStr=urlStr+"?1=1";
            }
            for(NameValuePair np:urlParams){
                urlStr=urlStr+"&"+np.getName()+"="+URLEncoder.encode(np.getValue(),encoding);
            }
            System.out.println(urlStr);
        }
        //新建一个URL对象
        URL url = new URL(urlStr);
        //打开一个HttpURLConnection连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        //设置请求方式和超时时间
        conn.setRequestMethod("POST");
        // Both timeouts are 20 seconds, far longer than the proxied GET uses.
        conn.setConnectTimeout(20*1000);//连接超时 单位毫秒
        conn.setReadTimeout(20*1000);//读取超时 单位毫秒
        //Post请求必须设置允许输出
        conn.setDoOutput(true);
        //获得输出流，向服务器写入数据
        conn.getOutputStream().write(postBody);
        // postBody must not be null, since write(null) throws NullPointerException; no
        // Content-Type header is set, so the bytes are sent as given.
        conn.getOutputStream().flush();

        //获得响应输入流
        InputStream inStream = conn.getInputStream();
        // For HTTP error statuses getInputStream throws IOException, so only successful responses
        // reach readBytes, which reads the stream to its end.
        return IOUtil.readBytes(inStream);
    }



    /**
     * Manual check that fetches a quote list through a fixed proxy and decodes the bytes as GBK,
     * the charset this response is read with.
     */
    public static void main(String[] args) throws Exception{
        String ip="203.0.113.10";
        int port= 82;

        byte[] content=httpGetByProxy("http://hq.sinajs.cn/list=sh600798,sz000037,sh601018,sh600425,sz000576,sh600017,sh600260,sh600031",new IPProxy(ip,port));
        System.out.println(new String(content,"gbk"));
    }
}

/*
 * Starts one local HTTP server for the whole class on a free port and checks IOUtil and
 * HttpClientUtil against it. The handler echoes the method, the request URI, the X-Test header and
 * the body, then adds a newline and a non-ASCII line. It answers 404 for /missing, 301 for /moved
 * and 200 otherwise. Each expected string therefore shows how a form joins lines, sends headers or
 * parameters, and maps status codes. The same server also acts as the proxy: proxied requests
 * arrive with an absolute URI, which the echo exposes. The file and URL tests need no server.
 */
package com.elrotec.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.elrotec.core.exception.ResourceMovedException;
import com.elrotec.core.exception.ResourceNotFoundException;
import com.elrotec.core.httpproxy.IPProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** IOUtil and HttpClientUtil against a server on 127.0.0.1 that echoes each request; it also serves as the proxy. */
public class HttpAndFileTest {

	/**
	 * Shared by all tests; startServer sets them once before any test runs.
	 */
	private static HttpServer server;
	private static String base;
	private static int port;

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the OS choose a free port, which is read back after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				// Echo format is "METHOD URI header body\n中文"; a missing header prints as "null"
				// through string concatenation.
				byte[] body = (ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("X-Test")
						+ " " + new String(IOUtil.readBytes(ex.getRequestBody()), "UTF-8") + "\n中文").getBytes("UTF-8");
				// The content length is the UTF-8 byte count, which is longer than the character
				// count because of the non-ASCII line.
				ex.sendResponseHeaders(path.equals("/missing") ? 404 : path.equals("/moved") ? 301 : 200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		port = server.getAddress().getPort();
		base = "http://127.0.0.1:" + port;
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void getContentForms() throws Exception {
		// The one-argument form expects the echoed lines joined with no separator.
		assertEquals("GET /a null 中文", IOUtil.getContent(base + "/a"));
		// The charset form expects every line, including the last, to end in CRLF.
		assertEquals("GET /a null \r\n中文\r\n", IOUtil.getContent(base + "/a", "UTF-8"));
		// On 404 this form returns null, whereas the header form below throws
		// ResourceNotFoundException, and throws ResourceMovedException on 301.
		assertNull(IOUtil.getContent(base + "/missing", "UTF-8"));
		Map<String, String> headers = Collections.singletonMap("X-Test", "h");
		assertEquals("GET /b h \r\n中文\r\n", IOUtil.getContent(base + "/b", "UTF-8", headers));
		try {
			IOUtil.getContent(base + "/missing", "UTF-8", headers);
			fail("404");
		} catch (ResourceNotFoundException expected) {
		}
		try {
			IOUtil.getContent(base + "/moved", "UTF-8", headers);
			fail("301");
		} catch (ResourceMovedException expected) {
		}
		// The request goes to the local server acting as proxy, so the echo shows the absolute
		// URI; finally clears the JVM-wide proxy properties so later requests go direct.
		try {
			assertEquals("GET http://proxied.test/p null \r\n中文\r\n",
					IOUtil.getContent("http://proxied.test/p", "UTF-8", "127.0.0.1", "" + port));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void httpClientForms() throws Exception {
		// httpGet returns the raw response bytes, so the "\n" separator survives unchanged.
		assertEquals("GET /g null \n中文", new String(HttpClientUtil.httpGet(base + "/g"), "UTF-8"));
		try {
			HttpClientUtil.httpGet(base + "/missing");
			fail("404");
		} catch (IllegalArgumentException expected) {
		}
		// Expected URI: the pair is appended after "1=1", and the space in "a b" is encoded as
		// '+'.
		assertEquals("POST /p?1=1&q=a+b null body\n中文", new String(HttpClientUtil.postHttp(base + "/p", "body".getBytes(),
				"UTF-8", new BasicNameValuePair("q", "a b")), "UTF-8"));
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Test", "h");
		assertEquals("POST /p h body\n中文", new String(HttpClientUtil.postHttp(base + "/p", "body".getBytes(), "UTF-8",
				headers), "UTF-8"));
		// The existing query x=1 is kept and q is appended; replace drops the "null " header slot
		// before comparing.
		assertEquals("POST /f?x=1&q=c body\n中文", new String(HttpClientUtil.sendPostRequestByForm(base + "/f?x=1",
				"body".getBytes(), "UTF-8", new BasicNameValuePair("q", "c")), "UTF-8").replace("null ", ""));
		assertEquals("GET http://proxied.test/x null \n中文", new String(HttpClientUtil.httpGetByProxy("http://proxied.test/x",
				new IPProxy("127.0.0.1", port)), "UTF-8"));
	}

	@Test
	public void fileForms() throws Exception {
		// The sub directory does not exist yet, so the first write must create it.
		String a = new File(dir.getRoot(), "sub/a.txt").getPath();
		String b = new File(dir.getRoot(), "b.bin").getPath();
		IOUtil.writeContent(a, "中文", false);
		// The expected results show that appending "" adds no line, while the list adds x and y as
		// separate lines.
		IOUtil.writeContent(a, "", true);
		IOUtil.writeContent(a, Arrays.asList("x", "y"), true);
		assertEquals(Arrays.asList("中文", "x", "y"), IOUtil.getContentSplitByLine(a));
		// getContentFromFile joins lines with nothing, whereas the map form ends each line in
		// CRLF.
		assertEquals("中文xy", IOUtil.getContentFromFile(a));
		assertEquals("中文\r\nx\r\ny\r\n", IOUtil.getContentMapFromFiles("UTF-8", a).get(a));
		IOUtil.writeContent(b, new byte[] { 1, 2 }, false);
		IOUtil.writeContent(b, new byte[] { 3 }, true);
		// Overwriting with 2 bytes and then appending 1 byte gives 3.
		assertEquals(3, new File(b).length());
		// Deleting the root removes its contents and the folder itself.
		IOUtil.deleteFile(dir.getRoot().getPath());
		assertFalse(dir.getRoot().exists());
	}

	@Test
	public void urlRules() {
		assertEquals("http://www.abc.com/a/b", IOUtil.getFullUrl("http://www.abc.com/x/index.html", "/a/b"));
		// "../" goes up from the base directory /ab/c/cd/ to /ab/c/, giving /ab/c/cc/a.asp.
		assertEquals("http://www.abc.com/ab/c/cc/a.asp", IOUtil.getFullUrl("http://www.abc.com/ab/c/cd/index.html", "../cc/a.asp"));
		assertEquals("http://www.abc.com/ab../decd/ad.asp", IOUtil.getFullUrl("http://www.abc.com/ab../decd/index.html", "./ad.asp"));
		assertEquals("http://www.a.com/abc/a.asp", IOUtil.getFullUrl("http://www.a.com/abc/index.html", "a.asp"));
		// A base with no path gets "/" before the relative name.
		assertEquals("http://www.a.com/a.asp", IOUtil.getFullUrl("http://www.a.com", "a.asp"));
		assertEquals("https://b.com/", IOUtil.getFullUrl("http://www.a.com", "https://b.com/"));
		assertEquals("a_b_c.html", IOUtil.genFileName("/a/b/c.html"));
		assertEquals("/a/b", IOUtil.getUriFromUrl("http://h.com/a/b"));
		// A bare root path maps to "index.url".
		assertEquals("index.url", IOUtil.getUriFromUrl("http://h.com/"));
		try {
			IOUtil.getHostFromUrl("h.com/a");
			fail("no scheme");
		} catch (IllegalArgumentException expected) {
		}

		assertEquals("http://h.com/a.html", URLDecorator.decorate("/a.html", null, "http://h.com/x/y.html"));
		assertEquals("http://h.com/x/a.html", URLDecorator.decorate("a.html", null, "http://h.com/x/y.html"));
		// A href without a scheme that starts with a host name is returned unchanged.
		assertEquals("www.b.com/a", URLDecorator.decorate("www.b.com/a", "http://h.com", "http://h.com/y.html"));
		assertEquals("http://h.com/a.html", URLDecorator.decorate("a.html", null, "http://h.com"));
	}
}

/*
 * Tests web helpers with Spring mock servlet objects: the RedirectFilter mapping, the JSON answers
 * of AjaxUtil, the script output of JSUtil, error handling by ErrorUtil, and ReflectUtil filling a
 * bean from request parameters.
 */
package com.elrotec.core.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrotec.core.exception.AException;
import com.elrotec.core.util.AjaxUtil;
import com.elrotec.core.util.ErrorUtil;
import com.elrotec.core.util.JSUtil;
import com.elrotec.core.util.ReflectUtil;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

public class WebHelpersTest {

	@Test
	public void redirectsTheConfiguredUrisAndPassesTheOthersOn() throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		// The init parameter name is the request URI with its query string, and its value is the
		// redirect target.
		config.addInitParameter("/old.do?id=1", "/new.do");
		RedirectFilter filter = new RedirectFilter();
		filter.init(config);

		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/old.do");
		request.setQueryString("id=1");
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		assertEquals("/new.do", response.getRedirectedUrl());
		// A redirected request never reaches the chain.
		assertNull(chain.getRequest());

		// Without the query string the URI no longer matches; the chain can be reused because the
		// first request never called it.
		request = new MockHttpServletRequest("GET", "/old.do");
		response = new MockHttpServletResponse();
		filter.doFilter(request, response, chain);
		assertNull(response.getRedirectedUrl());
		assertSame(request, chain.getRequest());
	}

	@Test
	public void ajaxAndScriptAnswers() throws Exception {
		assertTrue(AjaxUtil.isAsyn("1"));
		assertFalse(AjaxUtil.isAsyn("0"));
		assertFalse("a missing flag is not asynchronous", AjaxUtil.isAsyn(""));
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Success and failure each write fixed JSON with code 0 or 1 and a UTF-8 JSON content
		// type.
		AjaxUtil.outputSuccessCommon(response);
		assertEquals("{\"result\":\"true\",\"code\":0}", response.getContentAsString().trim());
		assertEquals("text/json;charset=utf-8", response.getContentType());
		response = new MockHttpServletResponse();
		AjaxUtil.outputFailMsgCommon(response);
		assertEquals("{\"result\":\"fail\",\"code\":1}", response.getContentAsString().trim());
		assertEquals("text/json;charset=utf-8", response.getContentType());

		response = new MockHttpServletResponse();
		// Quotes and the newline are backslash-escaped and < becomes \x3c, so the message cannot
		// end the script element early.
		JSUtil.alertAndToPage(response, "say \"hi\"\n</script>", "/next.do");
		assertEquals("<script type=\"text/javascript\">alert(\"say \\\"hi\\\"\\n\\x3c/script>\");"
				+ "window.location.href=\"/next.do\";</script>", response.getContentAsString().trim());
		response = new MockHttpServletResponse();
		// A backslash is doubled inside the JavaScript string.
		JSUtil.alert(response, "a\\b");
		assertEquals("<script type=\"text/javascript\">alert(\"a\\\\b\");</script>", response.getContentAsString().trim());
		// Lines break with CRLF after {, after each statement's ; and after }, and the body is
		// indented one space, while the semicolons inside for(...) stay in place.
		assertEquals("for(i=0;i<2;i++){\r\n x();\r\n}\r\n", JSUtil.formatJS("for(i=0;i<2;i++){x();}"));
	}

	@Test
	public void errorMessagesAreAnsweredOrThrown() throws Exception {
		Logger logger = Logger.getLogger(WebHelpersTest.class);
		ModelAndView mv = new ModelAndView();
		// With the asynchronous flag set, an AException's message goes into the model under result
		// as a JSON-like string with code 1.
		ErrorUtil.genErrorMsg(mv, new AException("名称重复"), logger, true);
		assertEquals("{'code':1,'desc':'名称重复'}", mv.getModel().get("result"));
		try {
			// Without the flag, an unexpected exception is rethrown with a fixed generic message
			// instead of its own text.
			ErrorUtil.genErrorMsg(mv, new RuntimeException("internal"), logger, false);
			fail("thrown when not asynchronous");
		} catch (Exception e) {
			assertEquals("操作出现未知错误，请将错误信息反馈给管理员，谢谢", e.getMessage());
		}
	}

	public static class Form {
		String name;
		int age;
		int id;
		char grade;
		Integer rank;
		boolean member;

		public void setRank(Integer rank) {
			this.rank = rank;
		}

		public void setMember(boolean member) {
			this.member = member;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setGrade(char grade) {
			this.grade = grade;
		}
	}

	@Test
	public void requestParametersFillTheBeanButNotItsId() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("name", "ann");
		// AGE fills setAge, so names match regardless of case; the id parameter is skipped,
		// leaving 0, and other, having no setter, is ignored.
		request.addParameter("AGE", "30");
		request.addParameter("id", "9");
		request.addParameter("other", "x");
		// String values are converted to the char, Integer and boolean setter types.
		request.addParameter("grade", "A");
		request.addParameter("rank", "2");
		request.addParameter("member", "true");
		Form form = (Form) ReflectUtil.invokeAll(new Form(), request);
		assertEquals("ann", form.name);
		assertEquals(30, form.age);
		assertEquals(0, form.id);
		assertEquals('A', form.grade);
		assertEquals(Integer.valueOf(2), form.rank);
		assertTrue(form.member);
	}
}

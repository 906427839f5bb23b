/*
 * Servlet filter that redirects a request whose URI plus query string exactly matches a filter
 * init-parameter name, sending the client to that parameter's value; any other request passes down
 * the chain.
 */
package com.elrotec.core.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class RedirectFilter implements Filter {
	
	Logger logger = Logger.getLogger(RedirectFilter.class);
	
	FilterConfig config ;

	public void destroy() {
		this.config =null;
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
    	String re =  ((HttpServletRequest)request).getRequestURI();
    	String que = ((HttpServletRequest)request).getQueryString();
    	// For example, URI /a with query x=1 gives key "/a?x=1"; without a query the key is just
    	// "/a".
    	String r = re+(que==null?"":"?"+que);
    	logger.info("ger remote request is "+r);
    	if(config.getInitParameter(r)!=null){
    		try {
    			logger.info("send redirect to "+config.getInitParameter(r));
    			((HttpServletResponse)response).sendRedirect(config.getInitParameter(r));
			} catch (Exception e) {
				logger.error("",e);
			}
    		// A matched request never reaches the chain, even when sendRedirect fails and the
    		// failure is only logged.
    		return ;
    	}
    	chain.doFilter(request, response);
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		this.config = filterConfig;
	}

}

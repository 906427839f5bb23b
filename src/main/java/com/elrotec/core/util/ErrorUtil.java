/*
 * Logs an exception, then either stores its message in the model when asyn is true or throws it as
 * a new Exception; messages from anything other than an AException are replaced with a fixed
 * generic text.
 */
package com.elrotec.core.util;

import com.elrotec.core.exception.AException;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public class ErrorUtil {
	public static void genErrorMsg(ModelAndView mv, Exception e,
			Logger logger, boolean asyn) throws Exception {
		logger.error("error", e);
		String errMsg = "操作出现未知错误，请将错误信息反馈给管理员，谢谢";
		if (e instanceof AException) {
			errMsg = e.getMessage();
		}
		if (asyn) {
			mv.addObject("result", "{'code':1,'desc':'" + errMsg + "'}");
			return;
		}
		throw new Exception(errMsg);
	}
}

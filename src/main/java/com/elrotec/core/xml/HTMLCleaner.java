/*
 * Contract for turning raw content into cleaned text, given a parameter holder.
 */
package com.elrotec.core.xml;

import com.elrotec.core.CommonParamsHolder;

public interface HTMLCleaner {
	String clean(String content,CommonParamsHolder ctx) throws Exception ;
}

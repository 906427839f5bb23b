/*
 * Pairs a match expression string with the ExpType that tells PatternUtil how to apply it.
 */
package com.elrotec.core.pattern;

public class Exp {

	public Exp(String exp, ExpType type) {
		super();
		this.exp = exp;
		this.type = type;
	}
	
	public String exp;
	public ExpType type;
}

/*
 * Picks which SearchMode list a field joins, and so its SQL operator.
 */
package com.elrotec.core.dao.search;

public enum SEARCHTYPE {
	IN, LIKE, EQUALS
}

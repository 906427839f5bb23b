/*
 * Chooses whether SearchMode lowercases both the column and the bound value.
 */
package com.elrotec.core.dao.search;

public enum CASESENSITIVESETTING {
	CASESENSITIVE, CASEINSENSITIVE
}

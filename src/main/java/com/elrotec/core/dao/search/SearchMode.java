/*
 * Collects search fields into three groups by match type and turns them into a SQL condition
 * fragment plus the values to bind. Callers add fields through addSearchField, then call one
 * buildSearchSQL overload with a holder that is filled as the text is built. The List form writes
 * positional ? markers and appends values in marker order. The Map form writes named :searchField
 * markers and puts each value under its marker's name. Conditions are joined with and, ordered as
 * all like fields, then in fields, then equals fields, each group in insertion order.
 */
package com.elrotec.core.dao.search;

import com.elrotec.core.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchMode {

	private List<SearchableField> likeFields;
	private List<SearchableField> inFields;
	private List<SearchableField> equalsFields;
	
	public SearchMode() {
		likeFields = new ArrayList<SearchableField>();
		inFields = new ArrayList<SearchableField>();
		equalsFields = new ArrayList<SearchableField>();
	}
	
	/**
	 * Appends one value to valueList for each ? it writes, in the same order, so the returned text
	 * and the list must be bound together. Example: one case-insensitive like field and one
	 * case-sensitive equals field give " 1=1  and lower(f1) like  ?  and f2 = ? " and two list
	 * entries.
	 */
	public String buildSearchSQL(List valueList) {
		StringBuilder sb = new StringBuilder();
		// The constant true term lets every condition start with " and ", so a SearchMode with no
		// fields still yields a valid clause.
		sb.append(" 1=1 ");
		for (SearchableField field : likeFields) {
			if(field.getCaseSetting() == CASESENSITIVESETTING.CASEINSENSITIVE) {
				sb.append(" and lower(").append(field.getFieldName()).append(") like ").append(" ? ");
				// The value is lowercased to match lower() on the column, so the comparison
				// ignores case on both sides. No wildcards are added, so any % must already be in
				// the field value.
				valueList.add(Utils.null2String(field.getFieldValue()).toLowerCase());
			} else {
				sb.append(" and ").append(field.getFieldName()).append(" like ").append(" ? ");
				valueList.add(Utils.null2String(field.getFieldValue()));
			}
		}
		for (SearchableField field : inFields) {
			if(field.getCaseSetting() == CASESENSITIVESETTING.CASEINSENSITIVE) {
				// A single placeholder binds one value, so an in condition here matches just that
				// one value.
				sb.append(" and lower(").append(field.getFieldName()).append(") in ( ").append("?").append(") ");
				valueList.add(Utils.null2String(field.getFieldValue()).toLowerCase());
			} else {
				sb.append(" and ").append(field.getFieldName()).append(" in( ").append("?").append(") ");
				valueList.add(Utils.null2String(field.getFieldValue()));
			}
		}
		for (SearchableField field : equalsFields) {
			if(field.getCaseSetting() == CASESENSITIVESETTING.CASEINSENSITIVE) {
				sb.append(" and lower(").append(field.getFieldName()).append(") = ").append("?").append(" ");
				valueList.add(Utils.null2String(field.getFieldValue()).toLowerCase());
			} else {
				sb.append(" and ").append(field.getFieldName()).append(" = ").append("?").append(" ");
				valueList.add(Utils.null2String(field.getFieldValue()));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Named-parameter form of the builder. The counter only rises during a call, so each marker
	 * name is distinct within one call, and each name is used as the key for its value. Entries
	 * already in valueMap under the same names are overwritten.
	 */
	public String buildSearchSQL(Map valueMap) {
		StringBuilder sb = new StringBuilder();
		sb.append(" 1=1 ");
		int fieldIndex = 0;
		for (SearchableField field : likeFields) {
			if(field.getCaseSetting() == CASESENSITIVESETTING.CASEINSENSITIVE) {
				sb.append(" and lower(").append(field.getFieldName()).append(") like ").append(" :searchField").append(fieldIndex).append(" ");
				valueMap.put("searchField"+fieldIndex, Utils.null2String(field.getFieldValue()).toLowerCase());
			} else {
				sb.append(" and ").append(field.getFieldName()).append(" like ").append(" :searchField").append(fieldIndex).append(" ");
				valueMap.put("searchField"+fieldIndex, Utils.null2String(field.getFieldValue()));
			}
			fieldIndex++;
		}
		for (SearchableField field : inFields) {
			fieldIndex++;
			if(field.getCaseSetting() == CASESENSITIVESETTING.CASEINSENSITIVE) {
				sb.append(" and lower(").append(field.getFieldName()).append(") in ( ").append(" :searchField").append(fieldIndex).append(") ");
				valueMap.put("searchField"+fieldIndex, Utils.null2String(field.getFieldValue()).toLowerCase());
			} else {
				sb.append(" and ").append(field.getFieldName()).append(" in( ").append(":searchField").append(fieldIndex).append(") ");
				valueMap.put("searchField"+fieldIndex, Utils.null2String(field.getFieldValue()));
			}
		}
		for (SearchableField field : equalsFields) {
			fieldIndex++;
			if(field.getCaseSetting() == CASESENSITIVESETTING.CASEINSENSITIVE) {
				sb.append(" and lower(").append(field.getFieldName()).append(") = ").append(":searchField").append(fieldIndex).append(" ");
				valueMap.put("searchField"+fieldIndex, Utils.null2String(field.getFieldValue()).toLowerCase());
			} else {
				sb.append(" and ").append(field.getFieldName()).append(" = ").append(":searchField").append(fieldIndex).append(" ");
				valueMap.put("searchField"+fieldIndex, Utils.null2String(field.getFieldValue()));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Each type matches at most one branch; a null type adds nothing. The same field may be added
	 * more than once, under the same or different types.
	 */
	public void addSearchField(SearchableField field, SEARCHTYPE type) {
		if(SEARCHTYPE.LIKE == type) {
			likeFields.add(field);
		}
		if(SEARCHTYPE.IN == type) {
			inFields.add(field);
		}
		if(SEARCHTYPE.EQUALS == type) {
			equalsFields.add(field);
		}
	}

	public List<SearchableField> getLikeFields() {
		return likeFields;
	}

	/**
	 * The setters replace the list that addSearchField appends to; setting null makes both
	 * builders throw when they loop over it.
	 */
	public void setLikeFields(List<SearchableField> likeFields) {
		this.likeFields = likeFields;
	}

	public List<SearchableField> getInFields() {
		return inFields;
	}

	public void setInFields(List<SearchableField> inFields) {
		this.inFields = inFields;
	}

	public List<SearchableField> getEqualsFields() {
		return equalsFields;
	}

	public void setEqualsFields(List<SearchableField> equalsFields) {
		this.equalsFields = equalsFields;
	}
}

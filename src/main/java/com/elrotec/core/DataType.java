/*
 * Lists the value kinds a Set annotation can declare for its column.
 */
package com.elrotec.core;

public enum DataType {
	INT, LONG, OBJECT, FLOAT, DOUBLE, CHAR, STRING, DATE, CLOB, BLOB, BYTE, BOOL
}

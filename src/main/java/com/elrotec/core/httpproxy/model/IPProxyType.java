/*
 * Names two proxy kinds as enum constants: HTTP and FTP.
 */
package com.elrotec.core.httpproxy.model;

public enum IPProxyType {
	HTTP,FTP
}

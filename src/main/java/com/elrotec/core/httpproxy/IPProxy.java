/*
 * Mutable pair of a proxy host address and port, kept in public fields.
 */
package com.elrotec.core.httpproxy;

/**
 * http代理的地址与端口
 * 
 */
public class IPProxy {
	public String ip;
	public int port;

	public IPProxy(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
}

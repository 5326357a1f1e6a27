/*
 * Holds the proxy settings: three char values and a log path, each with a plain getter and setter
 * and no checks. A char is an unsigned 16-bit value, so the port can range from 0 to 65535.
 */
package com.solvalor.seclib.proxy;

/**
 * Config是Proxy的参数
 * @Title	本代码是ProxyConfig，用于配置Proxy
 */
public class ProxyConfig {
	public char getBindport_app() {
		return bindport_app;
	}
	public void setBindport_app(char bindport_app) {
		this.bindport_app = bindport_app;
	}
	public char getNetwork_type() {
		return network_type;
	}
	public void setNetwork_type(char network_type) {
		this.network_type = network_type;
	}
	public char getLoglevel() {
		return loglevel;
	}
	public void setLoglevel(char loglevel) {
		this.loglevel = loglevel;
	}
	public String getLogpath() {
		return logpath;
	}
	public void setLogpath(String logpath) {
		this.logpath = logpath;
	}
	char bindport_app;
	char network_type;
	char loglevel;
	String logpath;
}

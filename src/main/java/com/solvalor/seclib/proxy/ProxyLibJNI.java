/*
 * Connects Java to the native SecProxyJNI library, which the static block loads when the class
 * initialises. A single shared instance forwards start, stop, status, config and network-change
 * calls to native code. The native side calls the private notify methods back, and these pass each
 * event to the callbacks that startProxy stored and keep the retry flag returned on disconnect.
 */
package com.solvalor.seclib.proxy;

/** 本代码是presentation的java部分,其作用是启动和停止加密传输
 * @Title	该类是java native的接口,native部分以SecProxyJNI库形式加载.
 */
public class ProxyLibJNI {


	/** 单例模式*/
	private static ProxyLibJNI instance_ = new ProxyLibJNI();
	private static ProxyCallbacks callback_ = new ProxyCallbacksDefaultImpl();
	/**
	 * Stays -1 until the first disconnect reaches callbacks that are not null.
	 */
	private static int retry_flag_ = -1;

	private ProxyLibJNI() {
		
	}
	
	/** 获取单例实例
	 * */
	public static synchronized ProxyLibJNI getInstance() {
		return instance_;
	}

	/* 客户端错误回调,由native层调用. */
	@SuppressWarnings("unused")
	private int presDisconnNotify(int error_code) {
		if (callback_ == null) {
			return 0;
		}
		retry_flag_ = callback_.presDisconnNotify(error_code);
		return retry_flag_;
	}
	
	@SuppressWarnings("unused")
	private void presConnNotify() {
		if(callback_!=null){
			callback_.presConnNotify();
		}
	}

	/**
	 * 该方法用来启动Proxy库
	 * 
	 * @param config 配置参数
	 * @param callback 回调实例
	 */
	public int startProxy(ProxyConfig config,ProxyCallbacks callback) {
		// Passing null makes later notifications do nothing, and disconnects then return 0.
		callback_ = callback;
		return startProxy_i(config);
	}
	
	/**
	 * 该方法用来启动Proxy库
	 * 
	 * @param config 配置参数
	 */
	public native int startProxy_i(ProxyConfig config);

	/** 用来停止Proxy库，释放资源*/
	public native void stopProxy();
	/** 用来获取Proxy库所有的参数*/
	public native ProxyConfig getConfig();
	/** 用来获取Proxy库的状态*/
	public native int getStatus();
	/** 当网络状态发生改变的时候通知Proxy库
	 * @param net_type 网络类型
	 */
	public native void networkChanged(char net_type);
	
	static {
		System.loadLibrary("SecProxyJNI");
	}
}

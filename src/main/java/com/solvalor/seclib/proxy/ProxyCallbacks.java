package com.solvalor.seclib.proxy;

/**
 * 本代码为presentation server伴生类，用于通话失败的反馈
 * @Title	本接口是存储presentation的回调函数，用于失败的反馈
 */
public interface ProxyCallbacks {
	/**
	 * 该方法用于通知上层应用，通信断开
	 * @param error_code 错误码
	 * @return 重新加载标志
	 */
	public int presDisconnNotify(int error_code);
	
	/** 该方法用于通知上层应用，通信已连接 */
	public void presConnNotify();
}

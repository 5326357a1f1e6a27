/*
 * Callbacks that ignore every event: a disconnect always returns 0 as its retry flag, and a
 * connect does nothing.
 */
package com.solvalor.seclib.proxy;

/** ProxyCallbacks的默认实现
 * */
public class ProxyCallbacksDefaultImpl implements ProxyCallbacks {

	/* (non-Javadoc)
	 * @see com.solvalor.seclib.proxy.ProxyCallbacks#presDisconnNotify(int)
	 */
	@Override
	public int presDisconnNotify(int error_code) {
		return 0;
	}
	
	@Override
	public void presConnNotify() {

	}

}

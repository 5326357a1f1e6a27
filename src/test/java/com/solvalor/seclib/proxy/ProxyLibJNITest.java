/*
 * Drives the native proxy on a loopback port, recording each callback as a string in a blocking
 * queue so the test thread can wait for connect and disconnect events in order. The tests check
 * status codes, a byte sent and read back, a network change, and that startProxy fails while the
 * port is held.
 */
package com.solvalor.seclib.proxy;

import static org.junit.Assert.assertEquals;

import java.net.*;
import java.util.concurrent.*;
import org.junit.Test;

public class ProxyLibJNITest implements ProxyCallbacks {
	static final char PORT = 47211;
	static final InetAddress HOST = InetAddress.getLoopbackAddress();
	ProxyLibJNI lib = ProxyLibJNI.getInstance();
	ProxyConfig config = new ProxyConfig();
	LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
	int retry = 1;

	{
		config.setBindport_app(PORT);
	}

	public int presDisconnNotify(int error_code) {
		events.add("down " + error_code);
		// This value goes back to the native side on each disconnect; noRetryBusyPort sets it to 0
		// first.
		return retry;
	}

	public void presConnNotify() {
		events.add("up");
	}

	@Test(timeout = 9000)
	public void lifecycle() throws Exception {
		assertEquals(0, lib.startProxy(config, this));
		assertEquals(1, lib.getStatus());
		for (int i = 0; i < 2; i++) {
			try (Socket app = new Socket(HOST, PORT)) {
				assertEquals("up", events.take());
				assertEquals(2, lib.getStatus());
				app.getOutputStream().write(7);
				assertEquals(7, app.getInputStream().read());
			}
			assertEquals("down 0", events.take());
		}
		lib.networkChanged((char) 2);
		assertEquals(2, lib.getConfig().getNetwork_type());
		try (Socket app = new Socket(HOST, PORT)) {
			assertEquals("up", events.take());
			lib.stopProxy();
			assertEquals("down 0", events.take());
			assertEquals(0, lib.getStatus());
		}
		// Binding this port succeeds only once the proxy has released it.
		new ServerSocket(PORT, 1, HOST).close();
	}

	@Test(timeout = 9000)
	public void noRetryBusyPort() throws Exception {
		retry = 0;
		assertEquals(0, lib.startProxy(config, this));
		new Socket(HOST, PORT).close();
		while (lib.getStatus() != 0) Thread.sleep(9);
		lib.stopProxy();
		try (ServerSocket taken = new ServerSocket(PORT, 1, HOST)) {
			assertEquals(-1, lib.startProxy(config, this));
		}
	}
}

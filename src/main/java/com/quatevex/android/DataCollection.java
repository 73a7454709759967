/*
 * Measures how many milliseconds two network probes take. The first resolves a domain through the
 * system resolver, and the second opens a TCP connection to port 80 of an address with a 2000 ms
 * timeout. Both return the difference between two HttpDnsTools.currentTimeMillis readings on
 * success and -1 on failure. The DnsEvent arguments are not read.
 */
package com.quatevex.android;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class DataCollection {

	/**
	 * Connect timeout in milliseconds, passed to Socket.connect in getHttpByTestMode.
	 */
	private static int timeout = 2000;

	protected static void sendDataCollection(final String domain,
			final ArrayList<HttpDnsOrigin> list) {

		// TODO 数据上报
	}

	/**
	 * 获取本地dns信息
	 * 
	 * @param domain
	 * @param event
	 */
	public static long getIpBySystemDns(final String domain, DnsEvent event) {

		long cost = -1;
		long sl = HttpDnsTools.currentTimeMillis();
		boolean WsuccessFlag = false;
		try {
			InetAddress address = InetAddress.getByName(domain);
			if (null == address) {
				return cost;
			}
			WsuccessFlag = true;
		} catch (Exception e) {
			HttpDnsLog.Logd("httpdns", "local dns relslove failed"
					+ e.getMessage());
		} finally {
			// The flag is set only after getByName returns a non-null address. If the lookup
			// throws, cost keeps its -1 sentinel.
			if (WsuccessFlag) {
				long el = HttpDnsTools.currentTimeMillis();
				cost = el - sl;
			}
		}
		return cost;
	}

	public static long getHttpByTestMode(final String ip,DnsEvent event) {
		long cost =-1;
		long sl = 0;
		Socket socket = null;
		try {
			// The start time is taken before the socket is created, so the measured cost includes
			// socket setup as well as the connect.
			sl = HttpDnsTools.currentTimeMillis();
			socket = new Socket();

			InetSocketAddress isa = new InetSocketAddress(ip, 80);

			socket.connect(isa, timeout);
		} catch (IOException e) {
			HttpDnsLog.Logd("httpdns", "socket connect failed" + e.getMessage());

		} finally {
			// isConnected is false when connect threw, so cost stays -1. On success the time is
			// read before close, which keeps the close out of the measurement.
			if (socket != null && socket.isConnected()) {
				long el = HttpDnsTools.currentTimeMillis();
				cost = el - sl;
				try {
					socket.close();
				} catch (IOException e) {
					HttpDnsLog.Logd("httpdns",
							"socket close failed" + e.getMessage());
				}
			}
		}
		return cost;

	}

}

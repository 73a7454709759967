/*
 * Wraps a MINA NIO connector as a single TCP client session whose traffic is framed by the command
 * codec and whose decoded messages go to a listener. connect builds the connector once, starts an
 * asynchronous connect and blocks until sessionOpened stores the session and releases a semaphore.
 * ioSession is shared between caller methods and MINA callback threads: sessionClosed and
 * exceptionCaught clear it, while write and isConnected test it.
 */
package com.elraro.sdk.m;

import android.util.Log;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LogLevel;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ClientMinaConnect extends IoHandlerAdapter{
	private IConnectListener connectListener;


	private NioSocketConnector nioSocketConnector = null;
	private IoSession ioSession = null;

	/**
	 * Released by sessionOpened to wake the thread blocked in connect.
	 */
	private Semaphore semConnect = new Semaphore(0);
	/**
	 * Released by sessionClosed; close waits on it briefly.
	 */
	private Semaphore semClose = new Semaphore(0);

	public void setIConnectListener(IConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	public boolean connect(String hostName, int port, byte type) {
		boolean isConnected = true;
		try {
			// An existing session is reused and reported as connected without reconnecting.
			if(null == ioSession){
				if(null == nioSocketConnector) {
					nioSocketConnector = new NioSocketConnector();
					LoggingFilter loggingFilter = new LoggingFilter();
					loggingFilter.setSessionClosedLogLevel(LogLevel.NONE);
					loggingFilter.setSessionCreatedLogLevel(LogLevel.NONE);
					loggingFilter.setSessionOpenedLogLevel(LogLevel.NONE);
					loggingFilter.setMessageReceivedLogLevel(LogLevel.NONE);
					loggingFilter.setMessageSentLogLevel(LogLevel.NONE);
					nioSocketConnector.getFilterChain().addLast("logger", loggingFilter);
					nioSocketConnector.getFilterChain().addLast("codec",
							new ProtocolCodecFilter(new CommandCodecFactory(type)));
					// Three second connect timeout, matching the wait below; sessions idle for 60
					// seconds in both directions get a sessionIdle callback.
					nioSocketConnector.setConnectTimeoutMillis(1000 * 3);
					nioSocketConnector.getSessionConfig().setReuseAddress(true);
					nioSocketConnector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 60);
					nioSocketConnector.setHandler(this);
				}

				SocketAddress socketAddress = new InetSocketAddress(hostName, port);
				// created before connecting so an early sessionOpened release is not lost
				semConnect = new Semaphore(0);
				nioSocketConnector.connect(socketAddress);
				// Returns false if no session opens within three seconds; the connector is kept
				// for the next attempt.
				isConnected = semConnect.tryAcquire(1000 * 3, TimeUnit.MILLISECONDS);
			}else{
				isConnected = true;
			}
		} catch (Exception e) {
			Log.d("3215", "连接异常");
			isConnected = false;
			e.printStackTrace();
		}
		return isConnected;
	}

	public void close(){
		try{
			if(null != ioSession){
				// close(true) closes the session at once without flushing queued writes, and the
				// wait below gives sessionClosed up to one second.
				ioSession.close(true);
				try {
					semClose = new Semaphore(0);
					semClose.tryAcquire(1000, TimeUnit.MILLISECONDS);
				}catch (Exception e) {
					e.printStackTrace();
				}
				ioSession = null;
			}
			// The connector is disposed too, so connect must run again before any write.
			if(null != nioSocketConnector){
				nioSocketConnector.dispose();
				nioSocketConnector = null;
			}
		}catch (Exception e){

		}

	}

	public boolean write(byte bytes[]){
		try {
			if(null != nioSocketConnector && null != ioSession){
				// MINA queues the write and returns, so true means queued, not delivered; the
				// array passes through CommandEncoder for framing.
				ioSession.write(bytes);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public boolean isConnected(){
		try {
			if(null != nioSocketConnector && null != ioSession){
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		// Any session error discards the connector as well, so the next connect builds a fresh
		// one.
		ioSession = null;
		if(null != nioSocketConnector){
			nioSocketConnector.dispose();
			nioSocketConnector = null;
		}
		if (connectListener != null) {
			connectListener.onClose();
		}
		super.exceptionCaught(session, cause);
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		if (connectListener != null) {
			connectListener.messageReceived(message);
		}
		super.messageReceived(session, message);
	}

	@Override
	public void messageSent(IoSession session, Object message)
			throws Exception {
		super.messageSent(session, message);
		// Arrays given to write arrive here as the original byte array, logged as GB2312 text.
		String strMsg = new String((byte[]) message, "GB2312");
		Log.d("Connect2Control", "send = " + strMsg);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		ioSession = null;
		semClose.release();
		if (connectListener != null) {
			connectListener.onClose();
		}
		super.sessionClosed(session);
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		((SocketSessionConfig) session.getConfig()).setSoLinger(0);
		super.sessionCreated(session);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		super.sessionIdle(session, status);
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		ioSession = session;
		semConnect.release();
		super.sessionOpened(session);
	}

}

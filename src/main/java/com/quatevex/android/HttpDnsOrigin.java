/*
 * Holds one resolved address (IP, plain and secure port, ttl and SPDY flag); values are fixed at
 * construction and only read through getters.
 */
package com.quatevex.android;

public class HttpDnsOrigin {
	
	private String ip;
	private int port;
	private long ttl;
	private int securityPort;
	private boolean canSPDY = false;
	
	
	public HttpDnsOrigin(){
		ip = null;
		port = 0;
		ttl = 0;
		securityPort = 0;
		
	}
	
	public HttpDnsOrigin(String ip, int port, int sPort, long ttl, boolean canSPDY){
		this.ip = ip;
		this.port = port;
		this.ttl = ttl;
		this.securityPort = sPort;
		this.canSPDY = canSPDY;
	}
	
	/**
	 * This constructor leaves securityPort at 0 and canSPDY false.
	 */
	public HttpDnsOrigin(String ip, int port, long ttl){
		this.ip = ip;
		this.port = port;
		this.ttl = ttl;
	}
	
	public String getOriginIP(){
		return ip;
	}
	
	public int getOriginPort(){
		return port;
	}
	
	public long getOriginTTL(){
		return ttl;
	}
	
	public int getOriginsecurityPort(){
		return securityPort;
	}
	
	public boolean canWithSPDY(){
		return canSPDY;
	}
	
	@Override
	public String toString(){
		
		// Example: ip, port 80, sport 443, ttl 60 gives "<ip> port 80 sport 443 ttl 60 spdy
		// false".
		String res = ip + " port " + String.valueOf(port)+ " sport " + String.valueOf(securityPort) +
	               " ttl " + String.valueOf(ttl) + " spdy " + canSPDY;
		return res;
	}
		
}

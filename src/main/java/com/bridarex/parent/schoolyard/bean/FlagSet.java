/*
 * Holds a bit mask that callers set, clear and test with the FLAG_ constants; reset and setAll
 * both turn on the low sixteen bits.
 */
package com.bridarex.parent.schoolyard.bean;

// 位标志集合，非线程安全
public class FlagSet {
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_4 = 4;
	
	private int flags;
	
	
	
	public void reset(){
		flags = 0xFFFF;
	}
	
	public void addFlags(int newFlags){
		flags |= newFlags;
	}
	
	public void removeFlags(int flag){
		flags = flags & (~flag);
	}
	
	/**
	 * True when any one of the given bits is set, not only when all are.
	 */
	public boolean hasFlags(int flags){
		return (this.flags & flags) > 0;
	}
	
	
	public void setAll(){
		flags = 0xFFFF;
	}
}

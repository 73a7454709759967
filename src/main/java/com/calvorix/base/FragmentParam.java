/*
 * Plain holder pairing a CubeFragment, a Class and an arbitrary data object.
 */
package com.calvorix.base;

public class FragmentParam {
	public CubeFragment from;
	public Class<?> cls;
	public Object data;
}

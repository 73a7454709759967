/*
 * Mutable holder that groups a source CubeFragment, a class and an arbitrary data object.
 */
package com.quatevex.core.base;

public class FragmentParam {
	public CubeFragment from;
	public Class<?> cls;
	public Object data;
}

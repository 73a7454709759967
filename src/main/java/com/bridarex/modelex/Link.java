/*
 * Adds only a serial version id to the shared Link base type, inheriting all of its state and
 * behaviour.
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class Link extends com.quatevex.common.bean.Link implements Serializable {
    private static final long serialVersionUID = -8953689011600217117L;
}

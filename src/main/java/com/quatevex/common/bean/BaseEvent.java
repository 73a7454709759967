/*
 * Empty serializable base type for event classes to extend.
 */
package com.quatevex.common.bean;

import java.io.Serializable;

public abstract class BaseEvent implements Serializable {
}

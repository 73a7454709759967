/*
 * Abstract root type for events; it is Serializable and declares no members.
 */
package com.calvorix.eventbus;

import java.io.Serializable;

public abstract class BaseEvent implements Serializable {
}

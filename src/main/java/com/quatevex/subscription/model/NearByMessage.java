/*
 * Subclass of TcBaseMessage that declares nothing, so it inherits all state and behaviour and only
 * gives these messages a distinct type.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.TcBaseMessage;

public class NearByMessage extends TcBaseMessage{

}

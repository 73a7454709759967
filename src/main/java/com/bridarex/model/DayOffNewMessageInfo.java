package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * The answer of the latest-leave-message request (leave appHandle). The message screens only pass
 * it on to their views, which read none of its fields.
 */
public class DayOffNewMessageInfo implements KeepClass, Serializable {

}

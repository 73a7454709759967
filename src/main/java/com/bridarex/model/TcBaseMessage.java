package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * The answer of the latest-message request of the city-news (Tc) and nearby (NearBy) lists. The
 * message screens only pass it on to their views, which read none of its fields.
 */
public class TcBaseMessage implements KeepClass, Serializable {

}

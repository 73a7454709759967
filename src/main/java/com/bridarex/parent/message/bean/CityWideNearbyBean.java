package com.bridarex.parent.message.bean;

import java.io.Serializable;

/**
 * The answer of the city-wide nearby messages (/appOpenServer/msgRec/getMsgRecNew); the caller
 * hands it on whole.
 */
public class CityWideNearbyBean implements Serializable {
}

package com.bridarex.modelex;

import java.io.Serializable;

/**
 * The answer of the start-ad check request; the screens only pass it on.
 */
public class CheckAdsResult implements Serializable {
}

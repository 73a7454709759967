package com.business.advert.model;

import java.io.Serializable;

/**
 * The home "JX" banner ad (/banner/getHomeBanner), cached whole under "ad_001".
 */
public class JxAdInfo implements Serializable {
}

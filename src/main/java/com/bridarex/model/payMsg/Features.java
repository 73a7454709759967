/*
 * Empty type that only implements KeepClass; Result stores one in its features field.
 */
package com.bridarex.model.payMsg;

import com.bridarex.ding.detail.KeepClass;

public class Features implements KeepClass {
}

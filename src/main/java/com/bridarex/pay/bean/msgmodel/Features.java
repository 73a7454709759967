/*
 * Empty class used as the type of the message model's features field.
 */
package com.bridarex.pay.bean.msgmodel;

public class Features {
}

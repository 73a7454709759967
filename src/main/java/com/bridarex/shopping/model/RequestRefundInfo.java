package com.bridarex.shopping.model;

import java.io.Serializable;

/**
 * The answer handed to OrderShoppingContract's view; no caller reads a field of it yet.
 */
public class RequestRefundInfo implements Serializable {
}

package com.quatevex.subscription.model;

import java.io.Serializable;

/**
 * The signed-in parent's basic profile as the module's UserManager keeps it.
 */
public class ParentBasicsInfo implements Serializable {
}

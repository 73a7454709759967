/*
 * Abstract Serializable base whose subclasses supply a title id and a fragment type string.
 */
package com.bridarex.parent.find.bean;

import java.io.Serializable;

public abstract class TitleBaseBean implements Serializable{
    public abstract String getTitleId();
    public abstract String getFragmentType();
}

/*
 * Empty serializable class marked deprecated, with no fields or behaviour.
 */
package com.bridarex.raisingchild.model;

import java.io.Serializable;

@Deprecated
public class ChangeFollowRecInfo implements Serializable{
}

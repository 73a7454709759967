/*
 * Adds no members; behaves exactly as TcBaseMessage while also implementing KeepClass.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

public class NearByMessage extends TcBaseMessage implements KeepClass {

}

/*
 * An empty deprecated class that declares no fields, methods or constructors.
 */
package com.quatevex.common.utils.image;

@Deprecated
public class LegacyImageMarker {

}

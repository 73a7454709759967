/*
 * Declares IMUploadUtils, a public class with no fields or methods.
 */
package com.bridarex.im.upload;

public class IMUploadUtils {

}

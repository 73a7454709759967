/*
 * Declares an empty public class with no fields or methods.
 */
package com.bridarex.im.upload;

public class UploadStub {
}

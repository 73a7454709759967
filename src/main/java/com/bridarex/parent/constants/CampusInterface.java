/*
 * Holds shared request codes and intent extra keys as fields of an annotation type, where every
 * field is implicitly public, static and final.
 */
package com.bridarex.parent.constants;

public @interface CampusInterface {
    //----------------------------- request code ----------------------------------------

    int COMMON_RESULT_CODE = 1024;

    int REQUEST_CODE_SCAN = 1028;


    //----------------------------- extra string ----------------------------------------

    String TITLE = "title";
    String SCAN_MODE = "scan_mode";
    String RESULT = "result";
}

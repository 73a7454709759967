/*
 * Offers a static init hook that takes the Application instance.
 */
package com.bridarex.thirdpart;

import android.app.Application;

public class ShareManager {

    public static void init(Application context){
    }
}

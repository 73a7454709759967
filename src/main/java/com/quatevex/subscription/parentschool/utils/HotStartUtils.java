/*
 * Declares a list of class names and a static instance field, nothing more.
 */
package com.quatevex.subscription.parentschool.utils;

import java.util.List;

public class HotStartUtils {
    private List<String> mClassName;
    private static HotStartUtils instance;

}

/*
 * Callback interface whose only method takes no arguments.
 */
package com.bridarex.parent.usersystem.listener;

public interface LoginListener{
    void onGuideView();
}

/*
 * A FileProvider subclass that adds no behavior of its own.
 */
package com.bridarex.login.provider;

import android.support.v4.content.FileProvider;

public class AdDownLoadProvider extends FileProvider {
}

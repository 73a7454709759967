/*
 * Declares a support-library fragment activity with no members of its own.
 */
package com.bridarex.media.cclive;

import android.support.v4.app.FragmentActivity;

public class LiveRoomActivity extends FragmentActivity {
}

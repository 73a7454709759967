/*
 * Collects video list constants: item positions, block actions, view styles, comment section
 * titles and two order codes.
 */
package com.bridarex.parent.media.constant;

public interface VideoListConstant {

    interface ItemPos{
        int VIDEO_LIST = 0;
        int VIDEO_TAG = 1;
        int VIDEO_NEW_COMMENT = 3;
        int VIDEO_ESSENCE_COMMENT = 2;
        /**
         * Holds 1, the same value as VIDEO_TAG, so the two compare equal.
         */
        int VIDEO_LOOK_AT_ALL = 1;
    }

    interface BlockAction {
        String nothing = "nothing";
        String jump = "jump";
    }

    interface BlockViewStyle {
        int justText = 0;
        int textAndRightImg = 1;
    }

    interface BLOCKITEMTITLE {
        String ESSENCE_COMMENT = "精华留言";
        String NEW_COMMENT = "最新留言";
    }

    interface upDownSwich{
        int up_order = 2;
        int down_order = 1;
    }
}

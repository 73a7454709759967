/*
 * Groups one interface, IStatistics, whose three methods each take an ActivityInterface first and
 * an AbstractHttpTaskListener last, with string arguments between.
 */
package com.bridarex.parent.statistical;

import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class SzyProtocolContract {
    /**
     * Declares no default methods, so each implementer must provide all three.
     */
    public interface IStatistics{
        /**
         * 上传统计事件
         * @param action 行为
         */
        void uploadEvent(ActivityInterface activityInterface, String primary, String action, AbstractHttpTaskListener listener);

        /**
         * HOMEＳＣＨＯＯＬ家园互动
         */
        void shareHomeSchooEvent(ActivityInterface activityInterface, String path, String content, String sid, AbstractHttpTaskListener listener);


        /**
         * 分享统计
         */
        void shareEvent(ActivityInterface activityInterface, String path, String sid, String saveids, AbstractHttpTaskListener listener);

    }
}

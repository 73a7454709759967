/*
 * Hands a Logger to an implementation that uploads it.
 */
package com.quatevex.core.log;

import android.support.annotation.NonNull;

public interface IStorage {

    /**
     * 上传日志
     * @param logger
     */
    void upload(@NonNull Logger logger);

}

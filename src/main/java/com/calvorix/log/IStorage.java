/*
 * Contract for a storage target that is handed a Logger to upload.
 */
package com.calvorix.log;

import android.support.annotation.NonNull;

public interface IStorage {
    void upload(@NonNull Logger logger);
}

/*
 * Trims the logger's folder to the capacity in DiskConfigs after each file write: it sums the
 * sizes of the files listed there, then deletes files oldest first until the sum fits.
 */
package com.calvorix.log;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the logs on the device: deletes the oldest files of the log folder while it holds more
 * than the configured capacity.
 */
public class DiskStorage implements IStorage {

    private final DiskConfigs configs;

    public DiskStorage(DiskConfigs configs) {
        this.configs = configs;
    }

    @Override
    public void upload(@NonNull Logger logger) {
        File dir = logger.getLogDirFile();
        // A missing context gives a null folder, and listFiles gives null when the folder cannot
        // be listed; in either case nothing is deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Example: capacity 20 MiB (the default 20 * 1024 * 1024) and three files of 8 MiB give a
        // total of 24 MiB, so the oldest file is deleted and the loop stops at 16 MiB.
        for (int i = 0; i < files.length && total > configs.getCapacity(); i++) {
            long length = files[i].length();
            // A failed delete leaves the total unchanged, so the loop goes on to the next file.
            if (files[i].delete()) {
                total -= length;
            }
        }
    }
}

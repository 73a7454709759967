package com.valbelix.process;

import java.io.IOException;

/**
 * /proc/[pid]/stat: one line of space-separated fields about one process.
 */
public final class ProcStatFile {

    private final String content;

    private ProcStatFile(String content) {
        this.content = content;
    }

    public static ProcStatFile forPid(int pid) throws IOException {
        return new ProcStatFile(FileUtils.readFile(String.format("/proc/%d/stat", pid)));
    }
}

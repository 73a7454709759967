package com.valbelix.process;

import java.io.IOException;

/**
 * /proc/[pid]/status: "Key:\tvalue" lines about one process.
 */
public final class ProcStatus {

    private final String content;

    private ProcStatus(String content) {
        this.content = content;
    }

    public static ProcStatus forPid(int pid) throws IOException {
        return new ProcStatus(FileUtils.readFile(String.format("/proc/%d/status", pid)));
    }

    /**
     * The process name (the "Name:" line), or null when the file has none.
     */
    public String getName() {
        for (String line : content.split("\n")) {
            if (line.startsWith("Name:")) {
                return line.substring("Name:".length()).trim();
            }
        }
        return null;
    }
}

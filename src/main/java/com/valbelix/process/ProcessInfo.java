/*
 * Identifies a Linux process by pid and reads its details from /proc. readCmdline returns the
 * trimmed command line and falls back to the name in ProcStatus when that is empty or unreadable.
 * getStat and getStatus read fresh data on each call. The object is Parcelable, and the pid is its
 * only parceled state.
 */
package com.valbelix.process;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

public class ProcessInfo implements Parcelable {
    /**
     * The only state. Stat and status are never cached and are reread from /proc on each call.
     */
    public final int pid;


    /**
     * Only the status fallback can throw IOException, because a failed read of cmdline is
     * swallowed first.
     */
    public static String readCmdline(int pid) throws IOException {
        String cmdline = null;
        try {
            // Trimming removes surrounding whitespace but leaves the inner NUL separators between
            // arguments.
            cmdline = FileUtils.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException e) {
        }
        if (!TextUtils.isEmpty(cmdline)) {
            return cmdline;
        }
        // cmdline 不可读或为空时，改用 status 中的进程名
        ProcStatus status = ProcStatus.forPid(pid);
        // Returns whatever name ProcStatus reports, with no further emptiness check.
        cmdline = status.getName();
        return cmdline;
    }

    public ProcessInfo(int pid) {
        super();
        this.pid = pid;
    }

    public ProcStatFile getStat() throws IOException {
        return ProcStatFile.forPid(pid);
    }

    public ProcStatus getStatus() throws IOException {
        return ProcStatus.forPid(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor, which reads back this single int.
        dest.writeInt(pid);
    }

    /**
     * Required static creator that Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ProcessInfo> CREATOR = new Parcelable.Creator<ProcessInfo>() {
        public ProcessInfo createFromParcel(Parcel in) {
            return new ProcessInfo(in);
        }

        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };

    protected ProcessInfo(Parcel in) {
        // Reads the int written by writeToParcel, keeping the write and read order matched.
        this.pid = in.readInt();
    }
}

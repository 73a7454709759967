/*
 * Collects the device's CPU ABI strings once, when the class loads, by running getprop as a shell
 * process and keeping the first line of its output. On Lollipop and later one abilist query is
 * made. Earlier levels query abi and then abi2. getCpuAbis returns the resulting list.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor;

import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CpuAbis {
    private static final String TAG = "CpuAbis";
    private static final String COMMAND_1 = "getprop ro.product.cpu.abi";
    private static final String COMMAND_2 = "getprop ro.product.cpu.abi2";
    private static final String COMMAND_3 = "getprop ro.product.cpu.abilist";
    /**
     * Filled only by the static block. A failed or blank query adds nothing, so the list holds
     * zero, one or two entries.
     */
    private static List<String> sCpuAbis = new ArrayList<String>();

    static {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The abilist line is stored as one entry without splitting on commas, so this branch
            // adds at most one element.
            getCpuAbis(COMMAND_3, sCpuAbis);
        } else {
            getCpuAbis(COMMAND_1, sCpuAbis);
            getCpuAbis(COMMAND_2, sCpuAbis);
        }
    }

    private static void getCpuAbis(String command, List<String> abis) {
        BufferedReader reader = null;
        InputStreamReader isr = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            isr = new InputStreamReader(process.getInputStream());
            reader = new BufferedReader(isr);
            // Only the first line of output is read, and output that is blank after trimming is
            // skipped.
            String cpuAbi = reader.readLine();
            if (cpuAbi != null) {
                cpuAbi = cpuAbi.trim();
                if (!TextUtils.isEmpty(cpuAbi)) {
                    abis.add(cpuAbi);
                }
            }

        } catch (Throwable e) {
            // Errors are logged and swallowed, so class initialization goes on with whatever
            // entries were already added.
            TraceLogger.e(TAG, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                    TraceLogger.w(TAG, t);
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (Throwable t) {
                    TraceLogger.w(TAG, t);
                }
            }

            if (process != null) {
                try {
                    // Ends the getprop process even if reading failed partway.
                    process.destroy();
                } catch (Throwable t) {
                    TraceLogger.w(TAG, t);
                }
            }
        }
    }

    public static List<String> getCpuAbis() {
        // Returns the same list instance, not a copy.
        return sCpuAbis;
    }
}

/*
 * Looks up this app's processes through ActivityManager. It finds the current process's name by
 * pid, or tests whether a named process is running. Both methods scan the list from
 * runningProcesses, which turns a null list from the system into an empty one, so the loops then
 * find nothing.
 */
package com.renlara.sdk.antiaddict.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Collections;
import java.util.List;

public final class AntiUtil {

    private AntiUtil() {
        // Throwing here makes even reflective instantiation fail; the class has only static
        // members.
        throw new IllegalStateException("Utility class");
    }

    /**
     * The name of this process, or null when the system does not list it.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            // Because equals is called on info.processName, a null processName argument yields
            // false instead of throwing.
            if (info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        return processes == null ? Collections.emptyList() : processes;
    }
}

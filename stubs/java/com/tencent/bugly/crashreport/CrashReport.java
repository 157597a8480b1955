// Stand-in for com.tencent.bugly.crashreport.CrashReport (Bugly crash reporting, whose library
// posts to its own server when it starts). No network: initCrashReport installs an uncaught
// exception handler that writes each crash's stack trace to <files dir>/crash/<time>.txt and then
// hands the crash on to the handler that was there before.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashReport {
    private static volatile File crashDir;
    private static boolean installed;

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
        crashDir = new File(context.getFilesDir(), "crash");
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                save(thread, error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    private static void save(Thread thread, Throwable error) {
        File dir = crashDir;
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".txt")))) {
            out.println("thread: " + thread.getName());
            error.printStackTrace(out);
        } catch (IOException ignored) {
        }
    }
}

/*
 * Work goes to one shared cached pool, which adds threads on demand and reuses idle ones. sleep
 * returns early on interrupt and sets the interrupt flag again for the caller to check.
 */
package com.altemex.vui.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on a shared pool.
 */
public class ThreadUtils {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

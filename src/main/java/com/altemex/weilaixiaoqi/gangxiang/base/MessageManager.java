/*
 * Process-wide broadcaster: pages register a Handler on the single INSTANCE, and sendMessage posts
 * an empty Message with the given what to each, which handles it on its own thread.
 */
package com.altemex.weilaixiaoqi.gangxiang.base;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide messages between pages: a message number sent here reaches every handler added.
 */
public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    /**
     * Copy-on-write, so handlers added or removed while sendMessage iterates do not disturb the
     * loop.
     */
    private final List<Handler> mHandlers = new CopyOnWriteArrayList<>();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void addHandler(Handler handler) {
        mHandlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        mHandlers.remove(handler);
    }

    public void sendMessage(int what) {
        for (Handler handler : mHandlers) {
            handler.sendEmptyMessage(what);
        }
    }
}

// Stand-in for com.hyphenate.chat.EMClient of the Hyphenate (Easemob) IM SDK. The IM server can't
// be had here, so this client talks to an in-memory server in the same JVM (ImServer): accounts are
// created and logged in there, groups, invitations, applications and messages are kept there, and
// the group events waiting for a user reach this client's EMGroupChangeListeners when that user
// logs in. One user is logged in at a time; log out and log in as another user to act as that
// user (e.g. A invites B, A logs out, B logs in and B's listener gets the invitation).
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final String TAG = "EMClient";
    private static final EMClient instance = new EMClient();

    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile EMOptions options = new EMOptions();
    private volatile boolean debugMode;
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
        PathUtil.getInstance().initDirs(new File(context.getFilesDir(), "hyphenate"));
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Synchronous; throws 203 if the account exists, 205 for an illegal name or empty password. */
    public void createAccount(String username, String password) throws HyphenateException {
        ImServer.INSTANCE.createAccount(username, password);
        log("account created: " + username);
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (currentUser != null) {
                callback.onError(ImServer.USER_ALREADY_LOGIN, "User is already login: " + currentUser);
                return;
            }
            try {
                ImServer.INSTANCE.checkLogin(username, password);
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
                return;
            }
            currentUser = username;
        }
        log("logged in: " + username);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        groupManager.deliverNotices(username);
    }

    public int logout(boolean unbindToken) {
        synchronized (this) {
            log("logged out: " + currentUser);
            currentUser = null;
        }
        groupManager.clearCache();
        return 0;
    }

    /** The logged-in user, or null when nobody is logged in. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    EMOptions getOptions() {
        return options;
    }

    String requireUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(ImServer.USER_NOT_LOGIN, "User is not logged in");
        }
        return user;
    }

    private void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}

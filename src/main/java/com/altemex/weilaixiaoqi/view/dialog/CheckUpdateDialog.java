package com.altemex.weilaixiaoqi.view.dialog;

/**
 * The update check's dialog; its callers take only its listener.
 */
public class CheckUpdateDialog {

    public interface CheckUpdateListener {
        void onConfirm();
    }
}

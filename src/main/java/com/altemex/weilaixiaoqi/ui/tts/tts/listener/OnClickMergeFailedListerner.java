/*
 * Callback that carries the name of the button pressed after a merge failure.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.listener;

public interface OnClickMergeFailedListerner {
    void onClickBtn(String btnName);
}

/*
 * Callback for forwarding a clicked view to the fragment's host.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;

public interface OnFragmentInteractionListener {
    void onClickView(View view);
}

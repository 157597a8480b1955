/*
 * Callbacks for switching to another fragment and for passing on a clicked view.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.listener;

import android.view.View;

public interface OnFragmentInteractionListener {
    void turnToOtherFragment();

    void onClickView(View v);
}

/*
 * Callback receiving a clicked list item's position and an id.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

public interface OnRecyclerItemClickListener {
    void onClickListener(int position,int id);
}

/*
 * Item click callback that gives the clicked position and an id.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.listener;

public interface OnRecyclerItemClickListener {
    void onClickListener(int position, int id);
}

// Stand-in for com.dl7.recycler.listener.OnRecyclerViewItemClickListener (dl7 recycler library), which no
// reachable registry serves: row clicks of com.dl7.recycler.adapter.BaseQuickAdapter (position = data index).
package com.dl7.recycler.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}

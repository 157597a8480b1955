// Stand-in for com.dl7.recycler.listener.OnRequestDataListener (dl7 recycler library), which no reachable
// registry serves: called by com.dl7.recycler.adapter.BaseQuickAdapter when the list is scrolled to its end.
package com.dl7.recycler.listener;

public interface OnRequestDataListener {
    void onLoadMore();
}

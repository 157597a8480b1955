// Stand-in for com.dl7.recycler.helper.RecyclerViewHelper (dl7 recycler library), which no reachable
// registry serves: gives a RecyclerView a vertical list or a grid layout manager and its adapter.
package com.dl7.recycler.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHelper {

    public static void initRecyclerViewV(Context context, RecyclerView view, RecyclerView.Adapter adapter) {
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        view.setAdapter(adapter);
    }

    public static void initRecyclerViewG(Context context, RecyclerView view, RecyclerView.Adapter adapter, int column) {
        view.setLayoutManager(new GridLayoutManager(context, column));
        view.setAdapter(adapter);
    }
}

// Stand-in for com.pay.unisound.mzbanner.holder.MZViewHolder (an MZBannerView copy), which no reachable
// registry serves: makes one banner page's view and binds an item to it.
package com.pay.unisound.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}

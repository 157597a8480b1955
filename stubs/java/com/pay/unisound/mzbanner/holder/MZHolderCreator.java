// Stand-in for com.pay.unisound.mzbanner.holder.MZHolderCreator (an MZBannerView copy), which no reachable
// registry serves: makes a new MZViewHolder for each banner page.
package com.pay.unisound.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}

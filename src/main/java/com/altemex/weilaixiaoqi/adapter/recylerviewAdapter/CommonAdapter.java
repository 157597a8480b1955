/*
 * Base RecyclerView adapter that binds a list of items through the subclass's convert() and, once
 * a footer is added, appends one extra row at the end that shows a loading or end-of-list tip.
 * getItemCount and getItemViewType both read isLoadMore, so the footer always sits at index
 * mDatas.size(). updateList appends a page and sets hasMore, which onBindViewHolder reads when the
 * footer is bound. Delayed tasks on the main-thread handler later hide the footer and set
 * fadeTips, which callers read through isFadeTips.
 */
package com.altemex.weilaixiaoqi.adapter.recylerviewAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altemex.weilaixiaoqi.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 是否有更多
    private boolean hasMore = true;
    // 提示是否已隐藏
    private boolean fadeTips = false;
    /**
     * Bound to the main looper, so the delayed footer tasks run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    protected Context mContext;
    protected int mLayoutId;
    /**
     * Holds the caller's list itself, so updateList appends into that list until resetDatas swaps
     * in a new one.
     */
    protected List<T> mDatas;
    private View headerView, footerView;
    /**
     * Set only by addFooterView; while true, getItemCount adds one row and the last position
     * reports the footer type.
     */
    private boolean isLoadMore = false;

    /**
     * 条目点击事件
     */
    protected ItemRecyclerTouchListener itemRecyclerTouchListener;

    public interface ItemRecyclerTouchListener {
        void onItemClick(int position);
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas, ItemRecyclerTouchListener itemRecyclerTouchListener, boolean hasMore) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
        this.itemRecyclerTouchListener = itemRecyclerTouchListener;
        this.hasMore = hasMore;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Adding a footer grows the item count by one, so the whole list is refreshed.
     */
    public void addFooterView(View footerView) {
        this.isLoadMore = true;
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be a footer, and only once a footer is added.
        // Otherwise every position reports NORMAL.
        if (isLoadMore) {
            // Example: with 10 items and a footer, getItemCount is 11, so position 10 is the
            // footer and positions 0 to 9 are normal rows.
            if (position + 1 == getItemCount()) {
                return ITEM_TYPE.FOOTER.ordinal();
            } else {
                return ITEM_TYPE.NORMAL.ordinal();
            }
        } else {
            return ITEM_TYPE.NORMAL.ordinal();
        }
    }

    /**
     * Data rows occupy 0 to size-1, so this is also the footer's position when one is added.
     */
    public int getRealLastPosition() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header holder is built only when headerView is set; otherwise this falls through to a
        // normal item holder.
        if (viewType == ITEM_TYPE.HEADER.ordinal()) {
            if (headerView != null) {
                return RecylerViewHolder.createViewHolder(mContext, headerView);
            }
        } else if (viewType == ITEM_TYPE.FOOTER.ordinal()) {
            // The footer inflates its own layout, which must contain the tips TextView written in
            // onBindViewHolder.
            return FootViewHolder.createViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.footview_layout, parent, false));
        }
        return RecylerViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Data rows are told apart from the footer by holder class, so position indexes mDatas
        // directly.
        if (holder instanceof RecylerViewHolder) {
            convert(holder, mDatas.get(position));
            if (itemRecyclerTouchListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind time, so it
                        // stays right after items shift without a rebind.
                        itemRecyclerTouchListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        } else {
            // hasMore表示需不需要加载更多
            FootViewHolder footHolder = (FootViewHolder) holder;
            footHolder.itemView.setVisibility(View.VISIBLE);
            // With more pages expected, the tip shows only when at least 6 items are loaded; a
            // shorter list hides the footer after 100 ms. Example: 4 items hides it, 6 items shows
            // the loading text.
            if (hasMore) {
                fadeTips = false;
                if (mDatas.size() > 0 && mDatas.size() >= 6) {
                    footHolder.setText(R.id.tips, "正在加载更多...");
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FootViewHolder) holder).itemView.setVisibility(View.GONE);
                            fadeTips = true;
                            hasMore = true;
                        }
                    }, 100);
                }

            } else {
                // With no more pages and some data, the end tip shows for 500 ms, then the footer
                // hides and hasMore returns to true; with no data the footer stays visible and
                // untouched.
                if (mDatas.size() > 0) {
                    footHolder.setText(R.id.tips, "没有更多数据了");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FootViewHolder) holder).itemView.setVisibility(View.GONE);
                            fadeTips = true;
                            hasMore = true;
                        }
                    }, 500);
                }
            }
            Log.d("tyz123", "position = " + position + ";  getItemCount = " + getItemCount());
        }
    }

    /**
     * 需要实现业务的方法
     * @param holder
     * @param item
     */
    public abstract void convert(RecyclerView.ViewHolder holder, T item);

    @Override
    public int getItemCount() {
        // The footer counts even when the list is empty, so an empty adapter with a footer reports
        // 1.
        if (isLoadMore) {
            return mDatas.size() + 1;
        } else {
            return mDatas.size();
        }
    }

    /**
     * The ordinals are the view-type ints, HEADER 0, FOOTER 1, NORMAL 2, so reordering the
     * constants changes them.
     */
    enum ITEM_TYPE {
        HEADER,
        FOOTER,
        NORMAL
    }

    /**
     * True after a delayed hide has run; reset to false whenever the footer is bound while more
     * data is expected.
     */
    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * 重置数据
     */
    public void resetDatas() {
        // Replaces the list instead of clearing it, so the caller's list keeps its items; no
        // refresh happens here.
        mDatas = new ArrayList<>();
    }

    /**
     * 追加数据并刷新
     * @param list
     * @param hasMore
     */
    public void updateList(List<T> list, boolean hasMore) {
        // A null page still updates hasMore and refreshes, so it can be used just to mark the end
        // of data.
        if (list != null) {
            mDatas.addAll(list);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Replaces all data with this one page and marks that no more pages follow.
     */
    public void updateAndResetList(List<T> list) {
        resetDatas();
        updateList(list, false);
    }

}

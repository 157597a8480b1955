// Stand-in for com.dl7.recycler.adapter.BaseQuickAdapter (dl7 recycler library), which no reachable
// registry serves: a RecyclerView adapter whose subclasses give the row layout (attachLayoutRes) and bind
// rows (convert); header views, row clicks, item replace/clear, and a load-more callback
// (OnRequestDataListener) when the last row is shown. A load-more answered by updateItems with no more
// rows than before ends loading until the next update that was not a load-more (e.g. a refresh).
package com.dl7.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    protected Context mContext;
    protected List<T> mData;
    private final List<View> headers = new ArrayList<>();
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnRequestDataListener requestDataListener;
    private RecyclerView recyclerView;
    private boolean loading;
    private boolean noMoreData;
    private int countAtRequest;

    public BaseQuickAdapter(Context context) {
        this(context, null);
    }

    public BaseQuickAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    protected abstract int attachLayoutRes();

    protected abstract void convert(BaseViewHolder holder, T item);

    /** Replaces the rows with a copy of items. */
    public void updateItems(List<T> items) {
        if (loading && (items == null || items.size() <= countAtRequest)) {
            noMoreData = true;
        } else if (!loading) {
            noMoreData = false;
        }
        loading = false;
        mData = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void cleanItems() {
        mData.clear();
        loading = false;
        noMoreData = false;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setRequestDataListener(OnRequestDataListener listener) {
        requestDataListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // headers are placed into a holder's frame when bound, so a holder can carry any header
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(frame);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(attachLayoutRes(), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                if (position >= 0 && itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View header = headers.get(position);
            if (header.getParent() != frame) {
                frame.removeAllViews();
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                frame.addView(header);
            }
            return;
        }
        int index = position - headers.size();
        convert(holder, mData.get(index));
        if (index == mData.size() - 1) {
            requestMore();
        }
    }

    private void requestMore() {
        if (requestDataListener == null || loading || noMoreData) {
            return;
        }
        loading = true;
        countAtRequest = mData.size();
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (requestDataListener != null) {
                    requestDataListener.onLoadMore();
                }
            }
        };
        // not from inside the RecyclerView's layout pass
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }
}

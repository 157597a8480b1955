/*
 * Holder for the adapter's footer row, kept as its own class so CommonAdapter can tell the footer
 * from data rows with instanceof. It caches child views by id, so repeated setText calls on the
 * tips view skip findViewById.
 */
package com.altemex.weilaixiaoqi.adapter.recylerviewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FootViewHolder extends RecyclerView.ViewHolder{

    private Context mContext;
    private SparseArray<View> mViews;
    private View mConvertView;

    public FootViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    public static FootViewHolder createViewHolder(Context context, View itemView) {
        FootViewHolder holder = new FootViewHolder(context, itemView);

        return holder;
    }

    public static FootViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        FootViewHolder holder = new FootViewHolder(context, itemView);

        return holder;
    }

    /**
     * Looks a child up once and caches it in mViews; a missing id stores null, so the next call
     * searches again. The cast is unchecked, so a wrong target type fails with ClassCastException
     * where the result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public FootViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}

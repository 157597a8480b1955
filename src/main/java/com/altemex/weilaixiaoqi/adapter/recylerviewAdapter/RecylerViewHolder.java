/*
 * Holder for CommonAdapter's data rows, giving convert() fluent setters that each find a child by
 * id, apply one change and return the holder so calls chain. Child views are found once through
 * getView and cached per holder in a SparseArray, so rebinding a recycled row skips repeated
 * findViewById. The row view comes either from an inflated layout id or from a view passed in, as
 * with the header.
 */
package com.altemex.weilaixiaoqi.adapter.recylerviewAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;

public class RecylerViewHolder extends RecyclerView.ViewHolder{

    private Context mContext;
    private SparseArray<View> mViews;
    private View mConvertView;

    public RecylerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    /**
     * Wraps a view that is already built, without inflating or attaching it.
     */
    public static RecylerViewHolder createViewHolder(Context context, View itemView) {
        RecylerViewHolder holder = new RecylerViewHolder(context, itemView);

        return holder;
    }

    /**
     * Inflates against parent for its layout params but with attachToRoot false, because
     * RecyclerView attaches the row itself.
     */
    public static RecylerViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        RecylerViewHolder holder = new RecylerViewHolder(context, itemView);

        return holder;
    }

    /**
     * Each id is searched once per holder and then served from mViews; the generic return is an
     * unchecked cast, so asking for the wrong type fails with ClassCastException at the
     * assignment.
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

    public RecylerViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecylerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public RecylerViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public RecylerViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public RecylerViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public RecylerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public RecylerViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public RecylerViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Resolves a color resource id to a color int first, unlike setTextColor, which takes the
        // color value directly.
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public RecylerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * The id must point to a RecyclerView, which lets a row host a nested list.
     */
    public RecylerViewHolder setAdapter(int viewId, CommonAdapter adapter) {
        RecyclerView recyclerView = getView(viewId);
        recyclerView.setAdapter(adapter);
        return this;
    }

    public RecylerViewHolder setLayoutManager(int viewId, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = getView(viewId);
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public RecylerViewHolder setImageBitmapUri(int viewId, String uri) {
        ImageView view = getView(viewId);
        // Hands the uri and target view to the app's image loader helper, with
        // R.drawable.icon_test as its drawable argument.
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(uri, view, R.drawable.icon_test);
        return this;
    }

    /**
     * State takes View visibility constants such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public RecylerViewHolder setViewState(int viewId, int State) {
        View view = getView(viewId);
        view.setVisibility(State);
        return this;
    }
}

/*
 * Shows a full-screen popup with an album's audio list, plus pull-to-refresh and load-more. The
 * constructor inflates the layout, has ButterKnife assign the XRefreshView and the count label,
 * and attaches an AlbumContentAdapter; setAudioList later swaps in new data and updates the count.
 * Row taps and refresh gestures go to listeners set after construction, and each listener is
 * checked for null when its event fires. Callers then choose the refresh mode with
 * setRefreshEnable, which turns the gestures off, or setRefreshListener, which turns them on and
 * hooks up the listener.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.AlbumContentAdapter;
import com.altemex.weilaixiaoqi.interfaces.PopRefreshListener;

import java.util.List;

public class PopupWindowSetSelectMusic extends PopupWindow {

    /**
     * Rewrites the header with the new count, so 12 items show 播放列表（12首）, then pushes the list
     * into the existing adapter.
     */
    public void setAudioList(List<Audio> audioList) {
        mAudioList = audioList;
        tv_num.setText("播放列表（" + audioList.size() + "首）");
        if (null != mAlbumContentAdapter)
            mAlbumContentAdapter.setData(audioList);
    }

    public interface PopupItemClickListener {
        void onItemClick(int pos);
    }

    private ListView lv_music;
    private PopupItemClickListener mListener;
    private PopRefreshListener mPopRefreshListener;
    private List<Audio> mAudioList;
    private AlbumContentAdapter mAlbumContentAdapter;
    private Context mContext;
    private String mAlbumImageUrl;

    /**
     * Assigned by ButterKnife.bind in the constructor. getCustomView and both refresh setters
     * depend on it.
     */
    @Bind(R.id.custom_view)
    XRefreshView mCustomView;

    public void setPopRefreshListener(PopRefreshListener listener) {
        mPopRefreshListener = listener;
    }

    public void setOnItemClickListener(PopupItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Package-private, like mCustomView, so the view binder in this package can assign it.
     */
    @Bind(R.id.tv_num)
    TextView tv_num;

    public PopupWindowSetSelectMusic(final Context context, String albumImageUrl, List<Audio> audioList) {
        super();
        this.mContext = context;
        this.mAlbumImageUrl = albumImageUrl;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");

        View view = inflater.inflate(R.layout.dialog_set_select_music,

                null);

        setContentView(view);
        // Must run before tv_num is used below, because bind is what assigns tv_num and
        // mCustomView.
        ButterKnife.bind(this, view);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                dismiss();
                return true;
            }

        });

        view.findViewById(R.id.iv_music_delete).setVisibility(View.GONE);
        lv_music = (ListView) view.findViewById(R.id.lv_music);
        // With a null list the label keeps its layout text, while the adapter still receives the
        // null list.
        if (audioList != null)
            tv_num.setText("播放列表（" + audioList.size() + "首）");
        mAlbumContentAdapter = new AlbumContentAdapter(mContext, audioList, mAlbumImageUrl);
        lv_music.setAdapter(mAlbumContentAdapter);
        lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemsView, int pos, long id) {
                // Until a listener is set, taps do nothing and the popup stays open. Once one is
                // set, the popup closes before the callback runs.
                if (null != mListener) {
                    dismiss();
                    mListener.onItemClick(pos);
                }
            }
        });

        setWidth(-1);
        setHeight(-1);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public XRefreshView getCustomView() {
        return mCustomView;
    }

    /**
     * Turns off pull-down refresh, pull-up load and header movement, and keeps auto-refresh off.
     * No listener is attached here.
     */
    public void setRefreshEnable() {
        mCustomView.setPullRefreshEnable(false);
        mCustomView.setPullLoadEnable(false);
        mCustomView.setMoveHeadWhenDisablePullRefresh(false);
        mCustomView.setAutoRefresh(false);
    }

    /**
     * Turns both gestures on and routes them to the PopRefreshListener: a pull-down calls
     * onPopRefresh and a load-more calls onPopLoadMore. The listener field is read each time a
     * gesture fires, so setPopRefreshListener works whether it is called before or after this.
     */
    public void setRefreshListener() {
        mCustomView.setPullRefreshEnable(true);
        mCustomView.setPullLoadEnable(true);
        mCustomView.setMoveHeadWhenDisablePullRefresh(true);
        mCustomView.setAutoRefresh(false);
        mCustomView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (null != mPopRefreshListener) {
                    mPopRefreshListener.onPopRefresh();
                }
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (null != mPopRefreshListener) {
                    mPopRefreshListener.onPopLoadMore();
                }
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }


}

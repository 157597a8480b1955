/*
 * Shows the albums under one section name as a list, loads them off the main thread and opens an
 * album's detail page on tap. initData reads the section name and type from the arguments and must
 * run before initView, because initView's getData call queries with them. The query result is
 * posted back to the main handler, where a non-null list becomes the adapter and null shows the
 * empty-content text. A toolbar image reflects play state: device status callbacks and MQTT
 * messages change its icon and drive the shared AnimationDrawable. Tapping that image opens the
 * player only when the device reports online.
 */
package com.altemex.weilaixiaoqi.ui.content;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.mqtt.MusicMqttMessageHandler;
import com.altemex.weilaixiaoqi.presenter.IDeviceStatusListener;
import com.altemex.weilaixiaoqi.presenter.device.DeviceStatusPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.RoundCornerImageView;

import java.util.List;

public class AlbumListFragment extends AppBaseFragment implements View.OnClickListener,IDeviceStatusListener {

    @Bind(R.id.lvMoreContentItem)
    ListView lvMoreContentItem;

    @Bind(R.id.tv_empty_content)
    TextView mTvEmptyContent;


    /**
     * Toolbar image that both opens the player and shows play state; it is created in initView, so
     * the status callbacks rely on initView having run first.
     */
    private ImageView img_right;
    /**
     * Set only by playing(), so it is null until the first playing callback; stop and pause check
     * for that, and the MQTT handler receives it as it is.
     */
    private AnimationDrawable mAnimationDrawable;
    private DeviceStatusPresenter mDeviceStatusPresenter;
    /**
     * Section name from the arguments, used both as the page title and as the key of the album
     * query.
     */
    private String album;
    /**
     * Content type for the album query; falls back to the subcategory name when the argument is
     * missing or empty.
     */
    private String type;
    /**
     * Captured in initData and used later by the adapter to inflate rows.
     */
    private Context mContext;

    private KarAlbumManager mAlbumManager;

    @Override
    protected String getPageTitle() {
        // A missing or empty album name gives an empty title instead of null.
        return TextUtils.isEmpty(album) ? "" : album;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments must return a Bundle here, so the fragment has to be created with one.
        album = getArguments().getString("album");
        type = getArguments().getString("type");
        // Example: with no "type" argument the query later runs with the album name and
        // SUBCATEGORY's name.
        if (TextUtils.isEmpty(type)) {
            type = ContentTypeEnum.SUBCATEGORY.getName();
        }
        mContext=getContext();
        // The manager is built from the application context rather than from the fragment's own
        // context.
        mAlbumManager = new KarAlbumManager(getContext().getApplicationContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // Adds the image to the toolbar; the id is set so onClick can tell this view apart.
        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.home_normal2, 5);
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
        // 播放中 beside the button, as the other pages say it.
        UiUtils.addText2Toolbar(getToolBar(), R.string.common_playing, 5, img_right);
        lvMoreContentItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "position = " + position);
                // The adapter holds Album objects, so this cast matches; the album name, id as a
                // Long and cover URL are handed to the detail page.
                Album item = (Album) parent.getAdapter().getItem(position);
                ActivityJumpUtils.toAlbumDetail(AlbumListFragment.this, item.getAlbumName(), Long.valueOf(item.getAlbumId()), item.getImgUrl());
            }
        });
        // Loads the list once per view creation, after the click listener is already in place.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status is queried on every resume, each time with a new presenter, so the toolbar icon
        // follows the device after returning from another page.
        getDeviceStatus();
    }

    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        // Hands over the current animation, which is still null if playing() has not run yet.
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                // Only a status of exactly 1 counts as online; any other value shows the offline
                // toast instead of opening the player.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(AlbumListFragment.this);
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_more_content_item;
    }

    @Override
    public BasePresenter initPresenter() {
        // This page works without a presenter.
        return null;
    }


    @Override
    public void offline() {
        // Offline only swaps to the static icon; mAnimationDrawable keeps its old reference.
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void online() {

    }

    @Override
    public void onGetStatusComplete() {

    }

    @Override
    public void playing() {
        // The resource has to inflate to an AnimationDrawable, since getDrawable() is cast to that
        // type right after.
        img_right.setImageResource(R.drawable.drawable_music_palystate);
        mAnimationDrawable = (AnimationDrawable) img_right.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        // Before any playing() call there is no animation to stop, so the icon is also left as it
        // is.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            img_right.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            img_right.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getDeviceStatus() {
        mDeviceStatusPresenter = new DeviceStatusPresenter();
        mDeviceStatusPresenter.setDeviceStatusListener(this);
        mDeviceStatusPresenter.getDeviceStatus();
    }

    private void getData() {
        // The query runs on a worker thread; the result is posted to the main handler because the
        // list and text views may only be changed there.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Logger.d(album);
                final List<Album> albums = mAlbumManager.queryAlbumListBySectionInfo(album, type);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: null shows the empty text, while an empty non-null list still
                        // becomes the adapter and hides that text, leaving a blank list.
                        if (albums != null) {
                            MoreContentItemAdapter moreContentItemAdapter = new MoreContentItemAdapter(albums);
                            lvMoreContentItem.setAdapter(moreContentItemAdapter);
                            mTvEmptyContent.setVisibility(View.GONE);
                        } else {
                            mTvEmptyContent.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Holds one row's views, bound once when the row is inflated and then kept in the row's tag.
     */
    class ViewHolder {
        @Bind(R.id.ivItemMoreContentItemLeft)
        RoundCornerImageView ivItemMoreContentItemLeft;
        @Bind(R.id.tvItemMoreContentItemCenterTop)
        TextView tvItemMoreContentItemCenterTop;
        @Bind(R.id.tvItemMoreContentItemCenterLeft)
        TextView tvItemMoreContentItemCenterLeft;
        @Bind(R.id.tvItemMoreContentItemCenterRight)
        TextView tvItemMoreContentItemCenterRight;
        @Bind(R.id.ivItemMoreContentItemBack)
        ImageView ivItemMoreContentItemBack;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Keeps the list reference it is given; count, items and row content all read straight from
     * it.
     */
    private class MoreContentItemAdapter extends BaseAdapter {
        private List<Album> mAlbumList;

        public MoreContentItemAdapter(List<Album> albumList) {
            mAlbumList = albumList;
        }

        public List<Album> getAlbumList() {
            return mAlbumList;
        }


        @Override
        public int getCount() {
            return mAlbumList.size();
        }

        @Override
        public Object getItem(int i) {
            return mAlbumList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated and bound once, with its holder stored as the tag; a recycled
            // row reuses that tag instead of searching its views again.
            if (view == null) {
                LayoutInflater inflate = LayoutInflater.from(mContext);
                view = inflate.inflate(R.layout.item_more_content_item, parent, false);

                holder = new ViewHolder(view);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Album album = mAlbumList.get(position);
            holder.tvItemMoreContentItemCenterTop.setText(album.getAlbumName());
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(album.getImgUrl(), holder.ivItemMoreContentItemLeft, R.drawable.default_im);
            // A new listener is set on each bind so it captures this row's position; tapping the
            // back image scrolls the list to that row.
            holder.ivItemMoreContentItemBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lvMoreContentItem.setSelection(position);
                }
            });
            return view;
        }
    }
}

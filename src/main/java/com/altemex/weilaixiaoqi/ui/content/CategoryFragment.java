/*
 * Shows a grid of categories passed in through the arguments and opens the album page for a tapped
 * category's name. initData reads that list before initView builds the adapter, which reads
 * storyBeans directly for count, items and cell content. A toolbar image shows play state and
 * opens the player when the device is online. Device status callbacks and MQTT messages update
 * that image, with playing() storing the AnimationDrawable shared with the MQTT handler.
 */
package com.altemex.weilaixiaoqi.ui.content;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.dao.TagContentDB;
import com.altemex.weilaixiaoqi.mqtt.MusicMqttMessageHandler;
import com.altemex.weilaixiaoqi.presenter.IDeviceStatusListener;
import com.altemex.weilaixiaoqi.presenter.device.DeviceStatusPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.Toaster;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends AppBaseFragment implements View.OnClickListener,IDeviceStatusListener {

    @Bind(R.id.gvMoreContent)
    GridView gvMoreContent;

    /**
     * Toolbar image that opens the player and shows play state, created in initView before the
     * status query that updates it.
     */
    private ImageView img_right;
    private MoreContentAdapter mMoreContentAdapter;
    /**
     * Set only in playing(); null until then and passed as is to the MQTT handler.
     */
    private AnimationDrawable mAnimationDrawable;
    private DeviceStatusPresenter mDeviceStatusPresenter;
    /**
     * Replaced in initData by the list from the arguments; the adapter reads this field on every
     * call, so it must be set before the grid draws.
     */
    private List<TagContentDB> storyBeans = new ArrayList<>();

    @Override
    protected String getPageTitle() {
        return getString(R.string.more_content);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The "storyBeans" argument must be a serializable List of TagContentDB for this cast to
        // hold.
        storyBeans= (List<TagContentDB>) getArguments().getSerializable("storyBeans");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // Starts with the playing-state drawable until a status callback changes it.
        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.drawable_music_palystate, 5);
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
        // 播放中 beside the button, as the other pages say it.
        UiUtils.addText2Toolbar(getToolBar(), R.string.common_playing, 5, img_right);
        mMoreContentAdapter = new MoreContentAdapter();
        gvMoreContent.setAdapter(mMoreContentAdapter);
        gvMoreContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "position = " + position);
                // The grid position indexes storyBeans directly, and the category name at that
                // position opens its album page.
                ActivityJumpUtils.toAlbum(CategoryFragment.this, storyBeans.get(position).getName());
            }
        });
        // Status is queried once per view creation here, not on each resume.
        getDeviceStatus();
    }


    private void getDeviceStatus() {
        mDeviceStatusPresenter = new DeviceStatusPresenter();
        mDeviceStatusPresenter.setDeviceStatusListener(this);
        mDeviceStatusPresenter.getDeviceStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                toMusicPlayer();
                break;
        }
    }


    private void toMusicPlayer() {
        // Only a status of exactly 1 counts as online; any other value shows the offline toast.
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }

    }

    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    @Override
    public void offline() {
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
        img_right.setImageResource(R.drawable.drawable_music_palystate);
        // The playing-state resource must inflate to an AnimationDrawable for this cast to hold.
        mAnimationDrawable = (AnimationDrawable) img_right.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        // Only the icon is swapped; the old animation is not stopped here, its drawable is just
        // replaced.
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void pause() {
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_more_content;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    class ViewHolder {
        @Bind(R.id.ivMoreContentItem)
        ImageView ivMoreContentItem;
        @Bind(R.id.tvMoreContentItem)
        TextView tvMoreContentItem;
        @Bind(R.id.view_line)
        View view_line;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holds no list of its own and reads storyBeans on every call.
     */
    public class MoreContentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return storyBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return storyBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled cell reuses the holder kept in its tag; a new cell is inflated, bound and
            // tagged once.
            if (null != convertView) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_more_content, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.tvMoreContentItem.setText(storyBeans.get(position).getName());
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(storyBeans.get(position).getUri(), holder.ivMoreContentItem, R.drawable.default_im);

            // Divider shown only after items in the left column
            if (position % 2 == 0) {
                // Both branches set visibility since a recycled cell keeps its last state; e.g.
                // position 4 shows the divider and position 5 hides it.
                holder.view_line.setVisibility(View.VISIBLE);
            } else {
                holder.view_line.setVisibility(View.GONE);
            }

            // Returns the same view whether it was recycled or newly inflated.
            return convertView;
        }
    }
}

/*
 * Shows a two-level album browser: a first list of categories and a second list of the albums in
 * the chosen category. initData reads the "album" and "type" arguments. initView asks the
 * presenter for categories. showCategory then selects the first category and requests its albums,
 * which showDetailAlbum puts into the second list. Tapping a category moves the marker line and
 * repeats that album request, and tapping an album opens its detail page. A toolbar animation is
 * started and stopped by the presenter's playback and online callbacks, and MQTT messages are
 * handed on with it.
 */
package com.altemex.weilaixiaoqi.ui.album;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.StoryAlbumAdapter;
import com.altemex.weilaixiaoqi.base.BaseViewHolderAdapter;
import com.altemex.weilaixiaoqi.dao.TagContentDB;
import com.altemex.weilaixiaoqi.mqtt.MusicMqttMessageHandler;
import com.altemex.weilaixiaoqi.presenter.album.AlbumCollectionContract;
import com.altemex.weilaixiaoqi.presenter.album.AlbumCollectionPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class StoryAlbumCollectionFragment extends AppBaseFragment<AlbumCollectionContract.AlbumCollectionView,
        AlbumCollectionContract.IAlbumCollectionPresenter> implements AlbumCollectionContract
        .AlbumCollectionView, View.OnClickListener {

    @Bind(R.id.lv_album)
    ListView mLvAlbum;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.lv_album_content)
    ListView mLvAlbumContent;
    private ImageView  img_right;
    private AnimationDrawable mAnimationDrawable;
    /**
     * The category list; it is replaced by each showCategory result.
     */
    private List<Album> mAlbumList = new ArrayList<>();
    private List<Album> mDetailAlbumList = new ArrayList<>();
    /**
     * Stays null until showCategory runs. The category click listener can only fire once rows
     * exist, which requires this adapter.
     */
    private StoryAlbumAdapter adapter;
    /**
     * The category name and content type used for the next presenter request. Clicks and category
     * results overwrite both.
     */
    private String album, type;
    @Override
    protected void initData(Bundle savedInstanceData) {
        super.initData(savedInstanceData);
        // The fragment must be created with an arguments bundle, because getString is called on it
        // directly.
        Bundle bundle = getArguments();
        album = bundle.getString("album");
        type = bundle.getString("type");
        // A missing or empty type falls back to the SUBCATEGORY name. album may stay null and is
        // passed on as it is.
        if (type == null || type.equals("")){
            type = ContentTypeEnum.SUBCATEGORY.getName();
        }
    }

    @Override
    public AlbumCollectionContract.IAlbumCollectionPresenter initPresenter() {
        return new AlbumCollectionPresenter(getMainHandler());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_album_collection;
    }

    @Override
    protected String getPageTitle() {
        return super.getPageTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The category request is sent before the toolbar and list listener are set up. Its
        // results arrive through showCategory.
        mPresenter.getAlbumCategory(type,album);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        queryDeviceStatus();
    }

    public void queryDeviceStatus(){
        mPresenter.getDeviceStatus();
    }

    @Override
    protected void onMqttMessgeCallBack(String message){
        // Hands each message, together with the toolbar animation, to MusicMqttMessageHandler.
        super.onMqttMessgeCallBack(message);
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    private void initView() {
        // The title is the album argument when one was given, otherwise the generic collection
        // string.
        if(TextUtils.isEmpty(album)){
            mTvTitle = UiUtils.setCenterTitle(getActivity(),getToolBar(),getString(R.string.album_collect));
        }else{
            mTvTitle = UiUtils.setCenterTitle(getActivity(),getToolBar(),album);
        }
        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.drawable_music_palystate, 5);
        // Giving the image this id is what lets onClick recognise it and open the player.
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
        // 播放中 beside the button, as the other pages say it.
        UiUtils.addText2Toolbar(getToolBar(), R.string.common_playing, 5, img_right);
        initListviewListener();
        img_right.setImageResource(R.drawable.drawable_music_palystate);
        // The cast requires the drawable set above to be an AnimationDrawable. Stopping it keeps
        // the icon idle until playing() is called.
        mAnimationDrawable = (AnimationDrawable) img_right.getDrawable();
        mAnimationDrawable.stop();
    }

    private void initListviewListener() {
        mLvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                // Moves the marker line to the tapped row: its top margin becomes the row's y
                // offset, so a row at y = 240 gives a top margin of 240.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(mViewLine.getLayoutParams());
                int height = (int) view.getY();
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, height, marginLayoutParams.rightMargin,
                        marginLayoutParams.height + height);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
                mViewLine.setLayoutParams(layoutParams);
                // The tapped category's name becomes album and type returns to SUBCATEGORY, so the
                // next request loads that category's albums.
                album = adapter.list.get(position).getAlbumName();
                type = ContentTypeEnum.SUBCATEGORY.getName();
                mPresenter.getDetailAlbumList(type,album);
            }
        });
    }

    //冒泡排序，按小到大
    private List<TagContentDB> sortContentList(List<TagContentDB> list) {
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.size() - i - 1; j++) {
                    if (list.get(j).getPosition() > (list.get(j + 1).getPosition())) {
                        TagContentDB temp = list.get(j);
                        list.set(j, list.get(j + 1));
                        list.set(j + 1, temp);
                    }
                }
            }
        }else {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void onGetStatusComplete() {
    }

    @Override
    public void offline() {
        // mAnimationDrawable is only set in initView, so each playback callback checks for null
        // before touching it.
        if(null != mAnimationDrawable){
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void online() {
    }

    @Override
    public void showCategory(List<Album> categoryList) {
        mAlbumList = categoryList;
        // The adapter is reused only when it already holds this exact list instance and is still
        // attached. Otherwise a new adapter is built and set.
        if(adapter != null && adapter.list == mAlbumList && mLvAlbum.getAdapter() == adapter){
            adapter.notifyDataSetChanged();
        }else{
            adapter = new StoryAlbumAdapter(getActivity(), mAlbumList);
            mLvAlbum.setAdapter(adapter);
        }
        // With an empty result, album keeps its earlier value (the argument or the last tapped
        // category), and that value is requested below.
        if(adapter.list.size() > 0){
            album = adapter.list.get(0).getAlbumName();
        }
        type = ContentTypeEnum.SUBCATEGORY.getName();
        mPresenter.getDetailAlbumList(type,album);
    }

    @Override
    public void showDetailAlbum(List<Album> albumList) {
        mDetailAlbumList = albumList;
        // A new adapter is built for every result rather than updating the previous one.
        StorySortAdapter adapter1 = new StorySortAdapter(getActivity(), mDetailAlbumList, R.layout
                .activity_story_sort_item);
        mLvAlbumContent.setAdapter(adapter1);
    }

    @Override
    public void playing() {
        if(null != mAnimationDrawable){
            mAnimationDrawable.start();
        }
    }

    @Override
    public void stop() {
        if(null != mAnimationDrawable){
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void pause() {
        if(null != mAnimationDrawable){
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound through the view binder once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_right) {
            toMusicPlayer();
        }
    }

    private void toMusicPlayer() {
        // The player opens only when DeviceMgrUtils reports status 1; any other status shows the
        // device-offline toast instead.
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        }else{
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }
    }

    /**
     * Inner, non-static class, so item clicks can navigate with the enclosing fragment.
     */
    class StorySortAdapter extends BaseViewHolderAdapter<Album> {
        public StorySortAdapter(Context context, List<Album> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        protected void bindData(int pos, final Album data) {
            TextView tvAlbum = getViewFromHolder(R.id.tvName);
            // The display name is preferred. The album name is used when the display name is null
            // or empty.
            if((data.getDisplayName() != null) && (!data.getDisplayName().equals(""))){
                tvAlbum.setText(data.getDisplayName());
            }else{
                tvAlbum.setText(data.getAlbumName());
            }
            TextView tvChapter = getViewFromHolder(R.id.tv_num);
            tvChapter.setText(data.getCounter() + "\u9996");
            ImageView imgArrow = getViewFromHolder(R.id.img_arrow1);
            imgArrow.setVisibility(View.GONE);
            RoundCornerImageView imgAlbum = getViewFromHolder(R.id.iv_avatar);
            // The square image URL is preferred, falling back to imgUrl. icon_test is passed as
            // the placeholder.
            if (TextUtils.isEmpty(data.getSquareImgUrl())) {
                ImageLoaderUtils.getInstance().getImgFromNetByUrl(data.getImgUrl(), imgAlbum, R.drawable.icon_test);
            } else {
                ImageLoaderUtils.getInstance().getImgFromNetByUrl(data.getSquareImgUrl(), imgAlbum, R.drawable.icon_test);
            }
            RelativeLayout relativeLayout = getViewFromHolder(R.id.groups);
            // The listener is set again on every bind, so a reused row always opens the album it
            // currently shows.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the same square-first image choice as the list row, so the detail
                    // page receives the image the row displayed.
                    String img = TextUtils.isEmpty(data.getSquareImgUrl()) ? data.getImgUrl() : data
                            .getSquareImgUrl();
                    ActivityJumpUtils.toAlbumDetail(StoryAlbumCollectionFragment.this, data.getAlbumName(), Long
                            .valueOf(data.getAlbumId()), img);
                }
            });
        }
    }
}

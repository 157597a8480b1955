/*
 * Shows the audio list of one book passed in through the fragment arguments. initData(Bundle)
 * reads the "book" argument, then initView sets up the RecyclerView and the manager and calls the
 * private initData(), which builds the adapter and starts a page query on a ThreadUtils worker.
 * The shared uniKarInnerCallback turns the reply into a Message, tagged by albumIdFlag, on the
 * main handler. handleMessage parses the JSON, appends the items to mDatas, fills the header and
 * the list, and stamps the album id onto each item. Tapping a row opens the player with the whole
 * mDatas list, but only while the device reports itself online.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.util.JsonTool;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.model.PlayListEnum;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.geling.GelingBean.GeLingResponseBean;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GeLingSearchListShowFragment extends AppBaseFragment {
    /**
     * 根据专辑获取歌曲列表
     */
    private static final int GET_AUDIO_BY_ALBUMID = 100041;
    /**
     * 根据专辑更新歌曲列表
     */
    private static final int UPDATE_AUDIO_BY_ALBUMID = 100042;
    private static final String TAG = "GeLingShowFragment";

    private KarXiMaLaYaManager karXiMaLaYaManager;
    /**
     * 首页
     */
    @Bind(R.id.rlvXiMaLaYaAudioShowMain)
    RecyclerView rlvXiMaLaYaAudioShowMain;

    @Bind(R.id.imgAlbumImg)
    RoundedImageView imgAlbumImg;
    @Bind(R.id.tvAlbumName)
    TextView tvAlbumName;
    /**
     * A separate main-looper handler, used here only for the delayed 500 ms refresh in the update
     * branch of handleMessage.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
    private CommonAdapter commonAdapterSearchMain;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    /**
     * Serves both as the page size sent with the query and as the threshold that tells the adapter
     * whether a slice was full.
     */
    private final int PAGE_COUNT = 10;//每次加载10条数据
    /**
     * One-based page number passed to the query; nothing in this class advances it.
     */
    private int mPageIndex = 1;
    /**
     * Holds every fetched audio. Click positions index into it, and the player receives the whole
     * list.
     */
    private ArrayList<Audio> mDatas = new ArrayList<>();
    private String albumId;
    /**
     * Holds GET_AUDIO_BY_ALBUMID or UPDATE_AUDIO_BY_ALBUMID and decides which message onResult
     * sends.
     */
    private int albumIdFlag;
    /**
     * Supplies the header's cover image and name, and its id becomes albumId.
     */
    private GeLingBookInfo.ResultBean.BookBean.ListBean book;
    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_list_show;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle arguments = getArguments();
         // Requires a serialized "book" argument; without one, book is null and the next line
         // throws.
         book = (GeLingBookInfo.ResultBean.BookBean.ListBean) arguments.getSerializable("book");
        // Stored as text for the query and parsed back with Long.parseLong when each audio is
        // stamped in handleMessage.
        albumId = String.valueOf(book.getBookId());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager layoutManagerMain = new LinearLayoutManager(getContext());
        rlvXiMaLaYaAudioShowMain.setLayoutManager(layoutManagerMain);
        // The manager must exist before the private initData() below runs, because the background
        // query calls it.
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        Log.d("tyz123", "albumId = "+albumId);
        initData();
    }

    /**
     * Fills the header from book and replaces the adapter's whole content. The error path calls it
     * with an empty list, so the header is still drawn when the query fails.
     */
    private void initView(List<Audio> content) {
        imgAlbumImg.setCornerRadius(5.0f);
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(book.getCoverImg(),imgAlbumImg,R.drawable.icon_test);
        tvAlbumName.setText(book.getBookName());
        commonAdapterSearchMain.updateAndResetList(content);
    }

    /**
     * Builds the adapter and then fires the first query; the adapter must be set before the reply
     * arrives, since handleMessage updates it.
     */
    private void initData() {
        //首页
        commonAdapterSearchMain = new CommonAdapter<Audio>(getContext(), R.layout.item_ximalaya_search_item_content, getDatas(0, PAGE_COUNT),
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(int adapterPosition) {
                        // 1 表示设备在线
                        if (DeviceMgrUtils.getOnlineStatus() == 1) {
                            ActivityJumpUtils.toMusicPlayer(GeLingSearchListShowFragment.this, mDatas, mDatas.get(adapterPosition), adapterPosition,
                                    PlayListEnum.ALBUM.getType(), Constant.GELING);
                        } else {
                            Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                        }
                    }
                }, (getDatas(0,PAGE_COUNT).size() >= PAGE_COUNT)) {


            @Override
            public void convert(RecyclerView.ViewHolder holder, Audio audio) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvItemMoreItemTwoCenterTopName, audio.getTitle());
                    recylerViewHolder.setImageBitmapUri(R.id.civItemMoreItemTwoNormal, audio.getImgUrl());
                }
            }
        };
        rlvXiMaLaYaAudioShowMain.setAdapter(commonAdapterSearchMain);


        // Set before the query so that onResult tags the reply as a first load.
        albumIdFlag = GET_AUDIO_BY_ALBUMID;
        queryAudioListByAlbumId(albumId, mPageIndex, uniKarInnerCallback);
    }

    /**
     * 分页加载更新数据
     *
     * @param startPosition 起始位置
     */
    private void updateRecyclerView(int startPosition, int currentMaxDataCount) {
        List<Audio> datas = getDatas(startPosition, currentMaxDataCount);
        if (datas.size() > 0) {
            if (datas.size() == PAGE_COUNT) {
                commonAdapterSearchMain.updateList(datas, true);
            } else {
                commonAdapterSearchMain.updateList(datas, false);
            }
        } else {
            commonAdapterSearchMain.updateList(null, false);
        }
    }

    /**
     * 加载更多数据
     *
     * @param start 起始位置
     * @param count 结束位置（不含）
     * @return 加载后的集合
     */
    private List<Audio> getDatas(int start, int count) {
        // Indices at or past mDatas.size() are skipped, so the result can be shorter than asked or
        // empty. For example, getDatas(0, 10) with 4 stored items returns those 4.
        List<Audio> data = new ArrayList<Audio>();
        for (int i = start; i < count; i++) {
            if (i < mDatas.size()) {
                data.add(mDatas.get(i));
            }
        }
        return data;
    }

    /**
     * Runs the manager call on a ThreadUtils worker, asking for PAGE_COUNT items of page
     * pageIndex; the reply comes through the callback it is given.
     */
    private void queryAudioListByAlbumId(final String albumId, final int pageIndex, final UniKarInnerCallback uniKarInnerCallback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                karXiMaLaYaManager.queryAudioListByAlbumId(albumId, PAGE_COUNT, pageIndex, 2, uniKarInnerCallback);
            }
        });
    }

    /**
     * Both branches release the manager's callback first. On error the header is filled, the list
     * stays empty and the error is shown. On success the raw JSON goes to the main handler, tagged by albumIdFlag.
     */
    UniKarInnerCallback uniKarInnerCallback = new UniKarInnerCallback() {

        @Override
        public void onError(final KarError error) {
            karXiMaLaYaManager.cancelCallback();
            // The UI work is posted to the main handler because this callback may arrive off the
            // main thread.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    initView(new ArrayList<Audio>());
                    Toaster.showShortToast(getContext(), error.getErrorMsg());
                }
            });
        }

        @Override
        public void onResult(KarResult result) {
            karXiMaLaYaManager.cancelCallback();
            // When albumIdFlag matches neither constant, no message is sent and the reply is
            // dropped.
            if(albumIdFlag == GET_AUDIO_BY_ALBUMID){
                Message message = Message.obtain();
                message.what = GET_AUDIO_BY_ALBUMID;
                // The raw result is cast to String in handleMessage, so it must be the JSON text
                // of a GeLingResponseBean.
                message.obj = result.getOrigResult();
                getMainHandler().sendMessage(message);
            }else if(albumIdFlag == UPDATE_AUDIO_BY_ALBUMID){
                Message message = Message.obtain();
                message.what = UPDATE_AUDIO_BY_ALBUMID;
                message.obj = result.getOrigResult();
                getMainHandler().sendMessage(message);
            }
        }
    };

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_AUDIO_BY_ALBUMID:
                GeLingResponseBean albumBean = JsonTool.fromJson((String) msg.obj, GeLingResponseBean.class);
                // The same Audio objects go into mDatas and the adapter, so stamping the album id
                // in the loop below also updates the rows on screen.
                mDatas.addAll(albumBean.getList());
                initView(albumBean.getList());
                for (Audio item : mDatas) {
                    item.setAlbumId(Long.parseLong(albumId));
                }
                break;
            case UPDATE_AUDIO_BY_ALBUMID:
                GeLingResponseBean albumBeanUpdate = JsonTool.fromJson((String) msg.obj, GeLingResponseBean.class);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 500 ms later and slices from the adapter's real last position
                        // onward. For example, a last position of 10 asks for items 10 to 19.
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view ) {
        // Only iv_back is handled, and it finishes the host activity rather than popping this
        // fragment.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }
}

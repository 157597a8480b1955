/*
 * Runs a keyword search screen for an audio catalogue. On start it loads hot words on a worker
 * thread and lays them out as tappable tags; a tag tap, the search icon or an IME action then
 * starts a keyword search. Worker runnables post Messages to getMainHandler(), and handleMessage
 * switches on msg.what to show the tags, show a first page of results, append a later page, or
 * show the empty text. Results build up in mDatas and are mirrored into mAudioList for the player.
 * doSearchByKeyword must run before any paging, because it sets mSearchKeyword and resets
 * mPageIndex.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.util.JsonTool;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.model.PlayListEnum;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.Toaster;

import java.util.ArrayList;
import java.util.List;

public class XiMaLaYaSearchFragment extends AppBaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These what codes link the worker runnables to handleMessage. GET_HOTWORD_ERR is sent both
     * when no hot words arrive and when a keyword query returns null.
     */
    private static final int GET_HOTWORD_LIST = 100030;
    private static final int GET_HOTWORD_ERR = 100038;
    private static final int GET_AUDIO_BY_KEWORD_LIST = 100031;
    private static final int UPDATE_AUDIO_BY_KEWORD_LIST = 100032;
    @Bind(R.id.fblXiMaLaYaHotWord)
    FlexboxLayout fblXiMaLaYaHotWord;
    @Bind(R.id.llXiMaLaYaSearchHotword)
    LinearLayout llXiMaLaYaSearchHotword;
    @Bind(R.id.rlvXiMaLaYaSearchMain)
    RecyclerView rlvXiMaLaYaSearchMain;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;

    @Bind(R.id.editFragmentSearchInput)
    EditText editFragmentSearchInput;
    @Bind(R.id.tvFragmentSearchCancel)
    TextView tvFragmentSearchCancel;
    @Bind(R.id.imgXimalayaSearch)
    ImageView imgXimalayaSearch;

    /**
     * Hot word texts currently laid out as tags. initFlagData replaces the whole list each time.
     */
    private List<String> flags;
    /**
     * Marker icons of every tag, kept so that one tap can hide the markers on all the other tags.
     */
    private List<View> imageViews;
    private KarXiMaLaYaManager karXiMaLaYaManager;

    /**
     * Bound to the main looper; it is used only to delay the adapter update after a later page
     * arrives.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Parallel to mDatas and rebuilt from it, so an adapter position can be used directly as an
     * index here when an item is clicked.
     */
    private ArrayList<Audio> mAudioList;
    private CommonAdapter commonAdapterSearchMain;
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> mDatas;
    private static final String TAG = "XiMaLaYaSearchFragment";
    /**
     * Refreshed on every scroll-state change and read only when the list becomes idle.
     */
    private int mLastVisibleItemPosition;
    /**
     * Serves both as the page size requested from the manager and as the number of items the
     * adapter receives per window.
     */
    private final int PAGE_COUNT = 10;
    /**
     * One-based number of the page last requested. doSearchByKeyword resets it to 1, and the
     * scroll listener increments it before each later request.
     */
    private int mPageIndex = 1;
    /**
     * Keyword of the current search, used for load-more requests.
     */
    private String mSearchKeyword = "";

    public XiMaLaYaSearchFragment() {
        // Required empty public constructor
    }

    public static XiMaLaYaSearchFragment newInstance(String param1, String param2) {
        XiMaLaYaSearchFragment fragment = new XiMaLaYaSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created before initView runs, because updateBox clears and fills this list and would
        // fail on null.
        imageViews = new ArrayList<>();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // The base toolbar is hidden; this layout has its own iv_back and tvFragmentSearchCancel
        // controls.
        getToolBarContainer().setVisibility(View.GONE);


        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlvXiMaLaYaSearchMain.setLayoutManager(layoutManager);
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        // SEND, SEARCH, DONE and PREVIOUS each start a search. Returning false leaves the editor's
        // default handling in place.
        editFragmentSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                    doSearchByKeyword();
                }
                return false;
            }
        });
        // This calls the private no-argument overload, not the lifecycle initData(Bundle).
        initData();

    }

    /**
     * Shows the hot word panel first, then starts the asynchronous fetch that fills it.
     */
    private void initData() {
        initView();
        getHotWord();
    }


    private void initView() {
        llXiMaLaYaSearchHotword.setVisibility(View.VISIBLE);

    }

    /**
     * Replaces any earlier tags with the new list, then rebuilds the views from it.
     */
    private void initFlagData(List<String> hotWordList) {
        if (flags == null) {
            flags = new ArrayList<>();
        }
        flags.clear();
        flags.addAll(hotWordList);
        updateBox();
    }

    /**
     * Rebuilds every tag from flags. Margins and height scale with screen height against a 667
     * base; for example, a 1334-pixel-tall screen gives 30 px margins and a 64 px height.
     */
    private void updateBox() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        fblXiMaLaYaHotWord.removeAllViews();
        imageViews.clear();
        for (int i = 0; i < flags.size(); i++) {
            Point point = new Point();
            // The display size is read again for each tag, but every iteration gets the same
            // value.
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);

            View meBabyFlagLayout = inflater.inflate(R.layout.layout_ximalaya_hotword_item, null, false);

            int padding15 = point.y * 15 / 667;
            final RelativeLayout llMeBbayFlagItem = (RelativeLayout) meBabyFlagLayout.findViewById(R.id.llMeBabyFlagItem);
            final TextView tvMeBabyFlagItem = (TextView) meBabyFlagLayout.findViewById(R.id.tvMeBabyFlagItem);
            final ImageView imgMeBabyFlagItem = (ImageView) meBabyFlagLayout.findViewById(R.id.imgMeBabyFlagItem);
            tvMeBabyFlagItem.setText(flags.get(i));
            tvMeBabyFlagItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ximalaya_hotword_corner));
            imageViews.add(imgMeBabyFlagItem);
            llMeBbayFlagItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tag whose marker is showing hides all markers, which deselects it.
                    // Any other tap shows only this tag's marker, copies its text into the input
                    // and runs the search.
                    if (imgMeBabyFlagItem.isShown()) {

                        for (View view : imageViews) {
                            view.setVisibility(View.GONE);
                        }
                        imgMeBabyFlagItem.setVisibility(View.GONE);

                    } else {

                        for (View view : imageViews) {
                            view.setVisibility(View.GONE);
                        }

                        imgMeBabyFlagItem.setVisibility(View.VISIBLE);
                        editFragmentSearchInput.setText(tvMeBabyFlagItem.getText());
                        doSearchByKeyword();

                    }
                }
            });

            //设置标签界面
            fblXiMaLaYaHotWord.addView(meBabyFlagLayout);
            // The cast applies only when the item view's params are FlexboxLayout params.
            // Otherwise the tag keeps its inflated margins and size.
            ViewGroup.LayoutParams itemlayoutParams = llMeBbayFlagItem.getLayoutParams();
            if (itemlayoutParams instanceof FlexboxLayout.LayoutParams) {
                FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) itemlayoutParams;
                // On a screen 667 px tall this gives 15 px top and left margins and a 32 px
                // height. Integer division truncates, so a 1000 px screen gives 22 and 47.
                params.setMargins(point.y * 15 / 667, point.y * 15 / 667, 0, 0);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = point.y * 32 / 667;
            }
        }

    }

    /**
     * Handles a first page of results. It replaces mDatas, rebuilds mAudioList to match, and
     * creates a new adapter that shows only the first PAGE_COUNT items. The adapter's last
     * argument is true only when that first window is full.
     */
    private void initView(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        setAudioDataByBean(mDatas);
        Log.d("tyz123", "mDatas size= " + mDatas.size());
        commonAdapterSearchMain = new CommonAdapter<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>(getContext(),
                R.layout.item_ximalaya_search_keyword_content, getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                // Playback opens only when the device status is 1. The whole mAudioList goes to
                // the player, with the tapped position as its start.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(XiMaLaYaSearchFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.SEARCH.getType(), Constant.XIMALAYA);

                } else {
                    Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                }
            }

        },getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, final XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean item) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder viewHolder = (RecylerViewHolder) holder;
                    viewHolder.setText(R.id.tvItemMoreItemTwoCenterTopName,item.getN());
                    viewHolder.setImageBitmapUri(R.id.civItemMoreItemTwoNormal,item.getImgUrl());
                }

            }
        };

        rlvXiMaLaYaSearchMain.setAdapter(commonAdapterSearchMain);

        // getDatas never returns null. A first window shorter than PAGE_COUNT means no later page
        // exists, so the listener is removed. Otherwise it is removed and added again, so repeat
        // searches never attach it twice.
        if (getDatas(0, PAGE_COUNT) == null || getDatas(0, PAGE_COUNT).size() < PAGE_COUNT) {
            rlvXiMaLaYaSearchMain.removeOnScrollListener(monScrollListener);
        } else {
            rlvXiMaLaYaSearchMain.removeOnScrollListener(monScrollListener);
            rlvXiMaLaYaSearchMain.addOnScrollListener(monScrollListener);
        }
    }

    /**
     * When scrolling stops, this asks for the next page of the current keyword if the last visible
     * item sits at the end of the adapter. That end is position count−1 when isFadeTips() is false
     * and count−2 when it is true; with 11 items, position 10 or position 9 triggers the request.
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                if (!commonAdapterSearchMain.isFadeTips()
                        && mLastVisibleItemPosition + 1 == commonAdapterSearchMain.getItemCount()) {
                    // mPageIndex is advanced before the request so that the next trigger asks for
                    // the page after this one. A failed query does not roll it back.
                    queryAudioListByKeyword(UPDATE_AUDIO_BY_KEWORD_LIST, mSearchKeyword, ++mPageIndex);
                }

                if (commonAdapterSearchMain.isFadeTips()
                        && mLastVisibleItemPosition + 2 == commonAdapterSearchMain.getItemCount()) {
                    queryAudioListByKeyword(UPDATE_AUDIO_BY_KEWORD_LIST, mSearchKeyword, ++mPageIndex);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Gives the adapter the mDatas window [fromIndex, toIndex). The flag is true only for a full
     * page, and an empty window is passed as null. Example: with 17 items, the window 10–20 yields
     * 7 items and false.
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> newDatas = getDatas(fromIndex, toIndex);
        if (newDatas.size() > 0) {
            if (newDatas.size() == PAGE_COUNT) {
                commonAdapterSearchMain.updateList(newDatas, true);
            } else {
                commonAdapterSearchMain.updateList(newDatas, false);
            }
        } else {
            commonAdapterSearchMain.updateList(null, false);
        }
    }


    /**
     * Copies only the indexes in [firstIndex, lastIndex) that exist in mDatas, so the result is
     * never null but may be empty. With 3 items, (0, 10) returns all 3.
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> getDatas(int firstIndex, int lastIndex) {
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resBeans = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < mDatas.size()) {
                resBeans.add(mDatas.get(i));
            }
        }
        return resBeans;
    }


    /**
     * Fetches hot words off the main thread. A null or empty list is reported as GET_HOTWORD_ERR,
     * which shows the empty text in place of the tags.
     */
    private void getHotWord() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> hotWords = karXiMaLaYaManager.getHotWordList();
                if (hotWords != null && hotWords.size() > 0) {
                    Message msg = Message.obtain();
                    msg.what = GET_HOTWORD_LIST;
                    msg.obj = hotWords;
                    getMainHandler().sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = GET_HOTWORD_ERR;
                    getMainHandler().sendMessage(msg);
                }
            }
        });

    }

    /**
     * type decides whether handleMessage replaces the results or appends to them. A null result
     * becomes GET_HOTWORD_ERR, while an empty non-null list is still sent with type.
     */
    private void queryAudioListByKeyword(final int type, final String keyword, final int pageIndex) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resultList =
                        karXiMaLaYaManager.queryAudioListByKeyword(keyword, PAGE_COUNT, pageIndex);
                if (resultList != null) {
                    Message msg = Message.obtain();
                    msg.what = type;
                    msg.obj = resultList;
                    getMainHandler().sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = GET_HOTWORD_ERR;
                    getMainHandler().sendMessage(msg);
                }
            }
        });

    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_HOTWORD_LIST://显示热词
                List<String> hotWords = (List<String>) msg.obj;
                initFlagData(hotWords);
                break;
            case GET_AUDIO_BY_KEWORD_LIST:
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj;
                // An empty first page changes no views, so whatever was showing stays on screen.
                if (datas != null && datas.size() > 0) {
                    tv_empty_content.setVisibility(View.GONE);
                    llXiMaLaYaSearchHotword.setVisibility(View.GONE);
                    rlvXiMaLaYaSearchMain.setVisibility(View.VISIBLE);
                    initView(datas);
                }

                break;

            case UPDATE_AUDIO_BY_KEWORD_LIST:
                ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> newDatas =
                        (ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj;
                // Appends to mDatas, which a first-page result must already have created.
                // mAudioList is then rebuilt in full so its indexes keep matching mDatas.
                mDatas.addAll(newDatas);
                setAudioDataByBean(mDatas);
                // After 500 ms the adapter gets the next window of mDatas. It starts at
                // getRealLastPosition() and spans PAGE_COUNT items.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(),
                                commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);

                break;
            case GET_HOTWORD_ERR:
                // Hides both the tag panel and the results and shows only the empty text.
                llXiMaLaYaSearchHotword.setVisibility(View.GONE);
                rlvXiMaLaYaSearchMain.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds mAudioList so that its size and order equal datas. Each bean is turned into an
     * Audio by serialising it with JsonTool and parsing the result as Audio.
     */
    private void setAudioDataByBean(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas) {
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        } else {
            mAudioList.clear();
        }

        for (XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean item : datas) {
            JsonTool.toJson(item);
            Audio audioData = JsonTool.fromJson(JsonTool.toJson(item), Audio.class);
            mAudioList.add(audioData);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_search_main;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * Back closes the hosting activity. Cancel clears the input, hides the keyboard and returns to
     * the hot word panel. The search icon runs the current keyword.
     */
    @OnClick({R.id.iv_back, R.id.tvFragmentSearchCancel, R.id.imgXimalayaSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tvFragmentSearchCancel:

                // Cancel only hides the result list; mDatas and the adapter stay as they are until
                // the next search.
                editFragmentSearchInput.setText("");
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editFragmentSearchInput.getWindowToken(), 0);
                llXiMaLaYaSearchHotword.setVisibility(View.VISIBLE);
                rlvXiMaLaYaSearchMain.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.GONE);
                break;
            case R.id.imgXimalayaSearch:
                doSearchByKeyword();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard, stores the keyword for later paging, resets the adapter and the page
     * index, then requests page 1 as a first-page result. An empty keyword is still sent.
     */
    private void doSearchByKeyword() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editFragmentSearchInput.getWindowToken(), 0);
        String keyword = editFragmentSearchInput.getText().toString();
        mSearchKeyword = keyword;
        // The adapter is still null until a first non-empty result has been shown.
        if (commonAdapterSearchMain != null) {
            commonAdapterSearchMain.resetDatas();
        }
        mPageIndex = 1;
        queryAudioListByKeyword(GET_AUDIO_BY_KEWORD_LIST, keyword, mPageIndex);
    }
}

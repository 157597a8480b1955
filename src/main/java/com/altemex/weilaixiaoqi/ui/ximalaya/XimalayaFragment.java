/*
 * Hosts the category tabs. On creation it loads the category list on a ThreadUtils worker;
 * handleMessage on the main thread then sorts it and builds one XimalayaContentFragment per
 * category inside a ViewPager linked to the TabLayout. Two listing-type texts switch mTypeFlag and
 * post an UpdageXimalayaBean on the default EventBus with the flag and the selected tab's category
 * id, which the content fragments receive to reload. The other controls close the activity, open
 * search, or open the player when the device is online.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XimalayaFragment extends AppBaseFragment {

    private static final int GET_CATEGORYS_LIST = 100015;//获取菜单信息
    private static final int TYPE_FLAG_PLAY_MORE = 1;
    private static final int TYPE_FLAG_MORE_NEW = 2;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @Bind(R.id.rl_device_status)
    RelativeLayout rlDeviceStatus;
    @Bind(R.id.rlMeBabyTitle)
    RelativeLayout rlMeBabyTitle;
    @Bind(R.id.ximalaya_tab)
    TabLayout ximalayaTab;
    @Bind(R.id.imgXimalayaSearch)
    ImageView imgXimalayaSearch;
    @Bind(R.id.editFragmentSearchInput)
    TextView editFragmentSearchInput;
    @Bind(R.id.rlXiMaLaYaContentSearch)
    RelativeLayout rlXiMaLaYaContentSearch;
    @Bind(R.id.tvXiMaLaYaPlayMore)
    TextView tvXiMaLaYaPlayMore;
    @Bind(R.id.tvXiMaLaYaMoreNew)
    TextView tvXiMaLaYaMoreNew;
    @Bind(R.id.llXiMaLaYaMore)
    LinearLayout llXiMaLaYaMore;
    @Bind(R.id.ximalaya_pager)
    ViewPager ximalayaPager;

    /**
     * Sorted in place by initData, so after loading, index i holds the category of tab i.
     */
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleDatas;
    private KarXiMaLaYaManager karXiMaLaYaManager;
    /**
     * Current listing type, 1 for TYPE_FLAG_PLAY_MORE or 2 for TYPE_FLAG_MORE_NEW; it starts at 1
     * to match the blue highlight set in initView and the content fragments' own default.
     */
    private int mTypeFlag = 1;

    /**
     * Filled by initData in sorted category order and handed to the pager adapter.
     */
    List<XimalayaContentFragment> lingChildFragments = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        karXiMaLaYaManager = new KarXiMaLaYaManager(getActivity());
        getToolBarContainer().setVisibility(View.GONE);
        tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
        tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
        getCategorysList();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private void getCategorysList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The result may be null or empty; it is posted either way and checked in
                // handleMessage.
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> resultEntries = karXiMaLaYaManager.getCategorysList();
                Message message = Message.obtain();
                message.what = GET_CATEGORYS_LIST;
                message.obj = resultEntries;
                getMainHandler().sendMessage(message);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_CATEGORYS_LIST:
                titleDatas = (ArrayList<XiMaLaYaCategoryInfo.ResultBean.ListBean>) msg.obj;
                // A null or empty list leaves the pager without an adapter and only logs.
                if (titleDatas == null || titleDatas.size() == 0) {
                    Log.d(TAG, "titleDatas is empty!!");
                } else {
                    // Marks index 0 as selected before initData sorts the list.
                    titleDatas.get(0).setSelected(true);
                    initData(titleDatas);
                }
                break;
        }
    }

    private void initData(List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleLists) {
        //排序
        Collections.sort(titleLists, new Comparator<XiMaLaYaCategoryInfo.ResultBean.ListBean>() {
            @Override
            public int compare(XiMaLaYaCategoryInfo.ResultBean.ListBean o1, XiMaLaYaCategoryInfo.ResultBean.ListBean o2) {
                // Ascending by orderNum compared as integers: orders 3 and 1 return 1, so the
                // category with 1 comes first; equal values return 0 and keep their relative
                // order, since Collections.sort is stable.
                if (Integer.valueOf(o1.getOrderNum()) > Integer.valueOf(o2.getOrderNum())) {
                    return 1;
                } else if (Integer.valueOf(o1.getOrderNum()).intValue() == Integer.valueOf(o2.getOrderNum()).intValue()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        for (XiMaLaYaCategoryInfo.ResultBean.ListBean bean : titleLists) {
            // Each child gets its category id, which it compares with the id in each event to tell
            // whether the event is for its own tab.
            lingChildFragments.add(XimalayaContentFragment.newInstance(bean.getId()));
        }
        XimalayaPagerAdapter adapter = new XimalayaPagerAdapter(getChildFragmentManager(), lingChildFragments, titleLists);
        ximalayaPager.setAdapter(adapter);
        // setupWithViewPager takes the tab titles from the pager adapter, so tab, page and
        // titleDatas positions line up.
        ximalayaTab.setupWithViewPager(ximalayaPager);
        Utils.setIndicator(ximalayaTab, 20);
    }

    @OnClick({R.id.iv_back, R.id.tvXiMaLaYaMoreNew, R.id.tvXiMaLaYaPlayMore, R.id.rlXiMaLaYaContentSearch, R.id.rl_device_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rlXiMaLaYaContentSearch:
                ActivityUtils.startActivity(this, XiMaLaYaSearchFragment.class);
                break;
            case R.id.tvXiMaLaYaPlayMore:
                // Acts only on a change: it recolors the two texts, stores the flag and notifies
                // every subscribed content fragment, and only the one whose id matches the
                // selected tab reloads.
                if (mTypeFlag != TYPE_FLAG_PLAY_MORE) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                    mTypeFlag = TYPE_FLAG_PLAY_MORE;
                    EventBus.getDefault().post(new UpdageXimalayaBean(mTypeFlag, titleDatas.get(ximalayaTab.getSelectedTabPosition()).getId()));
                }
                break;
            case R.id.tvXiMaLaYaMoreNew:
                // Same as above for the other listing type, and here it also requires loaded
                // categories and a selected tab.
                if (mTypeFlag != TYPE_FLAG_MORE_NEW && titleDatas != null && ximalayaTab.getSelectedTabPosition() >= 0) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_black));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    mTypeFlag = TYPE_FLAG_MORE_NEW;
                    EventBus.getDefault().post(new UpdageXimalayaBean(mTypeFlag, titleDatas.get(ximalayaTab.getSelectedTabPosition()).getId()));
                }
                break;
            case R.id.rl_device_status:
                // Online status 1 opens the music player; any other value only shows the offline
                // toast.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
        }
    }
}

/*
 * Shows four GeLingChildFragment pages behind tabs, above a pull-down panel of three horizontal
 * selectors for grade, version and term; every selection change is posted on EventBus as a
 * GelingUpdateBean. Data arrives on two paths: initData fetches the grade catalogue on a
 * background thread and hands it to the main handler, while GeLingBookInfo events deliver the
 * version and term lists. onEvent and handleMessage each wait for the other, so
 * changeGradeDataShow runs only once both are present. Pages 0 and 1 offer the first six grades
 * and later pages the rest, and switching pages resets all three selections to their first
 * entries.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeLingFragment extends AppBaseFragment {


    @Bind(R.id.geling_tab)
    TabLayout gelingTab;
    @Bind(R.id.imgGLPull)
    ImageView imgGLPull;
    @Bind(R.id.llGLPull)
    LinearLayout llGLPull;
    @Bind(R.id.geling_pager)
    ViewPager gelingPager;
    @Bind(R.id.geling_tab_layout)
    RelativeLayout gelingTabLayout;
    @Bind(R.id.rlvClassificationGrade)
    RecyclerView rlvClassificationGrade;
    @Bind(R.id.rlvClassificationVersion)
    RecyclerView rlvClassificationVersion;
    @Bind(R.id.rlvClassificationTerm)
    RecyclerView rlvClassificationTerm;
    @Bind(R.id.llGLClassification)
    LinearLayout llGLClassification;

    /**
     * Created in initData and used only on the worker thread started by getCategorysList.
     */
    private KarGeLingManager karGeLingManager;

    /**
     * True while page 0 or 1 is selected; it picks gradeShowDatasLow over gradeShowDatasCenter for
     * both display and index lookups.
     */
    private boolean isPriamry = true;

    /**
     * Message codes sent from the worker thread to handleMessage; only the first has a case there,
     * so the error code leaves every field unchanged.
     */
    private static final int GET_CLASS_NOMAL_INFO_LIST = 100501;
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The manager must exist before getCategorysList starts, because its worker thread calls
        // it.
        karGeLingManager = new KarGeLingManager(getContext());
        getCategorysList();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);

        // The four pages get arguments 1 to 4; the tab indicator is adjusted only after
        // setupWithViewPager has created the tabs.
        List<GeLingChildFragment> mFragmentList = new ArrayList<GeLingChildFragment>();

        mFragmentList.add(GeLingChildFragment.newInstance(1));
        mFragmentList.add(GeLingChildFragment.newInstance(2));
        mFragmentList.add(GeLingChildFragment.newInstance(3));
        mFragmentList.add(GeLingChildFragment.newInstance(4));
        GelingPagerAdapter mPagerAdapter = new GelingPagerAdapter(getChildFragmentManager(), mFragmentList, getActivity());
        gelingPager.setAdapter(mPagerAdapter);
        gelingTab.setupWithViewPager(gelingPager);
        Utils.setIndicator(gelingTab, 35);
        // Registered here and unregistered in onDestroy; onEvent is the subscriber.
        EventBus.getDefault().register(this);
        showAllGeLingIdList();

        gelingPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: moving to page 2 sets isPriamry to false, so the grade selector
                // switches to the grades after the sixth. All stored positions go back to 0, and a
                // bean with all three values -1 is posted.
                isPriamry = position < 2;
                gradeP = 0;
                versionP = 0;
                sermstermP = 0;
                clearSelection();
                EventBus.getDefault().post(new GelingUpdateBean(-1, -1, -1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private CommonAdapter commonAdapterGrade;
    private CommonAdapter commonAdapterVersion;
    private CommonAdapter commonAdapterTerm;

    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas = new ArrayList<>();
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter = new ArrayList<>();
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow = new ArrayList<>();

    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas = new ArrayList<>();
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas = new ArrayList<>();


    /**
     * Builds the three selector lists. Each click handler clears the selection flags in its list
     * and marks the clicked entry. It records that entry's index so changeGradeDataShow can
     * reselect it after new data arrives. It then posts the chosen id with -1 in the other two
     * slots and rebinds the adapter to repaint the colours.
     */
    private void showAllGeLingIdList() {

        rlvClassificationVersion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationTerm.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationGrade.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(getActivity(),
                R.layout.item_geling_textview, gradeDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                // A grade click restarts version and term at their first entries. The event
                // therefore carries the clicked grade id plus the ids at index 0 of versionDatas
                // and termDatas, so both lists must already be filled.
                for (GelingGeneralInfo.ResultBean.GradeBean bean : gradeDatas) {
                    bean.setSelected(false);
                }
                gradeDatas.get(position).setSelected(true);
                gradeP = position;
                versionP = 0;
                sermstermP = 0;
                // position is an index into whichever grade list is on screen, so the selection
                // flag and the grade id are read from that list.
                if (isPriamry) {
                    gradeShowDatasLow.get(position).setSelected(true);
                    gradId = gradeShowDatasLow.get(position).getGradeId();
                } else {
                    gradeShowDatasCenter.get(position).setSelected(true);
                    gradId = gradeShowDatasCenter.get(position).getGradeId();
                }
                int versionId = versionDatas.get(0).getVersionId();
                int semesterId = termDatas.get(0).getSemesterId();
                EventBus.getDefault().post(new GelingUpdateBean(gradId, versionId, semesterId));
                commonAdapterGrade.updateAndResetList(isPriamry ? gradeShowDatasLow : gradeShowDatasCenter);
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean item) {
                // The selected entry is drawn blue and the others black; selection is stored on
                // the bean, so rebinding after a click updates the colours.
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder vh = (RecylerViewHolder) holder;
                    vh.setText(R.id.tvItemGlTitle, item.getGradeName());
                    if (item.isSelected()) {
                        vh.setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        vh.setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);

        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(getActivity(),
                R.layout.item_geling_textview, versionDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                for (GeLingBookInfo.ResultBean.VersionBean bean : versionDatas) {
                    bean.setSelected(false);
                }
                versionDatas.get(position).setSelected(true);
                int versendId = versionDatas.get(position).getVersionId();
                versionP = position;
                EventBus.getDefault().post(new GelingUpdateBean(-1, versendId, -1));
                commonAdapterVersion.updateAndResetList(versionDatas);
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean item) {

                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder vh = (RecylerViewHolder) holder;
                    vh.setText(R.id.tvItemGlTitle, item.getVersionName());
                    if (item.isSelected()) {
                        vh.setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        vh.setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }

            }
        };
        rlvClassificationVersion.setAdapter(commonAdapterVersion);

        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(getActivity(),
                R.layout.item_geling_textview, termDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                for (GeLingBookInfo.ResultBean.SemesterBean bean : termDatas) {
                    bean.setSelected(false);
                }
                termDatas.get(position).setSelected(true);
                int semesterId = termDatas.get(position).getSemesterId();
                sermstermP = position;
                EventBus.getDefault().post(new GelingUpdateBean(-1, -1, semesterId));
                commonAdapterTerm.updateAndResetList(termDatas);
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean item) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder vh = (RecylerViewHolder) holder;
                    vh.setText(R.id.tvItemGlTitle, item.getSemesterName());
                    if (item.isSelected()) {
                        vh.setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_blue);
                    } else {
                        vh.setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_black);
                    }
                }
            }
        };
        rlvClassificationTerm.setAdapter(commonAdapterTerm);
    }

    /**
     * Clears every selection flag. When version data exists, it then marks index 0 of the version,
     * visible grade and term lists and rebinds all three. With no versions yet, it only clears
     * flags and repaints nothing.
     */
    private void clearSelection() {
        for (GeLingBookInfo.ResultBean.SemesterBean bean : termDatas) {
            bean.setSelected(false);
        }
        for (GeLingBookInfo.ResultBean.VersionBean bean : versionDatas) {
            bean.setSelected(false);
        }
        for (GelingGeneralInfo.ResultBean.GradeBean bean : gradeDatas) {
            bean.setSelected(false);
        }

        if (versionDatas.size() == 0) {
            return;
        }

        versionDatas.get(0).setSelected(true);
        commonAdapterVersion.updateAndResetList(versionDatas);

        if (isPriamry) {
            gradeShowDatasLow.get(0).setSelected(true);
        } else {
            gradeShowDatasCenter.get(0).setSelected(true);
        }

        commonAdapterGrade.updateAndResetList(isPriamry ? gradeShowDatasLow : gradeShowDatasCenter);

        termDatas.get(0).setSelected(true);
        commonAdapterTerm.updateAndResetList(termDatas);
    }


    /**
     * The last book info received; kept so that handleMessage and the pull toggle can apply it
     * again.
     */
    GeLingBookInfo geLingBookInfo;

    int mVersionId;
    /**
     * The grade id last sent for a grade click; it starts at 1 until a grade is chosen.
     */
    private int gradId = 1;
    /**
     * Indices of the current selection in the visible grade list, versionDatas and termDatas. They
     * reset to 0 on a page change and are reapplied by changeGradeDataShow.
     */
    int gradeP = 0;
    int versionP = 0;
    int sermstermP = 0;

    /**
     * Replaces the version and term lists with those from the book info when they are non-empty,
     * and reselects the stored index in each. It splits gradeDatas into the two grade lists only
     * once, then reselects gradeP in the active one. The stored indices must fall within the sizes
     * of the new lists.
     */
    public void changeGradeDataShow(GeLingBookInfo geLingBookInfo) {

        if (geLingBookInfo == null || geLingBookInfo.getResult() == null) {
            return;
        }
        // A missing or empty list leaves the previous list and its adapter as they were.
        if (geLingBookInfo.getResult().getVersion() != null
                && geLingBookInfo.getResult().getVersion().size() > 0) {
            versionDatas = geLingBookInfo.getResult().getVersion();
            versionDatas.get(versionP).setSelected(true);
            commonAdapterVersion.updateAndResetList(versionDatas);

        }

        if (geLingBookInfo.getResult().getSemester() != null
                && geLingBookInfo.getResult().getSemester().size() > 0) {
            termDatas = geLingBookInfo.getResult().getSemester();
            termDatas.get(sermstermP).setSelected(true);
            commonAdapterTerm.updateAndResetList(termDatas);

        }

        // The first six grades go to the low list, the rest to the center list
        if (gradeDatas != null && gradeDatas.size() > 0 && gradeShowDatasLow.size() == 0) {
            // Example: with 8 grades, indices 0 to 5 go to the low list and 6 to 7 to the center
            // list. The split runs only while the low list is empty, so later events do not fill
            // it again.
            for (int i = 0; i < gradeDatas.size(); i++) {
                if (i < 6) {
                    gradeShowDatasLow.add(gradeDatas.get(i));
                } else {
                    gradeShowDatasCenter.add(gradeDatas.get(i));
                }
            }
        }

        // gradeP indexes only the active list; with seven or fewer grades the center list holds at
        // most one entry, and with six or fewer it is empty.
        if (isPriamry) {
            gradeShowDatasLow.get(gradeP).setSelected(true);
        } else {
            gradeShowDatasCenter.get(gradeP).setSelected(true);
        }
        commonAdapterGrade.updateAndResetList(isPriamry ? gradeShowDatasLow : gradeShowDatasCenter);

    }

    private GelingGeneralInfo gelingGeneralInfo;

    /**
     * Fetches the grade catalogue on a ThreadUtils worker and posts either the result or the error
     * code to the main handler, so fragment fields change only on the main thread in
     * handleMessage.
     */
    private void getCategorysList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GelingGeneralInfo allGeLingIdList = karGeLingManager.getAllGeLingIdList();
                if (allGeLingIdList != null) {
                    Message msg = Message.obtain();
                    msg.what = GET_CLASS_NOMAL_INFO_LIST;
                    msg.obj = allGeLingIdList;
                    getMainHandler().sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = GET_DETAILED_BOOK_LIST_ERR;
                    getMainHandler().sendMessage(msg);
                }
            }
        });
    }


    /**
     * Stores the catalogue and replays any book info that arrived first, so both data sources meet
     * in onEvent whichever comes first.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case GET_CLASS_NOMAL_INFO_LIST:
                gelingGeneralInfo = (GelingGeneralInfo) msg.obj;
                if (geLingBookInfo != null) {
                    onEvent(geLingBookInfo);
                }
                break;
        }

    }

    /**
     * Bound as the click handler for all three views by the ViewBinder; it branches on the clicked
     * view's id.
     */
    @OnClick({R.id.iv_back, R.id.rl_device_status, R.id.llGLPull})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;

            case R.id.rl_device_status:
                // Only an online status of 1 opens the player; any other value shows the offline
                // toast.
                if (DeviceMgrUtils.getOnlineStatus() != 1) {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                } else {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                }
                break;
            case R.id.llGLPull:

                // The lists are refreshed from the last book info before the panel toggles, so the
                // panel opens showing the stored selections.
                changeGradeDataShow(geLingBookInfo);

                llGLClassification.setVisibility(llGLClassification.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // The arrow icon is chosen from the visibility after the toggle.
                if (llGLClassification.getVisibility() == View.VISIBLE) {
                    imgGLPull.setImageResource(R.drawable.media_networkingdown);
                } else {
                    imgGLPull.setImageResource(R.drawable.media_forwardup);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(GeLingBookInfo geLingBookInfo) {
        this.geLingBookInfo = geLingBookInfo;
        // Waits for the category list from getCategorysList; handleMessage reapplies the last book
        // info once it arrives.
        if (gelingGeneralInfo == null) {
            return;
        }
        // gradeDatas is replaced by the catalogue's grade list on every event, before
        // changeGradeDataShow uses it.
        gradeDatas = gelingGeneralInfo.getResult().getGrade();
        changeGradeDataShow(geLingBookInfo);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, so a destroyed fragment receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}

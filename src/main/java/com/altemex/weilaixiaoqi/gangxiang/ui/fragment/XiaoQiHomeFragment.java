/*
 * Builds a home screen with three parts: a banner gallery fed by an advert request, a collapsing
 * app bar whose toolbar fades in, and a six-page ViewPager with a tab strip of titles. init wires
 * up the views, shows the loading dialog and fires two requests. Their results come back through
 * requestCallBack, keyed by request codes 3 and 14. The banner list and the advert object are
 * filled together, so a banner's position also indexes its advert. An agreement dialog appears
 * until a stored flag says it was agreed to, and messages 12 and 13 close it.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.adapter.MyFragmentPagerAdapter;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseV4Fragment;
import com.altemex.weilaixiaoqi.gangxiang.bean.Adver;
import com.altemex.weilaixiaoqi.gangxiang.bean.UserInfo;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.WebviewActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.AgreementDialog;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;
import com.altemex.weilaixiaoqi.gangxiang.util.GsonUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.gangxiang.widght.AutoGallery;
import com.altemex.weilaixiaoqi.gangxiang.widght.AutoGalleryConfig;
import com.altemex.weilaixiaoqi.gangxiang.widght.PageGuide;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class XiaoQiHomeFragment extends BaseV4Fragment {
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.autoGallery)
    AutoGallery mAutoGallery;
    @Bind(R.id.pageguide)
    PageGuide mPageGuide;
    @Bind(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.include_toolbar_close)
    View mToolBraView;
    @Bind(R.id.title)
    TextView mTitleTv;
    private UserInfo mUserInfo;
    /**
     * Banner image URLs. The gallery builder receives this list, and requestCallBack case 3 fills
     * it before the gallery is started again.
     */
    private List<String> mBannerPicList = new ArrayList<>();
    /**
     * Parsed advert response. The gallery click handler reads it by banner position, so it must
     * stay in the same order as mBannerPicList.
     */
    private Adver mAdver;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Created on first need and then reused. messageCallBack dereferences it, so messages 12 and
     * 13 assume it has been created.
     */
    private AgreementDialog mAgreementDialog;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_store_detail;
    }

    /**
     * The pager gets its adapter before initMagicIndicator binds the tab strip to it. The gallery
     * is started here with an empty list and started again once banner URLs arrive.
     */
    @Override
    public void init() {
        initViewPager();
        initMagicIndicator();
        initAutoGallery();
        initAppBarLayout();
        // Two requests follow. The advert result returns under code 3 and the user info result
        // under code 14.
        mLoadingDiaolg.show();
        ApiService.getSysAdvert(71, mStringCallback, 3);
        ApiService.getUserInfo(getMemberId(), mStringCallback, 14);
        showAgreementDialog();
    }

    public void showAgreementDialog() {
        // The dialog is shown when the stored "isHaveAggree" flag is false or was never written,
        // since false is the default.
        if (!SharedUtils.get("isHaveAggree", false)) {
            initAgreementDialog();
        }

    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Both cases stop the dialog's timer before dismissing it. Case 13 also posts message 14
        // through the message manager.
        switch (msg.what) {
            case 12:
                mAgreementDialog.cancelTime();
                mAgreementDialog.dismiss();
                break;
            case 13:
                mAgreementDialog.cancelTime();
                mAgreementDialog.dismiss();
                mMessageManager.sendMessage(14);
                break;
        }
    }

    private void initAgreementDialog() {
        if (mAgreementDialog == null) {
            mAgreementDialog = new AgreementDialog(mActivity);
        }
        mAgreementDialog.showDialog();
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdjustMode(true);
        // Tab titles come from this string array in array order. They must line up with the page
        // order built in initViewPager, because a title's index is the page it selects.
        final String[] datas = getResources().getStringArray(R.array.xqzj1);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return datas == null ? 0 : datas.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(datas[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The blue fill sits behind the selected title, which is why selected text is
                // white and unselected text is grey.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#4D95FC"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager, so swiping pages moves the highlight and tapping a title
        // moves the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Two XiaoQiNewFragment instances are built that differ only in the typeId argument: 67 for
     * news and 72 for play. The circle page gets its flags, a request type string and the member
     * id as arguments.
     */
    private void initViewPager() {
        ShuCaiImageFragment shuCaiImageFragment = new ShuCaiImageFragment();
        XiaoQiNewFragment xiaoQiNewFragment = new XiaoQiNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(XiaoQiNewFragment.typeId, XiaoQiNewFragment.typeId_xiaoqi_new);
        xiaoQiNewFragment.setArguments(bundle);
        VedioZQFragment vedioZQFragment = new VedioZQFragment();
        XiaoQiNewFragment xiaoqiActivityFragment = new XiaoQiNewFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(XiaoQiNewFragment.typeId, XiaoQiNewFragment.typeId_play);
        xiaoqiActivityFragment.setArguments(bundle1);
        XiaoQiCircleFragnment xiaoQiCircleFragnment = new XiaoQiCircleFragnment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isHaveTop", true);
        bundle2.putBoolean("isHavePyq", true);
        bundle2.putString("FriendCircle_type", "GetFriendCircle");
        bundle2.putString("userId", getMemberId());
        xiaoQiCircleFragnment.setArguments(bundle2);
        MostNewAtivityFragment mostNewAtivityFragment = new MostNewAtivityFragment();
        // The order of these adds is the page order: circle, news (67), latest activities, play
        // (72), images, videos.
        mFragmentList.add(xiaoQiCircleFragnment);
        mFragmentList.add(xiaoQiNewFragment);
        mFragmentList.add(mostNewAtivityFragment);
        mFragmentList.add(xiaoqiActivityFragment);
        mFragmentList.add(shuCaiImageFragment);
        mFragmentList.add(vedioZQFragment);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selecting page 0, the circle page, posts message 20.
                if (position == 0) {
                    mMessageManager.sendMessage(20);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Each call builds a fresh config on the same gallery and page guide and starts it. The
     * gallery shows whatever mBannerPicList holds at that moment.
     */
    private void initAutoGallery() {
        new AutoGalleryConfig.Builder().setAutoGallery(mAutoGallery).setContext(mActivity).setPageGuide(mPageGuide)//指示器
                .setDateList(mBannerPicList)
                .setIndicationW_H_size(5)
                .setRoundConner(20)
                .setOnItemClickListen(new AutoGalleryConfig.OnItemClickListen() {
                    @Override
                    public void onItemClick(int position) {
                        // Position maps straight into mAdver's data, because mBannerPicList was
                        // filled from that data in the same order. A blank link URL makes the
                        // click do nothing.
                        if (!EmptyCheck.isEmpty(mAdver.getData().get(position).getLinkUrl()))
                            startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("url",
                                    mAdver.getData().get(position).getLinkUrl()));

                    }
                }).start();
    }

    private void initAppBarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha grows with the collapse: an offset of -100 with a total scroll range of
                // 200 gives 100 * 255 / 200 = 127. When fully collapsed the offset equals -range,
                // which gives 255.
                int alph = Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange();
                // The toolbar background blue and the title text fade in with the same alpha, so
                // both are invisible when the bar is fully expanded.
                mToolBraView.setBackgroundColor(Color.argb(alph, 73, 146, 255));
                mTitleTv.setTextColor(Color.argb(alph, 255, 255, 255));
            }
        });
    }

    @Override
    public void requestCallBack(String result, int requestCode) {
        super.requestCallBack(result, requestCode);
        switch (requestCode) {
            case 3:
                mAdver = GsonUtils.fromJson(result, Adver.class);
                // Banners are built only from a non-empty advert list. Otherwise mAdver may be
                // null and the gallery is not restarted.
                if (mAdver != null && mAdver.getData() != null && mAdver.getData().size() > 0) {
                    for (int i = 0; i < mAdver.getData().size(); i++) {
                        // Each image path is prefixed with Configs.IMG to form the full URL.
                        mBannerPicList.add(Configs.IMG + mAdver.getData().get(i).getImgUrl());
                    }
                    if (mBannerPicList != null && mBannerPicList.size() > 0) {
                        initAutoGallery();
                    }
                }
                break;

            case 14:
                mUserInfo = GsonUtils.fromJson(result, UserInfo.class);
                // Only the first entry of the returned data is read. An empty or unparsable
                // response leaves the stored user states untouched.
                if (mUserInfo != null && mUserInfo.getData() != null && mUserInfo.getData().size() > 0) {
                    SharedUtils.setUserStates(mUserInfo.getData().get(0).getUserStates());
                }
                break;

        }
    }
}

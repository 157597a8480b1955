/*
 * Tip page shown when voice creation hits a limit. newInstance packs a status bean and a result
 * code into the arguments, and initData reads them back. initView chooses the detail text from the
 * code and fills a time-window template from the bean, falling back to fixed values. The finish
 * button closes the host activity.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

/**
 * 超出制作限制（人数或时间）时的提示页
 */
public class TTSOverPersonFragment extends AppBaseFragment {

    @Bind(R.id.tv_ctts_tips)
    TextView mTvCttsTips;
    @Bind(R.id.tv_detail_tips)
    TextView mTvDetailTips;
    @Bind(R.id.btn_finish)
    Button mBtnFinish;

    /**
     * Compared against 8002 and 8003 in initView; it is zero when the arguments lack it.
     */
    private int mResultCode;
    private CttsStatusBean mCttsStatusBean;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_create_voice);
    }

    /**
     * The bundle keys here must match the ones read in getBundleData.
     */
    public static TTSOverPersonFragment newInstance(CttsStatusBean cttsbean, int resultCode) {
        TTSOverPersonFragment fragment = new TTSOverPersonFragment();
        Bundle args = new Bundle();
        args.putSerializable("bundle_to_over_person_bean", cttsbean);
        args.putInt("bundle_to_over_person_result_code", resultCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initView reads the fields set here, so those fields hold the passed values there only if
        // the base class runs initData before initView.
        getBundleData();
    }

    private void getBundleData() {
        if (null != getArguments()) {
            mCttsStatusBean = (CttsStatusBean) getArguments().getSerializable("bundle_to_over_person_bean");
            mResultCode = getArguments().getInt("bundle_to_over_person_result_code");
        }
    }

    private void initView() {
        if(null != mCttsStatusBean) {
            // 8002 picks the max-person text and 8003 the over-time text; any other code leaves
            // the detail text as the layout set it.
            if(mResultCode == 8002){
                mTvDetailTips.setText(R.string.tts_create_max_person);
            }else if(mResultCode == 8003){
                mTvDetailTips.setText(R.string.tts_create_over_time);
            }
            String ctts_tips = getResources().getString(R.string.tts_suit_time_tips);
            String ctts_tips_unclear = String.format(ctts_tips, "7:00", "24:00", "200");
            String ctts_tips_clear = "";
            Log.d("TTSOverPersonFragment", "unEmpty:" + unEmpty());
            // Bean values are used only when all three are non-empty. For example, an empty end
            // time fills the template with "7:00", "24:00" and "200" instead.
            if (unEmpty()) {
                ctts_tips_clear = String.format(ctts_tips, mCttsStatusBean.getOpenTime(), mCttsStatusBean.getEndTime(), mCttsStatusBean.getMaxNum());
            } else {
                ctts_tips_clear = ctts_tips_unclear;
            }
            mTvCttsTips.setText(ctts_tips_clear);
        }else {
            // Without a bean, the same fixed values fill the template.
            String ctts_tips = getResources().getString(R.string.tts_suit_time_tips);
            String ctts_tips_clear = String.format(ctts_tips, "7:00", "24:00", "200");
            mTvCttsTips.setText(ctts_tips_clear);
        }

    }

    /**
     * True only when open time, end time and max number are all non-empty; the caller must already
     * have checked mCttsStatusBean for null.
     */
    private boolean unEmpty() {
        if (TextUtils.isEmpty(mCttsStatusBean.getOpenTime())
                || TextUtils.isEmpty(mCttsStatusBean.getEndTime())
                || TextUtils.isEmpty(mCttsStatusBean.getMaxNum())
                ) {
            return false;
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_over_person_tips;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        getActivity().finish();
    }


}

/*
 * Failure page shown after a voice merge fails. The "error_tag" argument becomes mStatus and
 * selects between two cases. For "system_error", the button gets the system-error text and a click
 * only finishes the activity. For "merge_failed", a click goes back to the merging screen with the
 * "step_restart" tag and then finishes. Both the hardware back key and the toolbar back button ask
 * for confirmation through the same exit dialog.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;

/**
 * 合成失败（合成不通过或系统错误）
 */
public class TTSMergeStepFailedFragment extends BaseTTSFragment {


    @Bind(R.id.iv_tts_merge_failed)
    ImageView mIvTtsMergeFailed;
    @Bind(R.id.tv_mergr_failed_tips)
    TextView mTvMergrFailedTips;
    @Bind(R.id.btn_restart_merge)
    Button mBtnRestartMerge;
    @Bind(R.id.ll_merge_failed)
    LinearLayout mLlMergeFailed;

    // our status
    private String mStatus;

    @Override
    public AppBasePresenter initPresenter() {
        return super.initPresenter();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_merge_voice_title);
    }

    /**
     * Only errorTag is put into the arguments, under "error_tag"; param2 is not stored.
     */
    public static TTSMergeStepFailedFragment newInstance(String errorTag, String param2) {
        TTSMergeStepFailedFragment fragment = new TTSMergeStepFailedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("error_tag", errorTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // If no arguments were set, mStatus keeps its default of null.
        if (getArguments() != null) {
            mStatus = getArguments().getString("error_tag");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initView();
    }

    private void initView() {
        // For "merge_failed" the button keeps the text from the layout.
        if (mStatus.equals("system_error")) {
            mBtnRestartMerge.setText(R.string.tts_merge_system_error);
        } else if (mStatus.equals("merge_failed")) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.btn_restart_merge)
    public void onViewClicked() {
        //do merge job again
        if (mStatus.equals("system_error")) {
            // A system error does not resubmit the merge; it only closes the activity.
            getActivity().finish();
        } else if (mStatus.equals("merge_failed")) {
            // "step_restart" matches the branch in TTSMergeStepOneFragment.setMergeStatus that
            // calls startMerge(true), which resubmits the merge in restart mode.
            ActivityJumpUtils.toMergeIng(this, "step_restart");
            getActivity().finish();
        }

    }

    @Override
    protected void onKeyBack() {
        // The base back handling runs first, and the confirmation dialog is shown after it.
        super.onKeyBack();

        showExitDialog("确定要放弃此声音吗？", false);
    }


    @Override
    protected void showBackBtn(Toolbar layoutToolbar) {

        // The toolbar button is created and its listener attached only once; on later calls the
        // existing button is just made visible again.
        if (mBtnBack == null) {
            mBtnBack = UiUtils.addImage2Toolbar(layoutToolbar, R.drawable.icon_back, 3);

            mBtnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The toolbar back button shows the same confirmation as the hardware back
                    // key.
                    showExitDialog("确定要放弃此声音吗？", false);

                }
            });
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ttsmerge_step_failed;
    }
}

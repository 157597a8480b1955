/*
 * Fragment screen where the user rates the TTS result with stars, picks preset tags and submits
 * written advice. A star change stores the rating as an int, toggles the label, tips and commit
 * button, swaps the tag list for one matching the rating and rebuilds the tag adapter. Selecting
 * tags rewrites the advice box with the selected tags, each followed by a space. The commit button
 * sends the advice text and rating to the presenter; success hides the form and shows the
 * completion layout, and failure shows a toast.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.evaluate.TTSEvaluateContract;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.evaluate.TTSEvaluatePresenterImpl;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.RatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TTSEvaluateActivity extends AppBaseFragment<TTSEvaluateContract.TTSEvaluateView, TTSEvaluateContract.ITTSEvaluatePresenter> implements
        TTSEvaluateContract.TTSEvaluateView {
    /**
     * Star values compared against ratingNum in showStarView to pick the label text and tag list.
     */
    private static final int EVALUTE_1 = 1;
    private static final int EVALUTE_2 = 2;
    private static final int EVALUTE_3 = 3;
    private static final int EVALUTE_4 = 4;
    private static final int EVALUTE_5 = 5;
    @Bind(R.id.rb_evaluate)
    RatingBar mRbEvaluate;
    @Bind(R.id.tv_commit_advice)
    TextView mTvCommitAdvice;
    @Bind(R.id.et_advice)
    EditText mEtAdvice;
    @Bind(R.id.btn_commit_advice)
    Button mBtnCommitAdvice;
    @Bind(R.id.ll_main_layout)
    LinearLayout mLlMainLayout;
    /**
     * Stays 0 until the first rating change; sent together with the advice text.
     */
    private int ratingNum = 0;
    @Bind(R.id.tv_evaluate_content)
    TextView mTvEvaluateContent;
    @Bind(R.id.rl_evaluate)
    RelativeLayout mRlEvaluate;
    @Bind(R.id.ll_evaluate_complete)
    LinearLayout mLlEvaluateComplete;
    @Bind(R.id.tfl_evaluate)
    TagFlowLayout mTflEvaluate;
    /**
     * Current tag texts, replaced on every rating change and indexed by position in the tag click
     * and select listeners, so it has to be the list the current adapter shows.
     */
    private List<String> mStringList;
    /**
     * Collects the texts of clicked tags through onTagClick.
     */
    private StringBuffer mStringBuffer = new StringBuffer();
    @Bind(R.id.tv_evaluate_tips)
    TextView mTvEvaluateTips;
    private TagAdapter mTagAdapter;
    /**
     * Reacts only to a view whose id is btn_back.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_back) {
                afterClick();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_tts_evaluate;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View mRootView) {
        super.initView(savedInstanceState, mRootView);
        // Installs the first adapter and the tag listeners before the rating listener can replace
        // the adapter.
        initTabLayout();
        initRatingBarListener();
    }

    private void initRatingBarListener() {
        mRbEvaluate.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Fractional ratings are truncated, so 3.5 stars becomes 3.
                ratingNum = (int) RatingCount;
                // Runs first because showStarView replaces mStringList, and the new adapter below
                // must be built over the list for the new rating.
                showStarView();
                mTagAdapter = new TagAdapter<String>(mStringList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String t) {
                        TextView tv = (TextView) getLayoutInflater()
                                .inflate(R.layout.item_text, parent, false);
                        tv.setText(t.toString());
                        return tv;
                    }
                };
                mTflEvaluate.setAdapter(mTagAdapter);
                if (mTagAdapter != null) {
                    mTagAdapter.notifyDataChanged();
                }
            }
        });
    }

    private void showStarView() {
        // Any rating above zero shows the label, hides the tips and enables the commit button;
        // zero reverses this and disables the button, so feedback cannot be sent without a rating.
        if (ratingNum > 0) {
            mTvEvaluateContent.setVisibility(View.VISIBLE);
            mTvEvaluateTips.setVisibility(View.GONE);
            mRlEvaluate.setVisibility(View.VISIBLE);
            mBtnCommitAdvice.setEnabled( true);
            mBtnCommitAdvice.setBackgroundResource( R.drawable.orange_normal_bg);
        } else {
            mTvEvaluateTips.setVisibility(View.VISIBLE);
            mTvEvaluateContent.setVisibility(View.GONE);
            mRlEvaluate.setVisibility(View.INVISIBLE);
            mBtnCommitAdvice.setEnabled(false);
            mBtnCommitAdvice.setBackgroundResource( R.drawable.btn_blue_unable);
        }
        // Five stars gives the positive tag set, four gives the mild set, and any other value,
        // including 0, gives the third set. For example, rating 2 takes the inner else branch and
        // then gets its label below.
        if (ratingNum == EVALUTE_5) {
            mTvEvaluateContent.setText("非常满意，特别好");
            mStringList = new ArrayList<>();
            mStringList.add("和我的声音一样");
            mStringList.add("音质很好");
            mStringList.add("很有创意");
            mStringList.add("提示很贴心");
            mStringList.add("宝宝很喜欢");
        } else {
            if (ratingNum == EVALUTE_4) {
                mTvEvaluateContent.setText("满意，有改善空间");
                mStringList = new ArrayList<>();
                mStringList.add("有点杂音");
                mStringList.add("音质不太好");
                mStringList.add("等待时间长");
                mStringList.add("流程不通顺");
                mStringList.add("声音不太像");
            }else {
                mStringList = new ArrayList<>();
                mStringList.add("不像我的声音");
                mStringList.add("噪声太大");
                mStringList.add("听不清楚");
                mStringList.add("听不懂在说什么");
                mStringList.add("像个机器人在说话");
            }


            // Sets the labels for 3, 2 and 1; at 0 the label keeps its old text but is hidden by
            // the branch above.
            if (ratingNum == EVALUTE_3) {
                mTvEvaluateContent.setText("一般，还凑合");
            } else if (ratingNum == EVALUTE_2) {
                mTvEvaluateContent.setText("不满意，比较差");
            } else if (ratingNum == EVALUTE_1) {
                mTvEvaluateContent.setText("非常不满意，槽点太多");
            }
        }
    }

    @Override
    public TTSEvaluateContract.ITTSEvaluatePresenter initPresenter() {
        // The presenter is built with the base fragment's main handler.
        return new TTSEvaluatePresenterImpl(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_title_advice_title);
    }

    private void initTabLayout() {
        mStringList = new ArrayList<>();
        mStringList = new ArrayList<>();
        mStringList.add("和我的声音一样");
        mStringList.add("音质很好");
        mStringList.add("很有创意");
        mStringList.add("提示很贴心");
        mStringList.add("宝宝很喜欢");
        // The first tags shown match the five-star set, before any rating is given.
        mTagAdapter = new TagAdapter<String>(mStringList) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) getLayoutInflater()
                        .inflate(R.layout.item_text, parent, false);
                tv.setText(t.toString());
                return tv;
            }
        };
        mTflEvaluate.setAdapter(mTagAdapter);
        mTflEvaluate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Appends with no separator and is not cleared anywhere here, so repeated clicks
                // accumulate.
                mStringBuffer.append(mStringList.get(position));
                return true;
            }
        });
        mTflEvaluate.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Clearing and then appending every selected position rebuilds the text on each
                // selection change, so typed text in the box is overwritten. For example,
                // positions {0, 2} give the texts of tags 0 and 2, each followed by a space.
                mEtAdvice.setText("");
                for (int pos : selectPosSet) {
                    if (mStringList != null) {
                        mEtAdvice.append(mStringList.get(pos) + " ");
                    }
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        afterClick();
        // afterClick runs before the base fragment's back handling decides the return value.
        return super.onBackPressed();
    }

    private void afterClick() {
    }


    @Override
    public void onEvaluteSuccess() {
        // The layout switch is posted to the UI thread, so it works whichever thread calls
        // onEvaluteSuccess.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlMainLayout.setVisibility(View.GONE);
                mLlEvaluateComplete.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onEvaluateFailed(String message) {
        // Shown directly, without posting to the UI thread as the success path does.
        Toaster.showShortToast(getActivity(), message);
    }

    @OnClick(R.id.btn_commit_advice)
    public void onViewClicked() {
        // Sends the current advice text, which may be empty, together with the integer rating.
        mPresenter.userFeedback(mEtAdvice.getText().toString(), ratingNum);
    }

}

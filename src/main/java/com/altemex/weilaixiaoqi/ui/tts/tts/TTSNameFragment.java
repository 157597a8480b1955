/*
 * Screen where the user names a voice. A text watcher enables the confirm button only while the
 * field has text, and it shows a character count. Confirming copies the text and the current mode
 * code into one PronunciationPersonInfo, which the presenter sends. The presenter answers through
 * onSuccess or onFailed: success caches the sent name, opens the merge screen and finishes the
 * host activity, while failure only shows the error text.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.name.TTSNameContract;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.name.TTSNamePresenterImpl;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.SoftInputUtil;
import com.altemex.weilaixiaoqi.util.Toaster;

public class TTSNameFragment extends AppBaseFragment<TTSNameContract.TTSNameView, TTSNameContract.ITTSNamePresnter>
        implements TTSNameContract.TTSNameView {
    @Bind(R.id.et_tts_name)
    EditText mEtTtsName;

    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    @Bind(R.id.tv_num)
    TextView mTvNum;

    /**
     * One instance is reused across confirms; each confirm overwrites its name and mode code
     * before sending.
     */
    private PronunciationPersonInfo mPronunciationPersonInfo = new PronunciationPersonInfo();

    /**
     * Set just before each request, so onSuccess caches the name that was actually sent, even if
     * the field has changed since.
     */
    private String mSentName;

    @Override
    protected int getContentView() {
        return R.layout.activity_ttsname;
    }

    @Override
    public TTSNameContract.ITTSNamePresnter initPresenter() {
        return new TTSNamePresenterImpl(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_name_title);
    }

    private void initView() {
        mEtTtsName.addTextChangedListener(mTextWatcher);
        SoftInputUtil.openKeybord(mEtTtsName, getActivity());
    }

    /**
     * Empty input shows a prompt toast and sends nothing. Otherwise the mode code is whatever the
     * static field on TTSchangePresenterImpl holds at this moment.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(mEtTtsName.getText().toString())) {
            if (null != mPronunciationPersonInfo) {
                mSentName = mEtTtsName.getText().toString();
                mPronunciationPersonInfo.setName(mSentName);
                mPronunciationPersonInfo.setModeCode(TTSchangePresenterImpl.modeCode);
                mPresenter.updatePronunciationPerson(mPronunciationPersonInfo);
            }
        } else {
            Toaster.showShortToast(getActivity(), getString(R.string.tts_input_tts_name));
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Until the first edit, the button keeps the enabled state the layout gives it.
            if (mEtTtsName.getText().toString().length() > 0) {
                mBtnConfirm.setEnabled(true);
            } else {
                mBtnConfirm.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 16; for example, typing five characters gives
            // "5/16".
            mTvNum.setText(s.length() + "/16");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    @Override
    public void onSuccess() {
        jumpToMerge();
    }

    private void jumpToMerge() {
        // The name sent with the last confirm is what gets cached under "tts_player_name".
        UnisCacheUtils.put("tts_player_name", mSentName);
        SoftInputUtil.closeKeybord(mEtTtsName, getActivity());
        ActivityJumpUtils.toMergeIng(this, "merge_start");
        getActivity().finish();
    }

    /**
     * Errors only show a toast; the field keeps its text, so the user can confirm again.
     */
    @Override
    public void onFailed(String errMsg) {
        Toaster.showShortToast(getActivity(), errMsg);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:

                    break;
            }
        }
    };

}

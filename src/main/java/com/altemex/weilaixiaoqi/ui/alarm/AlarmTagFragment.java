/*
 * Shows a one-field page for naming an alarm tag. A text watcher keeps the delete icon visible
 * only while the field holds non-blank text. The delete icon clears the field, back closes the
 * activity without a result, and complete hands the typed text back to the calling activity. All
 * three clicks arrive through onViewClicked, wired by the matching view binder.
 */
package com.altemex.weilaixiaoqi.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

public class AlarmTagFragment extends AppBaseFragment {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;
    @Bind(R.id.et_tag_name)
    EditText mEtTagName;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // Hides the container returned by getToolBarContainer, leaving the page's own back and
        // complete views as its controls.
        getToolBarContainer().setVisibility(View.GONE);
        initEditTextWatcher();
    }

    private void initEditTextWatcher() {
        mEtTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s , int start , int count , int after){

            }

            @Override
            public void onTextChanged (CharSequence s , int start , int before , int count){
                // Visibility follows the trimmed text, so "  " keeps the icon hidden while "a "
                // shows it. Clearing through the icon runs this again and hides it.
                if (mEtTagName.getText().toString().trim().length() > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged (Editable s){

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_alarm_tag;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, and the page's only output is the activity result.
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_complete, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_delete:
                // Setting empty text fires onTextChanged, which hides the delete icon again.
                mEtTagName.setText("");
                break;
            case R.id.tv_complete:
                finishActivity();
                break;
        }
    }

    private void finishActivity() {
        // Emptiness is checked on the untrimmed text, so a tag of only spaces such as "  " is
        // still returned. An empty field finishes the activity without setting any result.
        if (!TextUtils.isEmpty(mEtTagName.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("alarm_tag", mEtTagName.getText().toString());
            // The caller receives result code 1003, with the tag under the "alarm_tag" extra.
            getActivity().setResult(1003, intent);
        }
        getActivity().finish();
    }
}

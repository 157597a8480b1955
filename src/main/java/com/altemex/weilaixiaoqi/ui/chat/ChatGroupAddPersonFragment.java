/*
 * Takes a number typed by the user and asks the presenter to add that person to the group whose id
 * comes from the fragment arguments. The submit button is enabled only while the field holds text.
 * The presenter reports back through five callbacks. onSucceed closes the activity and toasts; the
 * other four each show a fixed toast and leave the screen open for another try.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.presenter.manager.ChatGroupManagerContract;
import com.altemex.weilaixiaoqi.presenter.manager.ChatGroupManagerPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;

public class ChatGroupAddPersonFragment
        extends AppBaseFragment<ChatGroupManagerContract.ChatGroupManagerView, ChatGroupManagerContract.IChatGroupManagerPresenter>
        implements ChatGroupManagerContract.ChatGroupManagerView {
    @Bind(R.id.et_person_num)
    EditText mEtPersonNum;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    @Bind(R.id.btn_create)
    Button mBtnCreate;
    private String mGroupId;

    public ChatGroupAddPersonFragment() {
        // Required empty public constructor
    }

    @Override
    public ChatGroupManagerContract.IChatGroupManagerPresenter initPresenter() {
        return new ChatGroupManagerPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_group_add_person_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must be supplied under the "groupId" argument; it is sent with every addPerson call.
        mGroupId = getArguments().getString("groupId");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initListener();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_add_person;
    }

    private void initListener() {
        mEtPersonNum.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only emptiness matters here: there is no length cap and the delete icon is never
            // toggled. Typing one character enables the button, and clearing the field disables it
            // again.
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    mBtnCreate.setEnabled(true);
                    mBtnCreate.setTextColor(Color.parseColor("#ff202020"));
                } else{
                    mBtnCreate.setEnabled(false);
                    mBtnCreate.setTextColor(Color.parseColor("#ffb0b0b0"));
                }
            }
        });
    }

    @Override public void onSucceed() {
        // finish is called before the toast, which still uses the activity reference.
        getActivity().finish();
        Toaster.showShortToast(getActivity(), R.string.invite_success);
    }

    @Override public void onFailed() {
        String s = getResources().getString(R.string.Add_group_members_fail);
        // The resource message always gets the same suffix after a colon, whatever the presenter's
        // reason for failing.
        Toaster.showShortToast(getActivity(), s+":你不是群主");
    }

    @Override
    public void onNumberSame() {
        Toaster.showShortToast(getActivity(), "不能邀请自己");
    }

    @Override
    public void onSearchUserFailed() {
        Toaster.showShortToast(getActivity(), "查找用户失败");

    }

    @Override
    public void onNumberEmpty() {
        Toaster.showShortToast(getActivity(), "手机号不能为空");

    }

    @OnClick({ R.id.iv_delete, R.id.btn_create }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                break;
            case R.id.btn_create:
                // The number is trimmed before sending, so surrounding spaces are dropped. A field
                // of only spaces enables the button yet sends an empty string.
                mPresenter.addPerson(mEtPersonNum.getText().toString().trim(),mGroupId);
                break;
        }
    }

}

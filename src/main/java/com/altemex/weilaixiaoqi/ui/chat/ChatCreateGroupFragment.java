/*
 * Lets the user type a group name, caps it at 16 characters while typing, and toggles the clear
 * icon and the create button as the field becomes empty or non-empty. Tapping create sends the
 * trimmed name to the presenter, which is built with the base fragment's main handler. Its outcome
 * comes back through onCreateOk, which closes the hosting activity, or onCreateFaild, which toasts
 * the given message.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.presenter.chat.group.ChatCreatGroupContract;
import com.altemex.weilaixiaoqi.presenter.chat.group.ChatGroupCreatePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.dialog.ChatCreateGroupMaxLengthDialog;

public class ChatCreateGroupFragment extends
		AppBaseFragment<ChatCreatGroupContract.ChatCreateGroupView,
				ChatCreatGroupContract.IChatCreateGroupPresenter> implements
		ChatCreatGroupContract.ChatCreateGroupView {
	@Bind(R.id.et_group_name)
	EditText mEtGroupName;
	@Bind(R.id.iv_delete)
	ImageView mIvDelete;
	@Bind(R.id.btn_create)
	Button mBtnCreate;
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	public ChatCreateGroupFragment() {
	}

	@Override
	public ChatCreatGroupContract.IChatCreateGroupPresenter initPresenter() {
		return new ChatGroupCreatePresenter(getMainHandler());
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.chat_create_group_name);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	protected void initView(Bundle savedInstanceState, View contentView) {
		super.initView(savedInstanceState, contentView);
		// The watcher is attached after super.initView because it needs the bound name field.
		editeName();
	}

	private void editeName() {
		mEtGroupName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, including the cap's own deletion below and setText("") from
				// the clear icon, so the icon and button always follow the current text.
				setViewState();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keep the name within 16 characters by dropping the newly entered ones
				if (s.toString().length() > 16) {
					// The excess is cut just before the cursor, where newly typed or pasted text
					// ends. With 18 characters and the cursor at 10, excess is 2 and positions 8
					// to 10 go. With the cursor at 1, end becomes max(1, 2) = 2 and the first two
					// characters go. The delete fires the watcher again, but the length is then
					// 16, so nothing more is removed.
					int excess = s.length() - 16;
					int end = Math.max(mEtGroupName.getSelectionEnd(), excess);
					s.delete(end - excess, end);
				}
			}
		});
	}

	private void setViewState() {
		// Length is checked before trimming, so a field holding only spaces still shows the icon
		// and enables the button.
		if (mEtGroupName.getText().toString().length() > 0) {
			mIvDelete.setVisibility(View.VISIBLE);
			mBtnCreate.setEnabled(true);
			mBtnCreate.setTextColor(Color.parseColor("#ff202020"));
		} else {
			mIvDelete.setVisibility(View.GONE);
			mBtnCreate.setEnabled(false);
			mBtnCreate.setTextColor(Color.parseColor("#ffb0b0b0"));
		}
	}

	@OnClick({ R.id.iv_delete, R.id.btn_create })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_delete:
				mEtGroupName.setText("");
				break;
			case R.id.btn_create:
				createGroup();
				break;
		}
	}

	private void createGroup() {
		// This check uses the trimmed name while the watcher caps the untrimmed text. A trimmed
		// name of 16 or fewer characters goes to the presenter, so a name of only spaces arrives
		// there as an empty string.
		if (mEtGroupName.getText().toString().trim().length() > 16) {
			ChatCreateGroupMaxLengthDialog dialog = new ChatCreateGroupMaxLengthDialog();
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// The dialog is shown through a fade transaction under the tag "df".
			dialog.show(transaction, "df");
		} else {
			mPresenter.createGroup(mEtGroupName.getText().toString().trim());
		}
	}
	@Override
	public void onCreateOk() {
		getActivity().finish();
	}

	@Override
	public void onCreateFaild(String msg) {
		Toaster.showShortToast(getActivity(), msg);
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_chat_create_group;
	}
}

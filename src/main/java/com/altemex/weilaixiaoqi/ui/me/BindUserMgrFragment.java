/*
 * Shows the accounts bound to this device in a list and lets the user pick some to unbind.
 * initView builds the adapter over mBindUserInfoList, and initData asks the presenter for the list
 * keyed by device udid and appkey; results come back through showUserInfoList. The edit icon turns
 * on remove mode, after which row taps collect account strings in mKaraccountList. The count label
 * opens a confirm dialog, whose onDeleted passes that list to adminUnbind. On success the
 * selection is cleared and the list is fetched again.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.BindUserAdapter;
import com.altemex.weilaixiaoqi.presenter.me.BindUserInfoContract;
import com.altemex.weilaixiaoqi.presenter.me.BindUserInfoPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.dialog.ChatGroupDeletePersonDialog;

import java.util.ArrayList;
import java.util.List;

public class BindUserMgrFragment extends AppBaseFragment<BindUserInfoContract.BindUserInfoView, BindUserInfoContract.IBindUserInfoPresenter> implements ChatGroupDeletePersonDialog.DeletePersonListener, BindUserInfoContract.BindUserInfoView {


    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_add_count)
    TextView mTvAddCount;
    @Bind(R.id.lv_mgr_user)
    ListView mLvMgrUser;
    @Bind(R.id.iv_edite)
    ImageView mIvEdite;
    /**
     * Holds the rows on screen. showUserInfoList may swap in a new list, and the item click
     * handler indexes this field by position, so it must stay in step with the adapter's rows.
     */
    private List<UserInfo> mBindUserInfoList = new ArrayList<>();
    private BindUserAdapter mgrbindUserAdapter;
    /**
     * Account values, as strings, chosen for unbinding. Its size drives the count label, and it is
     * what gets passed to adminUnbind.
     */
    private List<String> mKaraccountList = new ArrayList<>();

    @Override
    public BindUserInfoContract.IBindUserInfoPresenter initPresenter() {
        // The presenter is given the base fragment's main-thread handler.
        return new BindUserInfoPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter.queryUserListByUniqueInfo(SharedPreferencesHelper.getDeviceUdid(getActivity()),SharedPreferencesHelper.getDeviceAppkey(getActivity()));

    }


    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        // The adapter is built over whatever list the field holds at this moment.
        mgrbindUserAdapter = new BindUserAdapter(this, mBindUserInfoList);
        mLvMgrUser.setAdapter(mgrbindUserAdapter);
        initListViewListener();
    }

    private void initListViewListener() {
        mLvMgrUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d(TAG, "dede");
                // Only non-zero auth types can be selected for removal, and only in edit mode
                if (mBindUserInfoList.get(position).getAuthType() != 0) {
                    if (mgrbindUserAdapter.isRemove()) {
                        // BindUserAdapter.isSelected is static and keyed by list position, so a
                        // selection flag belongs to a row position, not to an account.
                        if (!BindUserAdapter.isSelected.get(position)) {
                            BindUserAdapter.isSelected.put(position, true);
                            mgrbindUserAdapter.notifyDataSetChanged();
                            mKaraccountList.add("" + mBindUserInfoList.get(position).getKarAccount());

                        } else {
                            BindUserAdapter.isSelected.put(position, false);
                            mgrbindUserAdapter.notifyDataSetChanged();
                            mKaraccountList.remove(mBindUserInfoList.get(position).getKarAccount());

                        }
                        // Worked example: choosing two rows makes the size 2, and the label reads
                        // 移除(2). When the list is empty again, the label is hidden.
                        if (mKaraccountList.size() > 0) {
                            mTvAddCount.setVisibility(View.VISIBLE);
                            mTvAddCount.setText("移除(" + mKaraccountList.size() + ")");
                        } else {
                            mTvAddCount.setVisibility(View.GONE);
                        }


                    }
                }
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bind_user_mgr;
    }

    /**
     * The arguments bundle is empty, and nothing is read from it here.
     */
    public static BindUserMgrFragment newInstance() {
        BindUserMgrFragment fragment = new BindUserMgrFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageTitle() {
        // No title is given, and initView hides the toolbar container; iv_back finishes the host
        // activity instead.
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_edite, R.id.tv_add_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                getActivity().finish();
                break;
            case R.id.iv_edite:
                clickEdit();
                break;
            case R.id.tv_add_count:
                showConfirmDialog();
                break;
        }
    }

    /**
     * Remove mode shows the count label and hides the edit icon. The label keeps its layout text
     * until the first row toggle rewrites it. The null check skips everything if initView has not
     * yet built the adapter.
     */
    private void clickEdit() {
        if (mgrbindUserAdapter != null) {
            mTvAddCount.setVisibility(View.VISIBLE);
            mIvEdite.setVisibility(View.GONE);
            mgrbindUserAdapter.setRemove(true);
            mgrbindUserAdapter.setRemove_list();
            mgrbindUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog reports confirmation back through onDeleted, because this fragment registers
     * itself as its listener.
     */
    private void showConfirmDialog() {
        ChatGroupDeletePersonDialog dialog = new ChatGroupDeletePersonDialog();
        dialog.setDeletePersonListener(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "df");
    }

    @Override
    public void onDeleted() {
        // Sends the current selection together with the same device udid and appkey used for the
        // query.
        mPresenter.adminUnbind(mKaraccountList, SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()));

    }

    @Override
    public void showUserInfoList(List<UserInfo> userInfoList) {
        // A null result is neither kept in the field nor handed to the adapter, so both keep their
        // previous rows.
        if (userInfoList != null) {
            mBindUserInfoList = userInfoList;
        }
        if (mgrbindUserAdapter != null) {
            if (mBindUserInfoList != null){
                mgrbindUserAdapter.setData(mBindUserInfoList);
            }
        }
    }

    @Override
    public void showDeleteUserFailed(String msg) {
        // Shows the given message as a short toast.
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void showDelteUserSuccess() {
        // Clears the selection before reloading, so old positions do not carry over to the
        // refreshed rows. Flags are reset for every position the adapter currently reports, while
        // remove mode itself stays on.
        mKaraccountList.clear();
        if (mgrbindUserAdapter != null) {
            for (int i = 0; i < mgrbindUserAdapter.getCount(); i++) {
                BindUserAdapter.isSelected.put(i, false);
            }
            mgrbindUserAdapter.notifyDataSetChanged();
        }

        // Fetches the list again with the same udid and appkey as initData, and the result arrives
        // through showUserInfoList.
        mPresenter.queryUserListByUniqueInfo(SharedPreferencesHelper.getDeviceUdid(getActivity()),SharedPreferencesHelper.getDeviceAppkey(getActivity()));

    }
}

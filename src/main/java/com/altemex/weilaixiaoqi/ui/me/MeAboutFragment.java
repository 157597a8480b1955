/*
 * An about page that shows the app's version name and lets the user check for an update or open
 * the version introduction. It has no presenter: views are filled in initView, and clicks arrive
 * through onViewClicked. The update check reports back through a status listener that may fire
 * after the views are gone. Because onDestroyView unbinds the views, that listener checks both the
 * activity and the view fields before touching them.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.UpdateAgentUtils;
import com.altemex.weilaixiaoqi.util.Utils;
import com.altemex.weilaixiaoqi.view.dialog.CheckUpdateDialog;

public class MeAboutFragment extends AppBaseFragment implements CheckUpdateDialog.CheckUpdateListener {

    /**
     * Argument keys that newInstance writes into the fragment's bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    @Bind(R.id.rl_check_update)
    RelativeLayout mRlCheckUpdate;
    @Bind(R.id.rl_version_introduction)
    RelativeLayout mRlVersionIntroduction;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.tv_new_version)
    TextView mTvNewVersion;
    @Bind(R.id.tv_newest)
    TextView mTvNewest;
    @Bind(R.id.iv_newest_right)
    ImageView mIvNewestRight;
    private String mParam1;
    private String mParam2;

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_about;
    }

    @Override
    protected String getPageTitle() {
        return "关于我们";
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        initView();
        // Toaster is given the activity here, after the version text has been set.
        Toaster.init(getActivity());
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        mTvVersion.setText(Utils.getVersionName(getActivity()));
    }

    /**
     * Stores both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static MeAboutFragment newInstance(String param1, String param2) {
        MeAboutFragment fragment = new MeAboutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so any later callback sees null views and must check for
        // them.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_check_update, R.id.rl_version_introduction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_check_update:
                updateVersion();
                break;
            case R.id.rl_version_introduction:

                // Passes the VersionIntroduceFragment class to ActivityUtils.startActivity along
                // with the host activity.
                ActivityUtils.startActivity(getActivity(), VersionIntroduceFragment.class);
                break;
        }
    }

    /**
     * A confirm from CheckUpdateDialog triggers no action on this page.
     */
    @Override
    public void onConfirm() {
    }

    /**
     * onVersionNewest shows the newest label and hides the arrow, switching to the UI thread
     * through runOnUiThread. It returns early when the fragment is detached and getActivity() is
     * null, and again if onDestroyView has already cleared the views. onUpdateComplete does
     * nothing here.
     */
    private void updateVersion() {
        UpdateAgentUtils.getInstance().update(getContext(), true, new UpdateAgentUtils.UpdateStatusListener() {
            @Override
            public void onVersionNewest() {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvNewest == null || mIvNewestRight == null) {
                            return;
                        }
                        mTvNewest.setVisibility(View.VISIBLE);
                        mIvNewestRight.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onUpdateComplete() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

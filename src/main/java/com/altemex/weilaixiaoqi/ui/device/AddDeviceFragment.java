/*
 * Shows the entry screen for setting up or binding a device, and its title, back icon and back
 * behaviour depend on a request code read from the arguments. A code of 0 or 669 turns every back
 * path (toolbar button, rlback row, hardware back key) into an exit dialog that logs the user out
 * on confirm. Any other code just finishes the activity. Both the start-setup and bind flows pass
 * the code on, with 0 replaced by 667, and launch for a result. A result of 666 closes this screen
 * and either reopens MainActivity or hands 666 back to the caller.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;
import com.altemex.weilaixiaoqi.view.dialog.CommonContentDialog;

public class AddDeviceFragment extends AppBaseFragment implements View.OnClickListener, CommonContentDialog.OnClickBtnListener {

    private ImageView img_right;
    /**
     * 0 means no REQUEST_CODE argument was given. Once a child screen is launched it becomes 667,
     * so later back presses finish the activity instead of showing the exit dialog.
     */
    private int requestCode = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_add_device;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isFinish = false;
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so a missing key behaves like no arguments.
            requestCode = getArguments().getInt("REQUEST_CODE");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBar().setBackgroundColor(Color.parseColor("#4992FF"));
        getToolBar().setVisibility(View.GONE);
        backPressed();
        // For example, code 669 shows the add-first-robot title with icon_net_back, while code 667
        // shows the add-device title with icon_back.
        if (requestCode == 669 || requestCode == 0) {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string.add_first_robot));
            mBtnBack.setImageResource(R.drawable.icon_net_back);
        } else {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string.title_add_device));
            mBtnBack.setImageResource(R.drawable.icon_back);//icon_back

        }


        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.dialog_add_device, 5);
        // The shared id lets the onClick switch send this toolbar image to toDeviceBind, the same
        // as the rl_bdsb row.
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);

        // Applies the same rule as the rlback row and the hardware back key, so all three back
        // paths stay consistent.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestCode == 0 || requestCode == 669 ) {
                    showMergeCompletePop();
                } else {
                    getActivity().finish();
                }
            }
        });

    }

    private void showMergeCompletePop() {
        CommonContentDialog mDialog = CommonContentDialog.newInstance(getString(R.string.is_exit), false);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mDialog.show(fragmentTransaction, "df");
        // onConfirm on this fragment runs when the dialog is confirmed and logs the user out.
        mDialog.setClickConfirm(this);

    }


    @OnClick({R.id.rl_fragment_add_device, R.id.rlback, R.id.rl_bdsb, R.id.tg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fragment_add_device:
                // This mutates the field, so it stays 667 after returning from the child screen.
                if (requestCode == 0) {
                    requestCode = 667;
                }
                Bundle args = new Bundle();
                args.putInt("REQUEST_CODE", requestCode);
                // requestCode doubles as the startActivity request code, and the result is checked
                // in onActivityResult.
                ActivityUtils.startActivity(this, DeviceStartFragment.class, args, requestCode);
                break;
            case R.id.btn_title_right:
            case R.id.rl_bdsb:
                toDeviceBind();
                break;
            case R.id.rlback:
                if (requestCode == 0 || requestCode == 669) {
                    showMergeCompletePop();
                } else {
                    getActivity().finish();
                }
                break;

            case R.id.tg:


                // The static isLive flag prevents a second MainActivity from being stacked when
                // one already exists. This screen finishes either way.
                if (!MainActivity.isLive) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
                System.out.println("====>MainActivity.isLive" + MainActivity.isLive);
                getActivity().finish();
                break;
        }
    }

    /**
     * Same code rewrite and argument bundle as the setup row, but it launches DeviceBindFragment
     * instead.
     */
    private void toDeviceBind() {
        if (requestCode == 0) {
            requestCode = 667;
        }
        Bundle args = new Bundle();
        args.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(this, DeviceBindFragment.class, args, requestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("resultCode:" + resultCode);
        // Request 669 with result 666 starts MainActivity and finishes. Any other request with 666
        // passes 666 up to this activity's caller. Every other result is ignored.
        if (requestCode == 669 && resultCode == 666) {

            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        } else {
            if (resultCode == 666) {
                getActivity().setResult(666);
                getActivity().finish();
            }
        }

    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onConfirm() {
        UserInfoUtils.logout(getActivity());
    }

    /**
     * The root view must be focusable in touch mode and hold focus, or it receives no key events.
     * Only ACTION_DOWN of the back key is acted on, so one press triggers once. Returning true
     * consumes the key so the activity's default back handling does not also run.
     */
    private void backPressed() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (requestCode == 0 || requestCode == 669) {
                        showMergeCompletePop();
                    } else {
                        getActivity().finish();
                    }

                    return true;
                }
                return false;
            }
        });
    }

}

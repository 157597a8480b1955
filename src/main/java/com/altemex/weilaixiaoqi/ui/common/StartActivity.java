package com.altemex.weilaixiaoqi.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseActivity;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;

/**
 * 启动页: the first page of a user who is not logged in, leading to login and to registration.
 * Login and registration finish with result 101 once they have opened the next page, and this
 * page then closes.
 */
public class StartActivity extends AppBaseActivity implements View.OnClickListener {

    private static final int REQUEST_LOGIN = 100;
    private static final int REQUEST_REGISTER = 102;
    private static final int RESULT_LOGGED_IN = 101;

    @Override
    protected int getContentView() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.btn_start_login).setOnClickListener(this);
        findViewById(R.id.btn_start_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_login:
                ActivityJumpUtils.toLogin(this, REQUEST_LOGIN);
                break;
            case R.id.btn_start_register:
                ActivityJumpUtils.toRegister(this, REQUEST_REGISTER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_LOGGED_IN) {
            finish();
        }
    }
}

package com.altemex.weilaixiaoqi.ui.user;

import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragmentActivity;

/**
 * 登录代理类
 */
public class LoginActivityProxy extends AppBaseFragmentActivity {
}

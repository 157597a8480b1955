package com.altemex.kar.client.account;

import android.content.Context;

import com.altemex.kar.account.UniKarAccountManagerImpl;

/**
 * @ingroup Interface
 * @defgroup UNIKAR-Account-Interface 用户账户管理类接口
 * @{
 *
 * @if Chinese
 * @ref UniKarAccountManager "用户账户管理类接口" 使用说明<br>
 * 在需要使用用户管理相关功能页面申明变量<br><br>
 *
 * <pre>
 * {@code
 *  UniKarAccountManager mKarAccount = new UniKarAccountManager(context);
 * }
 * </pre>
 *
 * 账户接口提供用户账户、Token和妙可账号存取功能，便于开发者快速获取此类参数值<br><br>
 * @endif
 *
 * @if English
 * @ref UniKarAccountManager "User account Interface Instructions"<br>
 * Declare variables in the user management-related functional pages<br><br>
 *
 * <pre>
 * {@code
 *  UniKarAccountManager mKarAccount = new UniKarAccountManager(context);
 * }
 * </pre>
 *
 * The account interface provides user accounts, tokens, and carrot accounts to access functions,
 * making it easy for developers to quickly obtain such parameter values.<br><br>
 * @endif
 */
public class UniKarAccountManager extends UniKarAccountManagerImpl {

    /**
     * All account behaviour lives in UniKarAccountManagerImpl; this only passes the caller's
     * context up to it.
     */
    public UniKarAccountManager(Context context) {
        super(context);
    }
}

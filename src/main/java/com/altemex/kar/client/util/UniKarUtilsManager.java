package com.altemex.kar.client.util;

import android.content.Context;

import com.altemex.kar.util.UniKarUtilsManagerImpl;

/**
 * @ingroup Interface
 * @defgroup UNIKAR-Utils-Interface  工具函数管理类接口
 * @{
 *
 * @if Chinese
 * @ref UniKarUtilsManager “工具函数管理类接口” 使用说明
 * 在使用工具函数功能页面申明变量
 * <pre>
 * <p>
 * {@code
 *  UniKarUtilsManager mUtils = new UniKarUtilsManager(context);
 * }
 * </p>
 * </pre>
 *
 * UniKarUtilsManager接口提供存取实用工具函数，便于开发者简单调用<br><br>
 * @endif
 *
 * @if English
 * @ref UniKarUtilsManager “Tool Function Management Category Interface” Instruction Description.<br>
 * Declares variables in the page using the tool function.<br><br>
 * <pre>
 *
 * {@code
 * UniKarUtilsManager mUtils = new UniKarUtilsManager(context);
 * }
 *
 * </pre>
 * The UniKarUtilsManager interface provides definition functions, making it easy for developers to call simplicity.<br><br>
 * @endif
 */
public class UniKarUtilsManager extends UniKarUtilsManagerImpl {

    /**
     * Utility calls live in UniKarUtilsManagerImpl; this only passes the caller's context up to
     * it.
     */
    public UniKarUtilsManager(Context context) {
        super(context);
    }
}

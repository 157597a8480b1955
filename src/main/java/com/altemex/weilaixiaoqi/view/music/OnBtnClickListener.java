package com.altemex.weilaixiaoqi.view.music;

/**
 * Description: 按钮点击回调
 */

public interface OnBtnClickListener<T> {
    /**
     * 确定键
     */
    public void onConfirm(T data);
    /**
     * 取消键
     */
    public void onCancel();
}

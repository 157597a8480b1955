/*
 * Callback interface that reports progress as a current value against a maximum.
 */
package com.altemex.weilaixiaoqi.view;

/**
 * Description: 进度更新监听器
 */
public interface OnProgressBarListener {

    public void onProgressChange(int current, int max);

}

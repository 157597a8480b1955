/*
 * Classifies an integer merge status into four groups: in progress (2, 4, 5), success (7), failure
 * (-5, 6) and system error (-2, -3, -4, -6, -7). Any other value, such as 0, 1 or 3, matches no
 * group.
 */
package com.altemex.weilaixiaoqi.presenter.tts;

public class MergeStatusManger {
    /**
     * 合成中
     */
    public static boolean isMergeing(int status) {
        return status == 4 || status == 5 || status == 2;
    }

    /**
     * 合成成功
     */
    public static boolean isMergeSuccess(int status) {
        return status == 7;
    }

    /**
     * 合成失败
     */
    public static boolean isMergeFaild(int status) {
        return status == -5 || status == 6;
    }

    /**
     * 系统异常
     */
    public static boolean isMergeSystemError(int status) {
        return status == -2 ||
                status == -3 ||
                status == -7 ||
                status == -6 ||
                status == -4;
    }
}

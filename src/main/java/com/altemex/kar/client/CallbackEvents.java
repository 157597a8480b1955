/*
 * Defines the integer codes that identify KAR client callback events. The class holds only public
 * static final int constants and no logic. The codes are grouped by thousand: 1–3 for generic
 * requests, the 1000s for account actions, the 2000s for device binding, the 3000s for time and
 * key settings, and the 4000s for media operations. Each operation gets a BEGIN code and an END
 * code one higher.
 */
package com.altemex.kar.client;

/**
 * 类描述：KAR回调事件类
 */

public class CallbackEvents {
    /**
     * 普通数据请求
     **/
    public static final int KAR_EVENT_COMMONE_BEGIN = 1;
    /**
     * END is BEGIN + 1 here and in every pair below, so the two codes of one operation differ by
     * exactly one.
     */
    public static final int KAR_EVENT_COMMONE_END = 2;
    /**
     * Only the generic request group defines an ERROR code; none of the operation-specific pairs
     * below has one.
     */
    public static final int KAR_EVENT_COMMONE_ERROR = 3;

    /**
     * 用户登录
     **/
    public static final int KAR_EVENT_LOGIN_BEGIN = 1000;
    /**
     * These values share numbers with ErrorCode constants (1001 is LOGIN_END here and
     * NO_VALUE_FOR_REQUIRED_PARA there), so an event code and an error code are only unambiguous
     * when kept in separate variables.
     */
    public static final int KAR_EVENT_LOGIN_END = 1001;
    /**
     * 获取验证码 GET_VERICODE
     **/
    public static final int KAR_EVENT_GET_VERICODE_BEGIN = 1002;
    public static final int KAR_EVENT_GET_VERICODE_END = 1003;
    /**
     * 注册
     **/
    public static final int KAR_EVENT_REGIST_BEGIN = 1004;
    public static final int KAR_EVENT_REGIST_END = 1005;
    /**
     * 重置密码
     **/
    public static final int KAR_EVENT_RESET_PASSWORD_BEGIN = 1006;
    public static final int KAR_EVENT_RESET_PASSWORD_END = 1007;
    /**
     * 刷新AccessToken
     **/
    public static final int KAR_EVENT_REFRESH_ACCESSTK_BEGIN = 1008;
    public static final int KAR_EVENT_REFRESH_ACCESSTK_END = 1009;
    /**
     * 绑定设备BIND_DEVICE
     **/
    public static final int KAR_EVENT_BIND_DEVICE_BEGIN = 2001;
    /**
     * The device-binding group starts at 2001, while the account group starts at 1000.
     */
    public static final int KAR_EVENT_BIND_DEVICE_END = 2002;
    /**
     * 解绑设备
     **/
    public static final int KAR_EVENT_UNBIND_DEVICE_BEGIN = 2003;
    public static final int KAR_EVENT_UNBIND_DEVICE_END = 2004;
    /**
     * 获取用户中心我的绑定设备信息
     **/
    public static final int KAR_EVENT_MY_BIND_DEVICE_BEGIN = 2005;
    public static final int KAR_EVENT_MY_BIND_DEVICE_END = 2006;
    /**
     * 获取服务时间
     **/
    public static final int KAR_EVENT_GET_SERVERTIME_BEGIN = 3001;
    public static final int KAR_EVENT_GET_SERVERTIME_END = 3002;
    /**
     * 设置设备时间差
     **/
    public static final int KAR_EVENT_SET_TIME_DIFFERENCE_DEVICE_BEGIN = 3003;
    public static final int KAR_EVENT_SET_TIME_DIFFERENCE_DEVICE_END = 3004;

    /**
     * The app key pair and the secret pair continue the 3000 range directly after the time pairs,
     * at 3005–3008.
     */
    public static final int KAR_EVENT_SET_APPKEY_BEGIN = 3005;
    public static final int KAR_EVENT_SET_APPKEY_END = 3006;

    public static final int KAR_EVENT_SET_SECRET_BEGIN = 3007;
    public static final int KAR_EVENT_SET_SECRET_END = 3008;
    /**
     * 获取多媒体内容
     **/
    public static final int KAR_EVENT_GET_CONTENT_BEGIN = 4001;
    public static final int KAR_EVENT_GET_CONTENT_END = 4002;
    /**
     * 获取多媒体列表
     **/
    public static final int KAR_EVENT_GET_AUDIOLIST_BEGIN = 4003;
    public static final int KAR_EVENT_GET_AUDIOLIST_END = 4004;
    /**
     * 播放多媒体
     **/
    public static final int KAR_EVENT_PLAY_MUSIC_BEGIN = 4005;
    public static final int KAR_EVENT_PLAY_MUSIC_END = 4006;
    /**
     * 收藏、播放、删除多媒体
     **/
    public static final int KAR_EVENT_OPERATE_MUSIC_BEGIN = 4007;
    public static final int KAR_EVENT_OPERATE_MUSIC_END = 4008;
    /**
     * 获取主页多媒体内容
     **/
    public static final int KAR_EVENT_HOMEPAGE_CONTENT_BEGIN = 4009;
    public static final int KAR_EVENT_HOMEPAGE_CONTENT_END = 4010;
    /**
     * 添加媒体到收藏列表
     **/
    public static final int KAR_EVENT_ADD_FAVORITE_BEGIN = 4011;
    public static final int KAR_EVENT_ADD_FAVORITE_END = 4012;
    /**
     * 从收藏列表删除指定媒体
     **/
    public static final int KAR_EVENT_DELETE_FAVORITE_BEGIN = 4013;
    public static final int KAR_EVENT_DELETE_FAVORITE_END = 4014;

    /**
     * 查询用户收藏列表
     **/
    public static final int KAR_EVENT_QUERY_FAVORITE_BEGIN = 4015;
    public static final int KAR_EVENT_QUERY_FAVORITE_END = 4016;

    /**
     * 通知设备跳转到播放
     **/
    public static final int KAR_EVENT_JUMP_TO_PLAY_BEGIN = 4017;
    /**
     * 4018 is the highest event code; a new pair placed after it keeps the pattern at 4019 and
     * 4020.
     */
    public static final int KAR_EVENT_JUMP_TO_PLAY_END = 4018;
}

/*
 * Integer request ids passed with a callback into ApiService calls and handed back to the caller's
 * requestCallBack, where activities switch on them to tell which response arrived. List screens
 * also return one from getListDateInterfaceId to mark the response that feeds their list. Values
 * run from 1 to 31 with no repeats, which those switch statements rely on because Java rejects
 * duplicate case labels.
 */
package com.altemex.weilaixiaoqi.gangxiang.model;

public class RequestIds {

    /**
     * The numbers are consecutive, so a new request type should take the next unused value, 32,
     * and cannot collide with an existing case.
     */
    public static final int id_register = 1;//注册
    public static final int id_getSourceMater = 2;//获取资源素材
    public static final int id_getSysAdvert = 3;//获取广告
    public static final int id_getTopArticleListPage = 4;//友童微刊号
    public static final int id_uploadImg = 5;//上传文件
    public static final int id_add_circle= 6;//添加友童圈
    public static final int id_get_circle= 7;//获取友童圈
    public static final int id_dianzhan= 8;//点赞友童圈
    public static final int id_delFriendCircle= 9;//删除朋友圈
    public static final int id_addUserFollow= 10;//关注好友
    public static final int id_addAppraise= 11;//添加评论
    public static final int id_getAppraise= 12;//获取评论
    public static final int id_delAppraise= 13;//删除评论
    public static final int id_getUserInfo= 14;//获取用户信息
    public static final int id_addFeedBack= 15;//意见反馈
    public static final int id_getFocus= 16;//新的关注
    public static final int id_getNewComment= 17;//友童圈新的评论
    public static final int id_GetActiveAddress= 18;//获取定位信息
    public static final int id_updateUserInfo= 19;//修改用户信息
    public static final int id_GetQiActivity= 20;//获取男生的活动
    public static final int id_setBoyActivity= 21;//设置英年活动
    public static final int id_getNotice= 22;//获取消息列表
    public static final int id_getFeedBack= 23;//获取意见反馈列表
    public static final int id_getShowBoyActivity= 24;//文章
    public static final int id_noticeCount= 25;//消息红点
    public static final int id_updatenoticeCount= 26;//关闭消息红点
    public static final int id_top_circle = 27;//获取首页精选
    public static final int id_getWeiFCReply = 28;//获取文章评论
    public static final int id_updateWeiFCReply = 29;//发表文章评论
    public static final int id_getAppVersion = 30;//版本更新
    public static final int id_getADVER = 31;//获取广告

}

package com.altemex.weilaixiaoqi.gangxiang.model;

import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Calls of the community service (form POSTs to Configs.API + method name). Each reply reaches
 * the callback with the id given (RequestIds).
 */
public class ApiService {

    private static void post(String method, StringCallback callback, int id, String... keysAndValues) {
        OkHttpUtils.RequestBuilder builder = OkHttpUtils.post().url(Configs.API + method).id(id);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            builder.addParams(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        builder.build().execute(callback);
    }

    /**
     * Registers a user of the app with the community (or updates the registration).
     */
    public static void register(String karAccount, String loginName, String nickName, String avatarURL,
                                StringCallback callback, int id) {
        post("register", callback, id, "karAccount", karAccount, "loginName", loginName,
                "nickName", nickName, "avatarURL", avatarURL);
    }

    /**
     * The adverts of a place (typeId: 71 community home, 74 start page).
     */
    public static void getSysAdvert(int typeId, StringCallback callback, int id) {
        post("getSysAdvert", callback, id, "typeId", String.valueOf(typeId));
    }

    public static void getActiveAddress(StringCallback callback, int id) {
        post("getActiveAddress", callback, id);
    }

    public static void updateUserInfo(String memberId, String loginName, String nickName, String avatarURL,
                                      StringCallback callback, int id) {
        post("updateUserInfo", callback, id, "memberId", memberId, "loginName", loginName,
                "nickName", nickName, "avatarURL", avatarURL);
    }

    /**
     * Number of the logged-in user's unread notices.
     */
    public static void noticeCount(StringCallback callback, int id) {
        post("noticeCount", callback, id, "memberId", SharedUtils.getMemberId());
    }

    /** The member's community record (its UserStates says whether it may post). */
    public static void getUserInfo(String memberId, StringCallback callback, int id) {
        post("getUserInfo", callback, id, "memberId", memberId);
    }

    // ---- friend circle ----

    /** The pinned posts at the top of the friend circle. */
    public static void getTopFriendCircle(StringCallback callback, int id) {
        post("getTopFriendCircle", callback, id, "memberId", SharedUtils.getMemberId());
    }

    /**
     * A page (from 0) of posts: type "GetFriendCircle" everyone's, "GetOtherFriendCircle" those
     * of userId.
     */
    public static void getFriendCircle(String type, String userId, int pageIndex, StringCallback callback, int id) {
        post("getFriendCircle", callback, id, "memberId", SharedUtils.getMemberId(), "type", type,
                "userId", userId, "pageIndex", String.valueOf(pageIndex));
    }

    /** Posts text with up to three uploaded pictures (names from uploadImg, "" for none). */
    public static void addFriendCircle(String text, String img1, String img2, String img3, StringCallback callback, int id) {
        post("addFriendCircle", callback, id, "memberId", SharedUtils.getMemberId(), "text", text,
                "img1", img1, "img2", img2, "img3", img3);
    }

    /** Likes a post. */
    public static void updateFabulous(String circleId, StringCallback callback, int id) {
        post("updateFabulous", callback, id, "memberId", SharedUtils.getMemberId(), "circleId", circleId);
    }

    /** Deletes one of the member's posts. */
    public static void delFriendCircle(String circleId, StringCallback callback, int id) {
        post("delFriendCircle", callback, id, "memberId", SharedUtils.getMemberId(), "circleId", circleId);
    }

    public static void addUserFollow(String userId, StringCallback callback, int id) {
        post("addUserFollow", callback, id, "memberId", SharedUtils.getMemberId(), "userId", userId);
    }

    public static void quxiaoGuanZhu(String userId, StringCallback callback, int id) {
        post("quxiaoGuanZhu", callback, id, "memberId", SharedUtils.getMemberId(), "userId", userId);
    }

    /** The members the user follows ("WoUserFollow") or who follow the user ("ToMeUserFollow"). */
    public static void getFocus(String type, StringCallback callback, int id) {
        post("getFocus", callback, id, "memberId", SharedUtils.getMemberId(), "type", type);
    }

    /** Comments on a post. */
    public static void addFCReply(String circleId, String text, StringCallback callback, int id) {
        post("addFCReply", callback, id, "memberId", SharedUtils.getMemberId(), "circleId", circleId, "text", text);
    }

    public static void getFCReply(String circleId, StringCallback callback, int id) {
        post("getFCReply", callback, id, "memberId", SharedUtils.getMemberId(), "circleId", circleId);
    }

    public static void delFCReply(String replyId, StringCallback callback, int id) {
        post("delFCReply", callback, id, "memberId", SharedUtils.getMemberId(), "replyId", replyId);
    }

    /** The comments on the member's posts not yet read. */
    public static void getWeiFCReply(StringCallback callback, int id) {
        post("getWeiFCReply", callback, id, "memberId", SharedUtils.getMemberId());
    }

    /** Marks the comments on the member's posts read. */
    public static void updateWeiFCReply(StringCallback callback, int id) {
        post("updateWeiFCReply", callback, id, "memberId", SharedUtils.getMemberId());
    }

    /** Uploads a picture (Base64 JPEG); the reply's data.Img names it. */
    public static void uploadImg(String image, StringCallback callback, int id) {
        post("uploadImg", callback, id, "memberId", SharedUtils.getMemberId(), "img", image);
    }

    // ---- articles ----

    /** A page (from 0) of articles of a kind (67 news, 72 play, 73 videos). */
    public static void getTopArticleListPage(int typeId, int pageIndex, StringCallback callback, int id) {
        post("getTopArticleListPage", callback, id, "typeId", String.valueOf(typeId), "pageIndex", String.valueOf(pageIndex));
    }

    public static void getNewComment(String articleId, int pageIndex, StringCallback callback, int id) {
        post("getNewComment", callback, id, "articleId", articleId, "pageIndex", String.valueOf(pageIndex));
    }

    public static void publishNewComment(String articleId, String text, StringCallback callback, int id) {
        post("publishNewComment", callback, id, "memberId", SharedUtils.getMemberId(), "articleId", articleId, "text", text);
    }

    public static void delNewComment(String commentId, StringCallback callback, int id) {
        post("delNewComment", callback, id, "memberId", SharedUtils.getMemberId(), "commentId", commentId);
    }

    // ---- activities ----

    /** The activities open for registration. */
    public static void getQiActivity(StringCallback callback, int id) {
        post("getQiActivity", callback, id, "memberId", SharedUtils.getMemberId());
    }

    /** The activities the member registered for (BoyId: the registration). */
    public static void getBoyActivity(StringCallback callback, int id) {
        post("getBoyActivity", callback, id, "memberId", SharedUtils.getMemberId());
    }

    /** Registers a child for an activity. */
    public static void setBoyActivity(String activityId, String relationship, String mobile, String weiXin, String address,
                                      String name, String sex, String grade, String age, String hobby,
                                      String img1, String img2, String img3, String desc, StringCallback callback, int id) {
        post("setBoyActivity", callback, id, "memberId", SharedUtils.getMemberId(), "activityId", activityId,
                "ChildRelationship", relationship, "ParentMobile", mobile, "WeiXinNumber", weiXin, "Address", address,
                "BoyName", name, "BoySex", sex, "BoyGrade", grade, "BoyAge", age, "BoyHobby", hobby,
                "OneImg", img1, "TwoImg", img2, "ThreeImg", img3, "BoyDesc", desc);
    }

    /** Changes a registration (entryId). */
    public static void updateBoyActivity(String entryId, String activityId, String relationship, String mobile, String weiXin,
                                         String address, String name, String sex, String grade, String age, String hobby,
                                         String img1, String img2, String img3, String desc, StringCallback callback, int id) {
        post("updateBoyActivity", callback, id, "memberId", SharedUtils.getMemberId(), "entryId", entryId,
                "activityId", activityId, "ChildRelationship", relationship, "ParentMobile", mobile,
                "WeiXinNumber", weiXin, "Address", address, "BoyName", name, "BoySex", sex, "BoyGrade", grade,
                "BoyAge", age, "BoyHobby", hobby, "OneImg", img1, "TwoImg", img2, "ThreeImg", img3, "BoyDesc", desc);
    }

    public static void getShowBoyActivity(String boyId, StringCallback callback, int id) {
        post("getShowBoyActivity", callback, id, "memberId", SharedUtils.getMemberId(), "boyId", boyId);
    }

    // ---- materials, notices, feedback ----

    /** A page (from 0) of material pictures. */
    public static void getShuCaiImage(int pageIndex, StringCallback callback, int id) {
        post("getShuCaiImage", callback, id, "pageIndex", String.valueOf(pageIndex));
    }

    public static void getNotice(StringCallback callback, int id) {
        post("getNotice", callback, id, "memberId", SharedUtils.getMemberId());
    }

    /** Marks a notice read. */
    public static void updateNotice(String noticeId, StringCallback callback, int id) {
        post("updateNotice", callback, id, "memberId", SharedUtils.getMemberId(), "noticeId", noticeId);
    }

    public static void getFeedBack(StringCallback callback, int id) {
        post("getFeedBack", callback, id, "memberId", SharedUtils.getMemberId());
    }

    public static void addFeedBack(String text, StringCallback callback, int id) {
        post("addFeedBack", callback, id, "memberId", SharedUtils.getMemberId(), "text", text);
    }
}

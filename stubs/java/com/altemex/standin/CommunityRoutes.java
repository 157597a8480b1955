/*
 * Stand-in for the community service the app's "gangxiang" pages call (Configs.API: the kar.server
 * address + "/community/", one form POST per ApiService method): members registered from the
 * app's accounts, friend-circle posts with likes, comments and their unread marks, follows,
 * articles (news, play, videos) with comments, activities and registrations, material pictures,
 * notices with per-member read marks, feedback, adverts, uploaded pictures, and the plain web
 * pages WebUrl names. Replies are {"success": true|false, "data": list | message | object}.
 * Seeded from community-data.json; everything else lives in memory.
 */
package com.altemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.altemex.standin.StandInHttp.obj;
import static com.altemex.standin.StandInHttp.str;

final class CommunityRoutes {
    static final int PAGE_SIZE = 10;
    /** Member state that may post and comment. */
    static final String MAY_POST = "1";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final JsonObject seed;
    /** memberId (the app's Kar account) -> {UserId, RealName, UserMobile, UserImg, UserStates}. */
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    /** Oldest first: {id, UserId, FCTitle, OneImg, TwoImg, ThreeImg, AddDate, top, likes[]}. */
    private final List<JsonObject> posts = new ArrayList<>();
    /** Comments on posts: {id, circleId, UserId, ReplyTitle, read (by the post's author)}. */
    private final List<JsonObject> replies = new ArrayList<>();
    /** "follower>followed". */
    private final Set<String> follows = new HashSet<>();
    private final List<JsonObject> articles = new ArrayList<>();
    /** {id, articleId, UserId, ComTitle}. */
    private final List<JsonObject> articleComments = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>();
    /** {id, UserId, AId, ChildRelationship ... BoyDesc, AddDate}. */
    private final List<JsonObject> registrations = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    /** "memberId/noticeId". */
    private final Set<String> noticesRead = new HashSet<>();
    /** {UserId, FBTitle, ReBack}. */
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1;

    private CommunityRoutes(String base) throws Exception {
        try (InputStream in = CommunityRoutes.class.getResourceAsStream("community-data.json")) {
            seed = new JsonParser().parse(new String(StandInHttp.readAll(in), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("members")) {
            members.put(str(e.getAsJsonObject(), "UserId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject p = withId(e);
            p.add("likes", new JsonArray());
            posts.add(p);
        }
        for (String kind : new String[]{"articles", "activities", "notices"}) {
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                (kind.equals("articles") ? articles : kind.equals("activities") ? activities : notices).add(withId(e));
            }
        }
    }

    /** The record with an id of its own (seeded records may bring theirs). */
    private JsonObject withId(JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        if (!o.has("id")) {
            o.addProperty("id", String.valueOf(nextId++));
        }
        return o;
    }

    private static JsonObject reply(boolean success, Object data) {
        return obj("success", success, "data", data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy/M/d H:mm:ss").format(new Date());
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static int count(List<JsonObject> list, String key, String value) {
        int n = 0;
        for (JsonObject o : list) {
            n += str(o, key).equals(value) ? 1 : 0;
        }
        return n;
    }

    /** Page pageIndex (from 0) of the rows, each with its 1-based RowNumber. */
    private static JsonArray page(List<JsonObject> rows, StandInHttp.Req r) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, r.i("pageIndex", 0)) * PAGE_SIZE;
        for (int k = from; k < rows.size() && out.size() < PAGE_SIZE; k++) {
            JsonObject row = rows.get(k);
            row.addProperty("RowNumber", String.valueOf(k + 1));
            out.add(row);
        }
        return out;
    }

    /** A member as the lists show them (IsGuan: viewer follows them). */
    private JsonObject person(String userId, String viewer) {
        JsonObject m = members.get(userId);
        return obj("UserId", userId, "RealName", str(m, "RealName"), "UserMobile", str(m, "UserMobile"),
                "UserImg", str(m, "UserImg"), "IsGuan", follows.contains(viewer + ">" + userId) ? "1" : "0");
    }

    private JsonObject postRow(JsonObject p, String viewer) {
        JsonObject row = person(str(p, "UserId"), viewer);
        for (String key : new String[]{"id", "FCTitle", "OneImg", "TwoImg", "ThreeImg", "AddDate"}) {
            row.addProperty(key, str(p, key));
        }
        row.addProperty("CommentCount", String.valueOf(count(replies, "circleId", str(p, "id"))));
        row.addProperty("FabulousCount", String.valueOf(p.getAsJsonArray("likes").size()));
        return row;
    }

    /** A comment row: the writer's name and picture with the given fields. */
    private JsonObject commentRow(JsonObject c, String... keys) {
        JsonObject m = members.get(str(c, "UserId"));
        JsonObject row = obj("UserId", str(c, "UserId"), "RealName", str(m, "RealName"), "UserImg", str(m, "UserImg"));
        for (String key : keys) {
            row.addProperty(key, str(c, key));
        }
        return row;
    }

    private JsonObject activityRow(JsonObject a, String boyId) {
        return obj("id", str(a, "id"), "BoyId", boyId, "ATitle", str(a, "ATitle"), "AStartDate", str(a, "AStartDate"),
                "AEndDate", str(a, "AEndDate"), "Total", String.valueOf(count(registrations, "AId", str(a, "id"))),
                "AImg", str(a, "AImg"));
    }

    private static final String[] REGISTRATION = {"ChildRelationship", "ParentMobile", "WeiXinNumber", "Address",
            "BoyName", "BoySex", "BoyGrade", "BoyAge", "BoyHobby", "OneImg", "TwoImg", "ThreeImg", "BoyDesc"};

    private static String page(String title, String... paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        for (String p : paragraphs) {
            html.append("<p>").append(p).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    static void install(StandInHttp http, Cloud c) throws Exception {
        new CommunityRoutes(c.base).routes(http);
    }

    private void routes(StandInHttp http) {
        // members, from the app's account (register at start, profile changes)
        http.route("/community/register", r -> {
            JsonObject m = members.get(r.p("karAccount"));
            String states = m == null ? MAY_POST : str(m, "UserStates");
            members.put(r.p("karAccount"), obj("UserId", r.p("karAccount"), "RealName",
                    r.p("nickName").isEmpty() ? r.p("loginName") : r.p("nickName"), "UserMobile", r.p("loginName"),
                    "UserImg", r.p("avatarURL"), "UserStates", states));
            return reply(true, "注册成功");
        });
        http.route("/community/updateUserInfo", r -> {
            JsonObject m = members.get(r.p("memberId"));
            if (m == null) {
                return reply(false, "用户不存在");
            }
            m.addProperty("RealName", r.p("nickName").isEmpty() ? r.p("loginName") : r.p("nickName"));
            m.addProperty("UserMobile", r.p("loginName"));
            m.addProperty("UserImg", r.p("avatarURL"));
            return reply(true, "修改成功");
        });
        http.route("/community/getUserInfo", r -> {
            JsonObject m = members.get(r.p("memberId"));
            JsonArray list = new JsonArray();
            if (m != null) {
                list.add(m);
            }
            return reply(m != null, list);
        });
        http.route("/community/getSysAdvert", r -> {
            JsonElement list = seed.getAsJsonObject("adverts").get(r.p("typeId"));
            return reply(true, list == null ? new JsonArray() : list);
        });
        http.route("/community/getActiveAddress", r -> reply(true, obj("URL", str(seed, "activeAddress"))));

        // friend circle
        http.route("/community/getTopFriendCircle", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : posts) {
                if (p.has("top")) {
                    list.add(postRow(p, r.p("memberId")));
                }
            }
            return reply(true, list);
        });
        http.route("/community/getFriendCircle", r -> {
            boolean all = "GetFriendCircle".equals(r.p("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (int k = posts.size() - 1; k >= 0; k--) {
                JsonObject p = posts.get(k);
                if (all ? !p.has("top") : str(p, "UserId").equals(r.p("userId"))) {
                    rows.add(postRow(p, r.p("memberId")));
                }
            }
            return reply(true, page(rows, r));
        });
        http.route("/community/addFriendCircle", r -> {
            JsonObject m = members.get(r.p("memberId"));
            if (m == null || !MAY_POST.equals(str(m, "UserStates"))) {
                return reply(false, "暂时不能发布，请稍后再试");
            }
            if (r.p("text").isEmpty() && r.p("img1").isEmpty()) {
                return reply(false, "请输入内容或添加图片");
            }
            JsonObject p = withId(obj("UserId", r.p("memberId"), "FCTitle", r.p("text"), "OneImg", r.p("img1"),
                    "TwoImg", r.p("img2"), "ThreeImg", r.p("img3"), "AddDate", now()));
            p.add("likes", new JsonArray());
            posts.add(p);
            return reply(true, "发布成功");
        });
        http.route("/community/updateFabulous", r -> {
            JsonObject p = find(posts, "id", r.p("circleId"));
            if (p == null || !members.containsKey(r.p("memberId"))) {
                return reply(false, "动态不存在");
            }
            JsonArray likes = p.getAsJsonArray("likes");
            for (JsonElement e : likes) {
                if (e.getAsString().equals(r.p("memberId"))) {
                    return reply(false, "您已经赞过了");
                }
            }
            likes.add(r.p("memberId"));
            return reply(true, "点赞成功");
        });
        http.route("/community/delFriendCircle", r -> {
            JsonObject p = find(posts, "id", r.p("circleId"));
            if (p == null || !str(p, "UserId").equals(r.p("memberId"))) {
                return reply(false, "只能删除自己的动态");
            }
            posts.remove(p);
            replies.removeIf(x -> str(x, "circleId").equals(str(p, "id")));
            return reply(true, "删除成功");
        });
        http.route("/community/addUserFollow", r -> {
            String me = r.p("memberId");
            if (!members.containsKey(me) || !members.containsKey(r.p("userId")) || me.equals(r.p("userId"))) {
                return reply(false, "不能关注该用户");
            }
            return follows.add(me + ">" + r.p("userId")) ? reply(true, "关注成功") : reply(false, "已经关注了");
        });
        http.route("/community/quxiaoGuanZhu", r -> follows.remove(r.p("memberId") + ">" + r.p("userId"))
                ? reply(true, "已取消关注") : reply(false, "没有关注该用户"));
        http.route("/community/getFocus", r -> {
            String me = r.p("memberId");
            boolean mine = "WoUserFollow".equals(r.p("type"));
            JsonArray list = new JsonArray();
            for (String f : follows) {
                String[] pair = f.split(">");
                if (pair[mine ? 0 : 1].equals(me)) {
                    list.add(person(pair[mine ? 1 : 0], me));
                }
            }
            return reply(true, list);
        });
        http.route("/community/addFCReply", r -> {
            JsonObject p = find(posts, "id", r.p("circleId"));
            JsonObject m = members.get(r.p("memberId"));
            if (p == null || m == null || !MAY_POST.equals(str(m, "UserStates"))) {
                return reply(false, "暂时不能评论");
            }
            if (r.p("text").isEmpty()) {
                return reply(false, "内容不能为空");
            }
            JsonObject x = withId(obj("circleId", str(p, "id"), "UserId", r.p("memberId"), "ReplyTitle", r.p("text")));
            x.addProperty("read", str(p, "UserId").equals(r.p("memberId")));
            replies.add(x);
            return reply(true, "评论成功");
        });
        http.route("/community/getFCReply", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject x : replies) {
                if (str(x, "circleId").equals(r.p("circleId"))) {
                    list.add(commentRow(x, "id", "ReplyTitle"));
                }
            }
            return reply(true, list);
        });
        http.route("/community/delFCReply", r -> {
            JsonObject x = find(replies, "id", r.p("replyId"));
            if (x == null || !str(x, "UserId").equals(r.p("memberId"))) {
                return reply(false, "只能删除自己的评论");
            }
            replies.remove(x);
            return reply(true, "删除成功");
        });
        http.route("/community/getWeiFCReply", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject x : replies) {
                JsonObject p = find(posts, "id", str(x, "circleId"));
                if (!x.get("read").getAsBoolean() && str(p, "UserId").equals(r.p("memberId"))) {
                    list.add(commentRow(x, "id", "ReplyTitle"));
                }
            }
            return reply(true, list);
        });
        http.route("/community/updateWeiFCReply", r -> {
            for (JsonObject x : replies) {
                if (str(find(posts, "id", str(x, "circleId")), "UserId").equals(r.p("memberId"))) {
                    x.addProperty("read", true);
                }
            }
            return reply(true, "");
        });
        http.route("/community/uploadImg", r -> {
            if (!members.containsKey(r.p("memberId"))) {
                return reply(false, "请先登录");
            }
            String name = "up" + (nextId++) + ".jpg";
            images.put(name, Base64.getDecoder().decode(r.p("img")));
            return reply(true, obj("Img", name));
        });
        http.route("/community/img/", r -> images.getOrDefault(r.path.substring("/community/img/".length()), PNG));

        // articles
        http.route("/community/getTopArticleListPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int k = articles.size() - 1; k >= 0; k--) {
                JsonObject a = articles.get(k);
                if (str(a, "typeId").equals(r.p("typeId"))) {
                    JsonObject row = obj("ComNumber", String.valueOf(count(articleComments, "articleId", str(a, "id"))));
                    for (String key : new String[]{"id", "Title", "ZhaiYao", "ImgUrl", "TwoImg", "ThreeImg", "LinkUrl", "AddDate"}) {
                        row.addProperty(key, str(a, key));
                    }
                    rows.add(row);
                }
            }
            return reply(true, page(rows, r));
        });
        http.route("/community/getNewComment", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int k = articleComments.size() - 1; k >= 0; k--) {
                if (str(articleComments.get(k), "articleId").equals(r.p("articleId"))) {
                    rows.add(commentRow(articleComments.get(k), "id", "ComTitle"));
                }
            }
            return reply(true, page(rows, r));
        });
        http.route("/community/publishNewComment", r -> {
            JsonObject m = members.get(r.p("memberId"));
            if (find(articles, "id", r.p("articleId")) == null || m == null || !MAY_POST.equals(str(m, "UserStates"))) {
                return reply(false, "暂时不能评论");
            }
            if (r.p("text").isEmpty()) {
                return reply(false, "内容不能为空");
            }
            articleComments.add(withId(obj("articleId", r.p("articleId"), "UserId", r.p("memberId"), "ComTitle", r.p("text"))));
            return reply(true, "评论成功");
        });
        http.route("/community/delNewComment", r -> {
            JsonObject x = find(articleComments, "id", r.p("commentId"));
            if (x == null || !str(x, "UserId").equals(r.p("memberId"))) {
                return reply(false, "只能删除自己的评论");
            }
            articleComments.remove(x);
            return reply(true, "删除成功");
        });

        // activities and registrations
        http.route("/community/getQiActivity", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : activities) {
                list.add(activityRow(a, ""));
            }
            return reply(true, list);
        });
        http.route("/community/getBoyActivity", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : registrations) {
                if (str(e, "UserId").equals(r.p("memberId"))) {
                    list.add(activityRow(find(activities, "id", str(e, "AId")), str(e, "id")));
                }
            }
            return reply(true, list);
        });
        http.route("/community/setBoyActivity", r -> {
            if (!members.containsKey(r.p("memberId")) || find(activities, "id", r.p("activityId")) == null) {
                return reply(false, "活动不存在");
            }
            for (JsonObject e : registrations) {
                if (str(e, "UserId").equals(r.p("memberId")) && str(e, "AId").equals(r.p("activityId"))) {
                    return reply(false, "您已报名该活动");
                }
            }
            JsonObject e = withId(obj("UserId", r.p("memberId"), "AId", r.p("activityId"), "AddDate", now()));
            for (String key : REGISTRATION) {
                e.addProperty(key, r.p(key));
            }
            registrations.add(e);
            return reply(true, "报名成功");
        });
        http.route("/community/updateBoyActivity", r -> {
            JsonObject e = find(registrations, "id", r.p("entryId"));
            if (e == null || !str(e, "UserId").equals(r.p("memberId"))) {
                return reply(false, "报名信息不存在");
            }
            for (String key : REGISTRATION) {
                e.addProperty(key, r.p(key));
            }
            return reply(true, "修改成功");
        });
        http.route("/community/getShowBoyActivity", r -> {
            JsonObject e = find(registrations, "id", r.p("boyId"));
            JsonArray list = new JsonArray();
            if (e != null && str(e, "UserId").equals(r.p("memberId"))) {
                list.add(e);
            }
            return reply(list.size() > 0, list);
        });

        // materials, notices, feedback
        http.route("/community/getShuCaiImage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("materials")) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
            return reply(true, page(rows, r));
        });
        http.route("/community/getNotice", r -> {
            JsonArray list = new JsonArray();
            for (int k = notices.size() - 1; k >= 0; k--) {
                JsonObject n = notices.get(k).deepCopy();
                n.addProperty("IsStates", noticesRead.contains(r.p("memberId") + "/" + str(n, "id")) ? "1" : "0");
                list.add(n);
            }
            return reply(true, list);
        });
        http.route("/community/updateNotice", r -> {
            noticesRead.add(r.p("memberId") + "/" + r.p("noticeId"));
            return reply(true, "");
        });
        http.route("/community/noticeCount", r -> {
            int unread = 0;
            for (JsonObject n : notices) {
                unread += noticesRead.contains(r.p("memberId") + "/" + str(n, "id")) ? 0 : 1;
            }
            JsonArray list = new JsonArray();
            list.add(obj("Total", String.valueOf(unread)));
            return reply(true, list);
        });
        http.route("/community/addFeedBack", r -> {
            if (!members.containsKey(r.p("memberId")) || r.p("text").isEmpty()) {
                return reply(false, "内容不能为空");
            }
            feedback.add(obj("UserId", r.p("memberId"), "FBTitle", r.p("text"), "ReBack", ""));
            return reply(true, "提交成功");
        });
        http.route("/community/getFeedBack", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : feedback) {
                if (str(f, "UserId").equals(r.p("memberId"))) {
                    list.add(f);
                }
            }
            return reply(true, list);
        });

        // the web pages of WebUrl
        http.route("/page/community/article/", r -> {
            JsonObject a = find(articles, "id", r.path.substring(r.path.lastIndexOf('/') + 1));
            return a == null ? page("文章不存在") : page(str(a, "Title"), str(a, "AddDate"), str(a, "content"));
        });
        http.route("/page/community/activity/", r -> {
            JsonObject a = find(activities, "id", r.path.substring(r.path.lastIndexOf('/') + 1));
            return a == null ? page("活动不存在") : page(str(a, "ATitle"), str(a, "AStartDate") + " - " + str(a, "AEndDate"), str(a, "content"));
        });
        http.route("/page/community/agreement", r -> page("用户协议", str(seed, "agreement")));
    }
}

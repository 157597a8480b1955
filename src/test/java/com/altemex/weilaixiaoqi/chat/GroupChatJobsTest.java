/*
 * Drives the app's group-chat screens under Robolectric against the IM client and the chat server,
 * checking what the pages show and what the servers then hold. Users log in through LoginActivity,
 * and logInAs waits until the IM client's current user equals the stored account id, so every IM
 * call after it runs as that user; switching user is another logInAs. Pages are opened as
 * fragments inside BaseFragmentActivity by class name. The Screens helpers type, click and poll
 * with runUntil, which lets checks wait on async work. The IM helper singleton is cleared before
 * the class and after each test.
 */
package com.altemex.weilaixiaoqi.chat;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.StandInSession;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.dao.chat.InviteMessgeDao;
import com.altemex.weilaixiaoqi.model.InviteMessage;
import com.altemex.weilaixiaoqi.shell.Screens;
import com.altemex.weilaixiaoqi.ui.chat.ChatCreateGroupFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatGroupAddDevcieFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatGroupAddPersonFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatGroupAllDevicesFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatGroupAllPersonFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatGroupDeleteDevcieFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatGroupDetailFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatGroupNewMessageMangerFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatGroupShowQrcodeFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatListFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatScanQrCodeFragment;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.ui.user.LoginActivity;
import com.altemex.weilaixiaoqi.util.EasemobHelper;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;
import com.altemex.weilaixiaoqi.util.Utils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The group chat jobs against the IM stand-in and the stand-in chat server, with two users where a
 * job needs another party (one is logged in at a time, as on one phone), then the checks these
 * screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest extends StandInSession {

    /**
     * EasemobHelper is one per process and keeps the context of the app that made it; Robolectric
     * makes an app per test in one process, so each test's app gets a helper of its own.
     */
    @BeforeClass
    public static void forgetTheImHelper() throws Exception {
        // Reflection on the static field: setting it to null makes the next use build a new helper
        // for the current application.
        Field instance = EasemobHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void forgetTheImHelperOfThisTest() throws Exception {
        // Also run after each test, since @BeforeClass runs only once for the whole class.
        forgetTheImHelper();
    }

    /** Logs the user with this phone in on the login page; returns the account once IM is set up. */
    private String logInAs(String userPhone) {
        // A fresh login page on each call; setup() takes it through create, start and resume
        // before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.edit_account, userPhone);
        Screens.type(login, R.id.edit_password, PASSWORD);
        Screens.click(login, R.id.btn_login);
        // Waits up to 20 s until user info is loaded, its nickname equals the phone, and the IM
        // client's current user equals the account id saved in preferences. All three must hold,
        // or the next IM call could run as the previous user.
        assertTrue(Screens.runUntil(20, () -> UserInfoUtils.getUserInfo() != null
                && userPhone.equals(UserInfoUtils.getUserInfo().getNickName())
                && SharedPreferencesUtils.getAccountId(ctx).equals(EMClient.getInstance().getCurrentUser())));
        return EMClient.getInstance().getCurrentUser();
    }

    /** Logs the user with this phone in; returns the invitation inbox once it holds count messages. */
    private List<InviteMessage> inboxOf(String userPhone, int count) {
        logInAs(userPhone);
        // Polls the invitation table until it holds exactly count rows; more or fewer keeps it
        // waiting until the 10 s limit.
        assertTrue(Screens.runUntil(10, () -> new InviteMessgeDao(ctx).getMessagesList().size() == count));
        return new InviteMessgeDao(ctx).getMessagesList();
    }

    /** A new user logged in once (so the IM account exists); returns the phone. */
    private String otherUser() throws Exception {
        signUp();
        // signUp overwrites phone, so the number is copied before any later signUp.
        String userPhone = phone;
        // Right after this the caller can read EMClient's current user to learn this user's IM
        // account.
        logInAs(userPhone);
        return userPhone;
    }

    /** A group of the logged-in user, on the IM server and the chat server. */
    private String group(String name, String... members) throws Exception {
        // Created first on the IM server, as the logged-in user and with the given members; its IM
        // group id is then registered on the chat server under the same name, so both servers use
        // one id.
        String id = EMClient.getInstance().groupManager().createGroup(name, "", members, "",
                new EMGroupManager.EMGroupOptions()).getGroupId();
        assertEquals(0, new KarChatManager(ctx).createGroup(id, name));
        return id;
    }

    private static Bundle args(String key, Serializable value) {
        // Wraps one serializable value as fragment arguments; callers add further string arguments
        // to the returned bundle.
        Bundle args = new Bundle();
        args.putSerializable(key, value);
        return args;
    }

    private static Activity open(Class<? extends BaseFragment> page, Bundle args) throws Exception {
        // The intent names the fragment class under DATA_FRAGMENT_NAME and carries args as extras;
        // Screens.open starts it and returns the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtras(args);
        intent.putExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME, page.getName());
        return Screens.open(intent);
    }

    private static boolean shows(Activity activity, String... texts) {
        // True when every given text appears somewhere under the decor view; order and extra texts
        // don't matter.
        return Screens.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(texts));
    }

    private static void assertShows(Activity activity, String... texts) {
        // On timeout the failure message is Screens.describe(activity), so it shows what the page
        // did display.
        assertTrue(Screens.describe(activity), Screens.runUntil(10, () -> shows(activity, texts)));
    }

    private static boolean toasted(String text) {
        // Compares the text of the text_result view inside the latest toast, polled for up to 10
        // s.
        return Screens.runUntil(10, () -> ShadowToast.getLatestToast() != null && text.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_result)).getText().toString()));
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(Activity activity, int recyclerId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(recyclerId);
        // Waits until the row is laid out; findViewHolderForAdapterPosition returns null before
        // that.
        assertTrue(Screens.describe(activity), Screens.runUntil(10, () -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean closedWith(Activity activity, int resultCode) {
        // Passes only once the page is finishing and has set this result code.
        return Screens.runUntil(10, () -> activity.isFinishing() && shadowOf(activity).getResultCode() == resultCode);
    }

    /** Ids of the logged-in user's groups, in the IM server's order (the tab's order). */
    private static List<String> joinedGroupIds() throws Exception {
        List<String> ids = new ArrayList<>();
        // Asked of the server on each call, so groups created or left moments earlier are
        // included.
        for (EMGroup g : EMClient.getInstance().groupManager().getJoinedGroupsFromServer()) {
            ids.add(g.getGroupId());
        }
        return ids;
    }

    private static EMGroup joinedGroup(String name) throws Exception {
        for (EMGroup g : EMClient.getInstance().groupManager().getJoinedGroupsFromServer()) {
            if (g.getGroupName().equals(name)) {
                return g;
            }
        }
        // A missing group becomes a test failure naming it.
        throw new AssertionError("no group " + name);
    }

    private List<String> serverGroups(String id) {
        List<String> ids = new ArrayList<>();
        // Queries the chat server for this one id; an empty list means the server no longer holds
        // the group.
        for (GroupDeviceInfo g : new KarChatManager(ctx).queryDevice(singletonList(id))) {
            ids.add(g.getGroupId());
        }
        return ids;
    }

    @Test
    public void imAccountIsSetUpAtLogin() throws Exception {
        signUp();
        String account = logInAs(phone);
        // The IM account name must equal the account id the app saved at login.
        assertEquals(SharedPreferencesUtils.getAccountId(ctx), account);
    }

    @Test
    public void groupChatFromTheTabSendsAndTheMemberReceives() throws Exception {
        // The member signs up and logs in first, so its IM account exists before the owner adds
        // it.
        String memberPhone = otherUser();
        String member = EMClient.getInstance().getCurrentUser();
        signUpAndBind("8421");
        // signUpAndBind has overwritten phone with the owner's number.
        String ownerPhone = phone;
        logInAs(ownerPhone);
        String id = group("家", member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_group);
        ListView groups = (ListView) main.findViewById(R.id.lv_groups);
        // The row index comes from the server's group order, which the tab list follows.
        int row = joinedGroupIds().indexOf(id);
        // Waits until the list holds at least row + 1 entries.
        assertTrue(Screens.runUntil(10, () -> groups.getCount() > row));
        groups.performItemClick(null, row, row);
        Intent chat = Screens.nextStarted(2);
        // The tab opens ChatListFragment with the group id passed as userId.
        assertEquals(ChatListFragment.class.getName(), chat.getStringExtra("fragmentName"));
        assertEquals(id, chat.getStringExtra("userId"));
        Activity ownerChat = Screens.open(chat);
        Screens.type(ownerChat, R.id.et_sendmessage, "晚上好");
        Screens.click(ownerChat, R.id.btn_send);
        // The owner's chat page shows the group name, the owner's phone and the message just sent.
        assertTrue(shows(ownerChat, "家", ownerPhone, "晚上好"));

        logInAs(memberPhone);
        // The same intent reopens the chat, now as the member, who must see the owner's message
        // within 5 s.
        Activity memberChat = Screens.open(chat);
        assertTrue(Screens.runUntil(5, () -> shows(memberChat, ownerPhone, "晚上好")));
    }

    @Test
    public void groupDetailsShowNameMembersAndDevices() throws Exception {
        String memberPhone = otherUser();
        String member = EMClient.getInstance().getCurrentUser();
        signUpAndBind("8421");
        logInAs(phone);
        String id = group("家", member);
        // Adding the bound speaker on the chat server makes the device count (1台).
        assertEquals(0, new KarChatManager(ctx).addDevice(id, singletonList("SPK-A0001")));
        Activity detail = open(ChatGroupDetailFragment.class, args("groupId", id));
        // Owner plus one member gives (2人). Both phones, the group name and every action label
        // must be shown.
        assertShows(detail, "(2人)", "(1台)", "家", phone, memberPhone, "邀请成员", "移除成员", "添加设备", "移除设备", "解散群组");
        // With only two members the row leading to all members stays hidden.
        assertFalse(detail.findViewById(R.id.ll_person_more).isShown());
    }

    @Test
    public void ownerRenamesTheGroup() throws Exception {
        signUp();
        logInAs(phone);
        String id = group("家");
        Activity detail = open(ChatGroupDetailFragment.class, args("groupId", id));
        // Tapping the name row opens a dialog; the first EditText found in it takes the new name.
        Screens.click(detail, R.id.rl_group_name);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("新家");
        confirmDialog();
        assertTrue(toasted("群名称修改成功"));
        // The new name must reach the group held by the IM client.
        assertEquals("新家", EMClient.getInstance().groupManager().getGroup(id).getGroupName());
    }

    @Test
    public void memberExitsAndTheGroupStaysOnTheChatServer() throws Exception {
        String memberPhone = otherUser();
        String member = EMClient.getInstance().getCurrentUser();
        signUp();
        logInAs(phone);
        String id = group("家", member);
        logInAs(memberPhone);
        Activity detail = open(ChatGroupDetailFragment.class, args("groupId", id));
        // The same view, tv_chat_group_action, reads 退出群组 for a member; the owner sees 解散群组 there.
        assertShows(detail, "退出群组");
        Screens.click(detail, R.id.tv_chat_group_action);
        confirmDialog();
        assertTrue(closedWith(detail, 1001));
        // getMembers here leaves out the owner, so an empty list means the only member has left.
        assertTrue(EMClient.getInstance().groupManager().getGroupFromServer(id).getMembers().isEmpty());
        // Leaving does not remove the group from the chat server; it still answers for the id.
        assertEquals(singletonList(id), serverGroups(id));
    }

    @Test
    public void ownerDissolvesTheGroup() throws Exception {
        signUp();
        logInAs(phone);
        String id = group("家");
        Activity detail = open(ChatGroupDetailFragment.class, args("groupId", id));
        assertShows(detail, "解散群组");
        Screens.click(detail, R.id.tv_chat_group_action);
        confirmDialog();
        assertTrue(closedWith(detail, 1001));
        // Dissolving removes the group from the IM client and from the chat server.
        assertNull(EMClient.getInstance().groupManager().getGroup(id));
        assertTrue(serverGroups(id).isEmpty());
    }

    @Test
    public void groupQrCodeHoldsTheGroup() throws Exception {
        signUp();
        logInAs(phone);
        String id = group("家");
        String text = decode(qrCode(id));
        // The decoded text must carry the group id as groupId and the name as content; the text
        // itself is the failure message.
        assertTrue(text, text.contains("\"groupId\":\"" + id + "\"") && text.contains("\"content\":\"家\""));
    }

    @Test
    public void inviteByPhoneReachesTheInvitee() throws Exception {
        String inviteePhone = otherUser();
        signUp();
        logInAs(phone);
        String id = group("家");
        Activity invite = open(ChatGroupAddPersonFragment.class, args("groupId", id));
        Screens.type(invite, R.id.et_person_num, inviteePhone);
        Screens.click(invite, R.id.btn_create);
        // Inviting shows the success toast and closes the page.
        assertTrue(toasted("邀请成功"));
        assertTrue(invite.isFinishing());

        // Switches to the invitee and waits for exactly one invitation, which must name this group
        // with status GROUPINVITATION.
        InviteMessage message = inboxOf(inviteePhone, 1).get(0);
        assertEquals(id, message.getGroupId());
        assertEquals(InviteMessage.InviteMesageStatus.GROUPINVITATION, message.getStatus());
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        String memberPhone = otherUser();
        String member = EMClient.getInstance().getCurrentUser();
        signUp();
        logInAs(phone);
        String id = group("家", member);
        Activity detail = open(ChatGroupDetailFragment.class, args("groupId", id));
        // Position 3 of the member grid, after the two people, opens the remove-members page.
        clickRow(detail, R.id.rv_group_person, 3);
        Activity remove = Screens.open(Screens.nextStarted(2));
        assertShows(remove, memberPhone);
        // Selecting the member's row and then tapping tv_add_count submits the removal once the
        // dialog is confirmed.
        clickRow(remove, R.id.rv_add_device, 0);
        Screens.click(remove, R.id.tv_add_count);
        confirmDialog();
        assertTrue(closedWith(remove, 1001));
        assertTrue(EMClient.getInstance().groupManager().getGroupFromServer(id).getMembers().isEmpty());
    }

    @Test
    public void ownerAddsAndRemovesADevice() throws Exception {
        signUpAndBind("8421");
        logInAs(phone);
        String id = group("家");
        // The add page receives the group's current devices, here none, and the group id.
        Bundle addArgs = args("deviceList", new ArrayList<DeviceInfo>());
        addArgs.putString("groupId", id);
        Activity add = open(ChatGroupAddDevcieFragment.class, addArgs);
        clickRow(add, R.id.rv_add_device, 0);
        // Selecting one row changes the button label to a count of 1.
        assertShows(add, "添加(1)");
        Screens.click(add, R.id.tv_add_count);
        assertTrue(closedWith(add, 1003));
        assertEquals("SPK-A0001", new KarChatManager(ctx).queryDevice(singletonList(id)).get(0).getDevices().get(0).getUdid());

        DeviceInfo device = new DeviceInfo();
        device.setUdid("SPK-A0001");
        // The remove page is given the group's one device, built with only its udid.
        Bundle args = args("deviceList", new ArrayList<>(singletonList(device)));
        args.putString("groupId", id);
        Activity remove = open(ChatGroupDeleteDevcieFragment.class, args);
        clickRow(remove, R.id.rv_add_device, 0);
        Screens.click(remove, R.id.tv_add_count);
        confirmDialog();
        assertTrue(closedWith(remove, 1003));
        assertTrue(new KarChatManager(ctx).queryDevice(singletonList(id)).get(0).getDevices().isEmpty());
    }

    @Test
    public void allMembersAndAllDevicesOpenFromMoreAndAMemberSeesAllDevicesWithItsTiles() throws Exception {
        List<String> members = new ArrayList<>();
        // Seven members, each signed up and logged in through the SDK rather than the page. Each
        // gets an IM account created directly, with a password derived from its account by
        // Utils.string2md5.
        for (int i = 0; i < 7; i++) {
            signUp();
            String account = String.valueOf(logIn().getKarAccount());
            EMClient.getInstance().createAccount(account, Utils.string2md5(account));
            members.add(account);
        }
        // phone still holds the seventh member's number here.
        String memberPhone = phone;
        signUpAndBind("8421");
        List<String> udids = new ArrayList<>();
        // Seven more speakers bound by code; with the one from signUpAndBind the group gets eight
        // devices.
        for (String code : new String[] {"5173", "2648", "3952", "4736", "6184", "7305", "9027"}) {
            devices().bindDeviceSyn(code);
        }
        for (DeviceUniqueInfo device : devices().getBindDeviceInfoList()) {
            udids.add(device.getUdid());
        }
        logInAs(phone);
        String id = group("家", members.toArray(new String[0]));
        assertEquals(0, new KarChatManager(ctx).addDevice(id, udids));
        Activity detail = open(ChatGroupDetailFragment.class, args("groupId", id));
        // Owner plus seven members make (8人), and eight devices make (8台); at these counts the
        // page shows both "all" links.
        assertShows(detail, "(8人)", "全部成员", "(8台)", "全部设备");
        Screens.click(detail, R.id.ll_person_more);
        Intent all = Screens.nextStarted(2);
        assertEquals(ChatGroupAllPersonFragment.class.getName(), all.getStringExtra("fragmentName"));
        assertShows(Screens.open(all), "(8人)", phone, memberPhone);
        Screens.click(detail, R.id.ll_device_more);
        Intent allDevices = Screens.nextStarted(2);
        assertEquals(ChatGroupAllDevicesFragment.class.getName(), allDevices.getStringExtra("fragmentName"));
        // The owner's list of all devices offers 移除设备.
        assertShows(Screens.open(allDevices), "(8台)", "小Q", "小Q八号", "移除设备");

        logInAs(memberPhone);
        Activity devices = open(ChatGroupAllDevicesFragment.class, args("groupId", id));
        assertShows(devices, "(8台)", "小Q", "添加设备");
        // A member sees 添加设备 but not 移除设备.
        assertFalse(shows(devices, "移除设备"));
    }

    @Test
    public void createGroupOnTheImAndChatServers() throws Exception {
        signUp();
        logInAs(phone);
        Activity create = open(ChatCreateGroupFragment.class, new Bundle());
        assertFalse(create.findViewById(R.id.btn_create).isEnabled()); // the name is still empty
        View clear = create.findViewById(R.id.iv_delete); // the clear cross stands at the end of the name's row once there is a name
        assertEquals(View.GONE, clear.getVisibility());
        Screens.type(create, R.id.et_group_name, "周末");
        assertTrue(clear.isShown() && clear.getParent() == create.findViewById(R.id.et_group_name).getParent());
        Screens.click(create, R.id.btn_create);
        // Creating finishes the page; the group is then found by name on the IM server and by id
        // on the chat server.
        assertTrue(Screens.runUntil(10, create::isFinishing));
        EMGroup created = joinedGroup("周末");
        assertEquals("周末", created.getGroupName());
        assertEquals(singletonList(created.getGroupId()), serverGroups(created.getGroupId()));
        // The first message of the new group's conversation must be the creation notice.
        assertTrue(Screens.runUntil(5, () -> EMClient.getInstance().chatManager().getConversation(created.getGroupId()) != null));
        EMMessage notice = EMClient.getInstance().chatManager().getConversation(created.getGroupId()).getAllMessages().get(0);
        assertEquals("创建群组成功", ((EMTextMessageBody) notice.getBody()).getMessage());
    }

    @Test
    public void scanTheGroupQrCodeAndApplyToJoin() throws Exception {
        String applicantPhone = otherUser();
        String applicant = EMClient.getInstance().getCurrentUser();
        String earlierPhone = otherUser(); // another applicant to the same group, also without an avatar
        String earlier = EMClient.getInstance().getCurrentUser();
        signUp();
        String ownerPhone = phone;
        logInAs(ownerPhone);
        String id = group("家");
        Bitmap code = qrCode(id);
        logInAs(earlierPhone);
        // The earlier applicant applies through the IM client directly; CALLBACK fails the test on
        // any error.
        EMClient.getInstance().groupManager().asyncApplyJoinToGroup(id, "", CALLBACK);
        logInAs(applicantPhone);
        // The camera permission is granted before the scanner page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity scan = (FragmentActivity) open(ChatScanQrCodeFragment.class, new Bundle());
        // Feeds the code to the scanner until the page shows the group name.
        showToCamera(scan, code, "家");
        assertShows(scan, "家");
        Screens.click(scan, R.id.btn_create);
        assertTrue(toasted("申请成功"));

        List<InviteMessage> inbox = inboxOf(ownerPhone, 2);
        // Both applications reach the owner. They are compared as sets, since the test fixes no
        // inbox order.
        assertEquals(new HashSet<>(Arrays.asList(applicant, earlier)), new HashSet<>(Arrays.asList(inbox.get(0).getFrom(), inbox.get(1).getFrom())));
        // Only the first row's status is checked; it must be BEAPPLYED.
        assertEquals(InviteMessage.InviteMesageStatus.BEAPPLYED, inbox.get(0).getStatus());
    }

    @Test
    public void twoInvitationsReachTheInboxAndOneIsAccepted() throws Exception {
        String inviteePhone = otherUser();
        String invitee = EMClient.getInstance().getCurrentUser();
        signUp();
        String inviterPhone = phone;
        logInAs(inviterPhone);
        String home = group("家");
        invite(home, inviteePhone);
        // A second invitation, to another group, so the inbox holds two rows.
        invite(group("学校"), inviteePhone);

        inboxOf(inviteePhone, 2);
        Activity inbox = open(ChatGroupNewMessageMangerFragment.class, new Bundle());
        // Accepting only the home group's row.
        TextView agree = accept(inbox, home);
        assertTrue(Screens.runUntil(10, () -> EMClient.getInstance().chatManager().getConversation(home) != null));
        assertTrue(Screens.runUntil(5, () -> "已同意".equals(agree.getText().toString()) && !agree.isEnabled()));
        // The invitee becomes the group's only member besides the owner.
        assertEquals(singletonList(invitee), EMClient.getInstance().groupManager().getGroupFromServer(home).getMembers());
        EMMessage joined = EMClient.getInstance().chatManager().getConversation(home).getAllMessages().get(0);
        // The join notice names the invitee by phone.
        assertEquals(inviteePhone + "加入了群组", ((EMTextMessageBody) joined.getBody()).getMessage());
        logInAs(inviterPhone); // the invitee's rows stay in the invitee's inbox
        assertTrue(new InviteMessgeDao(ctx).getMessagesList().isEmpty());
    }

    @Test
    public void emptyPhoneNumberIsNotInvited() throws Exception {
        signUp();
        logInAs(phone);
        Activity invite = open(ChatGroupAddPersonFragment.class, args("groupId", group("家")));
        // A number made only of spaces must count as empty.
        Screens.type(invite, R.id.et_person_num, "  ");
        Screens.click(invite, R.id.btn_create);
        assertTrue(toasted("手机号不能为空"));
        // The page stays open after the refusal.
        assertFalse(invite.isFinishing());
    }

    @Test
    public void aCreatedGroupTakesAtMostAHundredPeople() throws Exception {
        String lastPhone = otherUser();
        String last = EMClient.getInstance().getCurrentUser();
        signUp();
        logInAs(phone);
        Activity create = open(ChatCreateGroupFragment.class, new Bundle());
        Screens.type(create, R.id.et_group_name, "大家庭");
        Screens.click(create, R.id.btn_create);
        assertTrue(Screens.runUntil(10, create::isFinishing));
        String id = joinedGroup("大家庭").getGroupId();
        // 100 invitees: 99 filler accounts plus the real last user. The group id in each filler
        // name keeps the accounts distinct between groups.
        String[] invitees = new String[100];
        for (int i = 0; i < 99; i++) {
            invitees[i] = "filler" + i + "-" + id;
            EMClient.getInstance().createAccount(invitees[i], "pw");
        }
        invitees[99] = last;
        EMClient.getInstance().groupManager().asyncInviteUser(id, invitees, "", CALLBACK);
        // Each filler logs in and accepts in turn, filling the group to 99 members besides the
        // owner, which is 100 people.
        for (int i = 0; i < 99; i++) {
            EMClient.getInstance().logout(true);
            EMClient.getInstance().login(invitees[i], "pw", CALLBACK);
            EMClient.getInstance().groupManager().acceptInvitation(id, null);
        }
        inboxOf(lastPhone, 1);
        // The last user accepts through the inbox page and must get a toast starting with 同意失败.
        accept(open(ChatGroupNewMessageMangerFragment.class, new Bundle()), id);
        assertTrue(Screens.runUntil(10, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("同意失败")));
        // Still 99 members besides the owner after the refused join.
        assertEquals(99, EMClient.getInstance().groupManager().getGroupFromServer(id).getMembers().size());
    }

    @Test
    public void aSeventeenthCharacterTypedIntoTheGroupNameIsDropped() throws Exception {
        signUp();
        logInAs(phone);
        Activity create = open(ChatCreateGroupFragment.class, new Bundle());
        EditText name = create.findViewById(R.id.et_group_name);
        // Sixteen characters are typed and the cursor is put after the last.
        Screens.type(create, R.id.et_group_name, "一二三四五六七八九十一二三四五六");
        name.setSelection(16);
        // One more character is committed through the input connection, as a keyboard does; the
        // text must stay at those sixteen.
        name.onCreateInputConnection(new EditorInfo()).commitText("七", 1);
        assertEquals("一二三四五六七八九十一二三四五六", name.getText().toString());
    }

    @Test
    public void onlyTheOwnerRenamesAndRemovesMembers() throws Exception {
        String memberPhone = otherUser();
        String member = EMClient.getInstance().getCurrentUser();
        signUp();
        logInAs(phone);
        String id = group("家", member);
        logInAs(memberPhone);
        Activity detail = open(ChatGroupDetailFragment.class, args("groupId", id));
        assertShows(detail, "(2人)", "退出群组", "添加设备");
        // A member's grid has three items: the two people and one more.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_group_person)).getAdapter().getItemCount());
        Screens.click(detail, R.id.rl_group_name);
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)).setText("我家");
        confirmDialog();
        // The member's rename is refused with this toast.
        assertTrue(toasted("只有群主可以修改群名称"));
        // The name is unchanged on the IM server.
        assertEquals("家", EMClient.getInstance().groupManager().getGroupFromServer(id).getGroupName());
    }

    /**
     * Shared IM callback: success and progress are ignored, and any error becomes an
     * AssertionError thrown on the thread that reports it.
     */
    private static final EMCallBack CALLBACK = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
            throw new AssertionError(error);
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /** The logged-in user invites the user with this phone on the invite page. */
    private void invite(String id, String inviteePhone) throws Exception {
        Activity invite = open(ChatGroupAddPersonFragment.class, args("groupId", id));
        Screens.type(invite, R.id.et_person_num, inviteePhone);
        Screens.click(invite, R.id.btn_create);
        assertTrue(toasted("邀请成功"));
    }

    /** Taps agree on the inbox row of the group; returns the button. */
    private static TextView accept(Activity inbox, String id) {
        // Scans every row and taps agree on each row whose group id matches. It returns the last
        // matching button, or null when no row matches.
        ListView list = (ListView) inbox.findViewById(R.id.list);
        TextView agree = null;
        for (int i = 0; i < list.getCount(); i++) {
            if (id.equals(((InviteMessage) list.getItemAtPosition(i)).getGroupId())) {
                // getView with a null convertView builds a fresh row view from the adapter, and
                // that view's agree button is the one tapped.
                agree = list.getAdapter().getView(i, null, list).findViewById(R.id.agree);
                assertEquals("同意", agree.getText().toString());
                agree.performClick();
            }
        }
        return agree;
    }

    /**
     * Shows the code to the scanner's camera until the page shows what: one preview frame whose
     * luminance is the code, turned a quarter more on each frame (ZXing misses some codes in one
     * position, as a real scanner does until the phone moves).
     */
    private static void showToCamera(FragmentActivity scan, Bitmap code, String shown) throws Exception {
        // A condition that never holds makes runUntil spend its full one-second limit, so the
        // capture fragment and its surface can come up.
        Screens.runUntil(1, () -> false);
        // The scanner page's first fragment holds the capture fragment in fl_zxing_container.
        Fragment capture = scan.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fl_zxing_container);
        SurfaceView surface = (SurfaceView) find(capture.getView(), SurfaceView.class);
        // The callback list is copied first, so callbacks that add or remove others during
        // surfaceCreated don't break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The capture fragment keeps its Camera in a private field; reflection reaches it to read
        // the preview size and feed frames.
        Field field = CaptureFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = code.getWidth();
        // Centres the code in the preview: a 1280×720 preview and a 400-pixel code give left 440
        // and top 160.
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int turn = 0; turn < 4; turn++) {
            // A YUV 4:2:0 frame: width×height luma bytes followed by half as many chroma bytes, so
            // 1280×720 gives 1,382,400 bytes. Filling with 255 makes the area around the code
            // white.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(frame, (byte) 255);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Turn 0 copies the code as it is; each later turn reads the source pixel for
                    // a further quarter turn.
                    int pixel = turn == 0 ? code.getPixel(x, y) : turn == 1 ? code.getPixel(y, side - 1 - x)
                            : turn == 2 ? code.getPixel(side - 1 - x, side - 1 - y) : code.getPixel(side - 1 - y, x);
                    // Only the luma plane is written, thresholded on the low byte of the ARGB
                    // pixel: above 128 becomes 255, anything else 0.
                    frame[(top + y) * size.width + left + x] = (byte) ((pixel & 0xff) > 128 ? 255 : 0);
                }
            }
            shadowOf(camera).invokePreviewCallback(frame);
            // Waits 3 s per turn for the page to show the text. After four turns without it the
            // method just returns, and the caller's assertShows reports the failure.
            if (Screens.runUntil(3, () -> shows(scan, shown))) {
                return;
            }
        }
    }

    private static View find(View root, Class<?> type) {
        // Depth-first search that returns the first view of the type in pre-order, or null when
        // none matches.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The QR code the group's QR page shows. */
    private Bitmap qrCode(String id) throws Exception {
        Activity page = open(ChatGroupShowQrcodeFragment.class, args("groupId", id));
        ImageView image = (ImageView) page.findViewById(R.id.iv_chat_group_show_code);
        // Waits until the image is a bitmap not made from the placeholder resource, meaning the
        // generated code has been set.
        assertTrue(Screens.runUntil(10, () -> image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.icon_placeholder));
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells ZXing the image holds only the code, with nothing around it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }
}

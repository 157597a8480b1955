/*
 * Drives the group detail screen. It loads a Hyphenate group, gathers members from KarUserManager
 * and devices from KarChatManager, and feeds trimmed grids, full lists and counts to the view.
 * getGroupInfo stores the group in a field that exitGoup, the click handlers and the list builders
 * all read, so it must run first. Background work reports through BaseHandler messages; callBack
 * caches the full lists in fields and posts view updates through mPausedHandler. Exiting destroys
 * the group for the owner or leaves it for anyone else, then deletes the local record; renaming
 * runs through an Observable.
 */
package com.altemex.weilaixiaoqi.presenter.chat.group;

import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ChatGroupDetailPresenter extends ChatGroupDetailContract.ChatGroupDetailPresenter implements BaseHandler.BaseHandlerCallBack {
    private KarChatManager mKarChatManager;
    private KarUserManager mKarUserManager;
    private BaseHandler mHandler;
    /**
     * Set by getGroupInfo, first from the local cache and then replaced by the server copy. It is
     * compared with the current user to decide owner-only behaviour.
     */
    private EMGroup group;
    /**
     * The what codes for mHandler messages, dispatched in callBack.
     */
    private static final int ACTION_GET_DEVICES = 0x9E;
    private static final int ACTION_GET_USERINFO = 0x9F;
    private static final int ACTION_EXIT_GROUP = 0xA0;
    private static final int ACTION_SHOW_DEVICE_COUNT = 0xA1;
    private static final int ACTION_SHOW_PERSON_COUNT = 0xA2;
    private static final int ACTION_SHOW_ALL_DEVICE = 0xA3;
    private static final int ACTION_SHOW_ALL_PERSON = 0xA4;
    /**
     * Full, untrimmed lists that callBack stores from ACTION_SHOW_ALL_DEVICE and
     * ACTION_SHOW_ALL_PERSON. They are passed to the jump and more-view callbacks.
     */
    private List<DeviceInfo> allDeviceInfoList;
    private List<UserInfo> allUserInfoList;

    public ChatGroupDetailPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
        mHandler = new BaseHandler(this);
    }

    /**
     * Posts the owner-dependent exit option, loads members and devices on a worker thread, and
     * posts the group name.
     */
    @Override
    public void getGroupInfo(String groupId) {
        // A null or empty id, or a group missing from the local cache, ends here with no view
        // updates.
        if (groupId == null || groupId.equals("")) {
            return;
        }
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group == null) {
            return;
        }
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                // The owner sees the dissolve option; anyone else sees the exit option.
                if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                    mView.showDissolutionView();
                } else {
                    mView.showExitGroupView();
                }
            }
        });
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // On a server error, the locally cached group read earlier stays in the field
                    // and is used below.
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                } catch (HyphenateException erro) {
                    erro.printStackTrace();
                }
                // Builds a comma-separated id list with the owner first. For example, owner u1
                // with members u2 and u3 gives "u1,u2,u3".
                String userIds = group.getOwner();
                if (group.getMemberCount() > 0) {
                    for (String name : group.getMembers()) {
                        userIds += ("," + name);
                    }
                }
                // Device and member loading both run here on the worker thread and report back
                // through handler messages.
                getGroupInfo(userIds, groupId);
            }
        });

        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the runnable runs, so the name comes from whichever group
                // copy is stored at that moment.
                mView.showGroupName(group.getGroupName());
            }
        });
    }

    @Override
    public void exitGoup(final String groupId) {
        // Only a non-owner posts a leave notice, and it is sent before the leave call is queued on
        // the worker thread.
        if (!EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            //群主解散群组时不发送退出消息
            sendTextMessage(UserInfoUtils.getUserInfo().getNickName() + "退出了群组", group);
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The owner destroys the group; any other member only leaves it.
                if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                    try {
                        EMClient.getInstance().groupManager().destroyGroup(groupId);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        sendMessage(-1, ACTION_EXIT_GROUP);
                        return;
                    }
                } else {
                    try {
                        EMClient.getInstance().groupManager().leaveGroup(groupId);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        sendMessage(-1, ACTION_EXIT_GROUP);
                        return;
                    }
                }
                // The reported result comes from the local KAR delete, with 0 meaning
                // success. A failed destroy or leave is reported as failure without the delete.
                int i = mKarChatManager.deleteGroup(groupId);
                sendMessage(i, ACTION_EXIT_GROUP);
            }
        });
    }

    /**
     * The grid ends with the entries appended by setAddAndDeleteImg. For an owner with more than
     * two entries, the last position opens removal and the one before it opens adding; otherwise
     * only the last position opens adding. Example: an owner with 3 members has 5 entries, so
     * position 4 removes and position 3 adds. A non-owner has the remove entry dropped, so their
     * last position adds. Other positions do nothing.
     */
    @Override
    public void onPersonItemClick(int position, List<UserInfo> userInfoList) {
        int size = userInfoList.size();
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            if (size > 2) {
                if (position == userInfoList.size() - 1) {
                    mView.jumpPersonRemove(allUserInfoList);
                } else if (position == userInfoList.size() - 2) {
                    mView.jumpPersonAdd(allUserInfoList);
                }
            } else {
                if (position == userInfoList.size() - 1) {
                    mView.jumpPersonAdd(allUserInfoList);
                }
            }
        } else {
            if (position == userInfoList.size() - 1) {
                mView.jumpPersonAdd(allUserInfoList);
            }
        }
    }

    /**
     * An owner with at least two entries removes on the last position and adds on the second to
     * last. An owner with one entry adds on any position; that single entry is the add entry built
     * for zero devices. A non-owner adds on the last position. Example: 0 devices gives one entry,
     * so an owner tap anywhere opens adding.
     */
    @Override
    public void onDeviceItemClick(int position, List<DeviceInfo> deviceInfoList) {
        int size = deviceInfoList.size();
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            if (size >= 2) {
                if (position == deviceInfoList.size() - 1) {
                    mView.jumpDeviceRemove(allDeviceInfoList);
                } else if (position == deviceInfoList.size() - 2) {
                    mView.jumpDeviceAdd(allDeviceInfoList);
                }
            } else {
                mView.jumpDeviceAdd(allDeviceInfoList);
            }
        } else {
            if (position == deviceInfoList.size() - 1) {
                mView.jumpDeviceAdd(allDeviceInfoList);
            }
        }
    }

    /**
     * Delegates to rename, which ignores an empty name.
     */
    @Override
    public void editGroupName(String string, String groupId) {
        rename(string, groupId);
    }

    /**
     * Sends label into the group as a group-chat text message, with attribute type set to cmd_cg
     * and an empty nickName attribute.
     */
    private void sendTextMessage(String label, EMGroup mGroup) {
        EMMessage message = EMMessage.createTxtSendMessage(label, mGroup.getGroupId());
        message.setAttribute("nickName", "");
        message.setAttribute("type", "cmd_cg");

        if (message == null)
            return;

        message.setChatType(EMMessage.ChatType.GroupChat);

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Devices are loaded and sent before members, so their handler messages reach callBack first.
     */
    private void getGroupInfo(String userIds, String groupId) {
        getDeviceInfo(groupId);
        getUserInfo(userIds);
    }

    private void getUserInfo(String userIds) {
        List<String> karAccountList = new ArrayList<>();
        if (userIds != null) {
            if (userIds.split(",").length > 0) {
                String[] karIdsSplit = userIds.split(",");

                setKarAccountList(karAccountList, karIdsSplit);

                // Profiles come back in the order KarUserManager returns them. setOwnerToFirst
                // then moves the owner to index 0.
                List<UserInfo> userInfoS = mKarUserManager.getUserInfo(karAccountList);
                List<UserInfo> tempUserInfos = new ArrayList<>();
                setOwnerToFirst(userInfoS, tempUserInfos);

                // allList is a separate copy taken before trimming, so the cached full list and
                // the shown count include every member.
                List<UserInfo> allList = new ArrayList<>(tempUserInfos);

                // The full list is sent before the trimmed grid, so allUserInfoList is set when
                // ACTION_GET_USERINFO checks its size.
                sendMessage(allList, ACTION_SHOW_ALL_PERSON);
                sendMessage(allList.size() + "", ACTION_SHOW_PERSON_COUNT);

                // Eight or more members keep the first 7. For example, 12 members show 7 entries
                // plus the add and remove entries, with a count of 12.
                if (tempUserInfos.size() >= 8) {
                    tempUserInfos = tempUserInfos.subList(0, 7);
                }

                // Appends the add and remove entries; setOwnerData then drops the last one for
                // non-owners. For example, 7 members become 9 entries for the owner and 8 for
                // anyone else.
                setAddAndDeleteImg(tempUserInfos);

                setOwnerData(tempUserInfos);

                sendMessage(tempUserInfos);
            }
        }
    }

    // 按每批100个把账号加入列表
    private void setKarAccountList(List<String> karAccountList, String[] karIdsSplit) {
        // Example: 250 ids give 250 / 100 + 1 = 3 passes of up to 100 each. The bound check stops
        // at index 250, and ids are copied in order.
        int size = karIdsSplit.length / 100 + 1;
        // An exact multiple also gets a spare pass. For example, 200 ids give 3 passes, and the
        // third breaks at once.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < 100; j++) {
                if (i * 100 + j >= karIdsSplit.length) {
                    break;
                }
                karAccountList.add(karIdsSplit[i * 100 + j]);
            }
        }
    }

    /**
     * A single entry gets only the first fixed icon URI appended. Otherwise two entries are
     * appended with the two fixed icon URIs in that order; onPersonItemClick relies on that order
     * for the last two positions.
     */
    private void setAddAndDeleteImg(List<UserInfo> tempUserInfos) {
        if (tempUserInfos.size() == 1) {
            UserInfo userInfo = new UserInfo();
            userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/2131231297");
            tempUserInfos.add(userInfo);
        } else {
            for (int i = 0; i < 2; i++) {
                UserInfo userInfo = new UserInfo();
                if (i == 0) {
                    userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/2131231297");
                } else if (i == 1) {
                    userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/2131231307");
                }
                tempUserInfos.add(userInfo);
            }
        }
    }

    /**
     * Non-owners lose the last entry. When two entries were appended, that is the second one.
     */
    private void setOwnerData(List<UserInfo> tempUserInfos) {
        if (!EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            tempUserInfos.remove(tempUserInfos.size() - 1);
        }
    }

    /**
     * Copies only the nickname and avatar into new UserInfo objects. The owner's copy goes to
     * index 0, and the others keep their input order.
     */
    private void setOwnerToFirst(List<UserInfo> userInfoList, List<UserInfo> tempUserInfos) {
        for (UserInfo info : userInfoList) {
            UserInfo tempUserInfo = new UserInfo();
            tempUserInfo.setNickName(info.getNickName());
            tempUserInfo.setAvatarURL(info.getAvatarURL());
            if (group.getOwner().equals(info.getKarAccount())) {
                tempUserInfos.add(0, tempUserInfo);
            } else {
                tempUserInfos.add(tempUserInfo);
            }
        }
    }

    /**
     * Sends the trimmed member grid under ACTION_GET_USERINFO; a null list sends nothing.
     */
    private void sendMessage(List<UserInfo> userInfoList) {
        if (userInfoList != null) {
            Message msg = Message.obtain();
            msg.what = ACTION_GET_USERINFO;
            msg.obj = userInfoList;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Wraps any object with the given what code in a pooled Message.
     */
    private void sendMessage(Object message, int action) {
        Message msg = Message.obtain();
        msg.what = action;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    private void getDeviceInfo(String groupId) {
        List<String> groupIdList = new ArrayList<>();
        groupIdList.add(groupId);
        // The query uses a one-element id list. A null result sends no device messages at all.
        List<GroupDeviceInfo> groupDeviceInfoList = mKarChatManager.queryDevice(groupIdList);
        if (groupDeviceInfoList != null) {
            // A missing entry for this group is treated as zero devices.
            GroupDeviceInfo groupDeviceInfo = getGroupDeviceInfo(groupId, groupDeviceInfoList);
            List<DeviceInfo> deviceInfoList;
            if (groupDeviceInfo != null) {
                deviceInfoList = groupDeviceInfo.getDevices();
            } else {
                deviceInfoList = new ArrayList<>();
            }
            // This copy feeds the cached full list and the count. It is sent before the trimmed
            // grid, so callBack stores allDeviceInfoList first.
            List<DeviceInfo> tempList = new ArrayList<>(deviceInfoList);
            sendMessage(tempList, ACTION_SHOW_ALL_DEVICE);
            sendMessage(tempList.size() + "", ACTION_SHOW_DEVICE_COUNT);
            // size is the untrimmed count used by setAddAndRemoveImg. For example, 0 devices
            // append one add entry, while 10 devices are cut to 7 plus two entries.
            int size = deviceInfoList.size();
            if (size >= 8) {
                deviceInfoList = deviceInfoList.subList(0, 7);
            }
            setAddAndRemoveImg(deviceInfoList, size);

            // Non-owners drop the last appended entry only when there were devices; with zero
            // devices the lone add entry stays.
            if (size > 0 && !EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                deviceInfoList.remove(deviceInfoList.size() - 1);
            }

            if (deviceInfoList != null) {
                sendMessage(deviceInfoList, ACTION_GET_DEVICES);
            }
        }
    }

    private void setAddAndRemoveImg(List<DeviceInfo> deviceInfoList, int size) {
        if (size == 0) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/2131231297");
            deviceInfoList.add(deviceInfo);
        } else {
            for (int i = 0; i < 2; i++) {
                DeviceInfo deviceInfo = new DeviceInfo();
                if (i == 0) {
                    deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/2131231297");
                } else if (i == 1) {
                    deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/2131231307");
                }
                deviceInfoList.add(deviceInfo);
            }
        }
    }

    /**
     * Returns the first entry whose group id equals groupId, or null if none matches.
     */
    @Nullable
    private GroupDeviceInfo getGroupDeviceInfo(String groupId, List<GroupDeviceInfo> groupDeviceInfoList) {
        Iterator<GroupDeviceInfo> iterator = groupDeviceInfoList.iterator();
        GroupDeviceInfo retrunGroupDevice = null;
        while (iterator.hasNext()) {
            GroupDeviceInfo next = iterator.next();
            if (next.getGroupId().equals(groupId)) {
                retrunGroupDevice = next;
                break;
            }
        }
        return retrunGroupDevice;
    }

    /**
     * Handles each mHandler message and drops them all if mPausedHandler is null. List and count
     * updates are posted through mPausedHandler, and the all-list cases only store fields. The
     * exit result goes to the view directly from here, with 0 meaning success.
     */
    @Override
    public void callBack(Message message) {
        if (mPausedHandler != null) {
            switch (message.what) {
                case ACTION_GET_DEVICES:
                    final List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) message.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("ACTION_GET_DEVICES");
                            // The more view is offered only when the full list exceeds the 7 shown
                            // entries.
                            if (allDeviceInfoList.size() > 7) {
                                mView.showDeviceMoreView(allDeviceInfoList);
                            }
                            mView.showDeviceListview(deviceInfoList);
                        }
                    });
                    break;
                case ACTION_GET_USERINFO:
                    final List<UserInfo> userInfoList = (List<UserInfo>) message.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (allUserInfoList.size() > 7) {
                                mView.showPersonMoreView(allUserInfoList);
                            }
                            mView.showPersonListView(userInfoList);
                        }
                    });
                    break;
                case ACTION_EXIT_GROUP:
                    // The exit payload is an int: -1 for an SDK failure, otherwise the local
                    // delete code.
                    int state = (int) message.obj;
                    if (state == 0) {
                        mView.onExitGroupSuccess();
                    } else {
                        mView.onExitGroupFailed();
                    }
                    break;
                case ACTION_SHOW_DEVICE_COUNT:
                    final String dCount = (String) message.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showDevcieCount(dCount + "");
                        }
                    });
                    break;
                case ACTION_SHOW_PERSON_COUNT:
                    final String pCount = (String) message.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showPersonCount(pCount + "");
                        }
                    });
                    break;
                case ACTION_SHOW_ALL_DEVICE:
                    allDeviceInfoList = (List<DeviceInfo>) message.obj;
                    break;
                case ACTION_SHOW_ALL_PERSON:
                    allUserInfoList = (List<UserInfo>) message.obj;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ignores null or empty names. The SDK rename runs inside the Observable, and on success one
     * emitted value triggers showRenameSucceed.
     */
    private void rename(final String string, final String groupId) {
        if (!TextUtils.isEmpty(string)) {
            Observable.create(new Observable.OnSubscribe<Object>() {

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        EMClient.getInstance().groupManager().changeGroupName(groupId, string);
                        subscriber.onNext("1");
                    } catch (HyphenateException e) {
                        subscriber.onError(e);
                        e.printStackTrace();
                    }
                }
            }).compose(RxSchedulersHelper.<Object>io_main()).subscribe(new RxSubscriber<Object>() {
                @Override
                public void onRxNext(Object o) {
                    mView.showRenameSucceed();
                }

                @Override
                public void onRxError(String message) {
                    // On failure, the locally cached group picks the message: the owner gets
                    // showRenameNetFailed and others get showRenameFailed.
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                    if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                        mView.showRenameNetFailed();
                    } else {
                        mView.showRenameFailed();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued handler messages so pending results do not reach the view after teardown.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

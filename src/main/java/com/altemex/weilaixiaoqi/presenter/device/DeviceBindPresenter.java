/*
 * Binds a device by code and creates a chat group for it. Each runs a manager call inside
 * Observable.create composed with RxSchedulersHelper.io_main() and reports to the view from an
 * RxSubscriber. Binding passes the manager's DeviceBindInfoBean to the view and stores the udid
 * and app key of the first bound device. Group creation makes a Hyphenate group, registers it with
 * KarChatManager, attaches the device, posts a group message and emits KarChatManager's return
 * code.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DeviceBindPresenter extends DeviceBindContract.IDeviceBindPresenter {

    private UniKarDeviceManager mUniKarDeviceManager;
    private KarChatManager mKarChatManager;

    public DeviceBindPresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void bindDevice(final String code) {
        Observable.create(new Observable.OnSubscribe<DeviceBindInfoBean>() {

            @Override
            public void call(Subscriber<? super DeviceBindInfoBean> subscriber) {
                // May emit null; onRxNext turns a null bean into the generic bind-failed message.
                subscriber.onNext(mUniKarDeviceManager.bindDeviceSyn(code));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<DeviceBindInfoBean>io_main()).subscribe(new RxSubscriber<DeviceBindInfoBean>() {
            @Override
            public void onRxNext(DeviceBindInfoBean deviceBindInfoBean) {
                if (deviceBindInfoBean != null) {
                    // An err of 0 or 3012 counts as success; any other value is a failure.
                    if (deviceBindInfoBean.getErr() == 3012 || deviceBindInfoBean.getErr() == 0) {
                        mView.showBindDeviceOk(deviceBindInfoBean);
                        // Saves the udid and app key only when none is stored yet, so later binds
                        // leave the first saved device in place.
                        if (TextUtils.isEmpty(SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext()))) {
                            SharedPreferencesHelper.setDeviceUdid(KarApplication.getInstance().getBaseContext(), deviceBindInfoBean.getUdid());//保存操作
                            SharedPreferencesHelper.setDeviceAppkey(KarApplication.getInstance().getBaseContext(), deviceBindInfoBean.getAppKey());//保存操作
                        }
                    } else {
                        // Prefers msg and falls back to message when msg is empty.
                        if (TextUtils.isEmpty(deviceBindInfoBean.getMsg())) {
                            mView.showBindDeviceFailed(deviceBindInfoBean.getMessage());
                        } else {
                            mView.showBindDeviceFailed(deviceBindInfoBean.getMsg());
                        }
                    }
                } else {
                    mView.showBindDeviceFailed(KarApplication.getInstance().getBaseContext().getString(R.string.bind_device_failed));
                }
            }

            @Override
            public void onRxError(String s) {
                // Any stream error yields the same generic message as a null bean.
                mView.showBindDeviceFailed(KarApplication.getInstance().getBaseContext().getString(R.string.bind_device_failed));
            }
        });
    }

    @Override
    public void addDevice(String groupId, List<String> deviceUdids) {

    }

    @Override
    public void createGroup(final String groupName, final String karUdid) {
        // A raw list holding the single device udid, which is handed to KarChatManager.addDevice.
        final List udids = new ArrayList();
        udids.add(karUdid);
        // No members are passed when the group is created.
        final String[] members = new String[0];
        final String description = "KAR chat";
        Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                createNewGroup(subscriber, groupName, description, members, udids);
            }
        }).compose(RxSchedulersHelper.<Integer>io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer code) {
                // Only a return code of 0 from KarChatManager.createGroup counts as success.
                if (code == 0) {
                    mView.showCreateGroupOk();
                } else {
                    mView.showCreateGroupFailed();
                }
            }

            @Override
            public void onRxError(String s) {
                mView.showCreateGroupFailed();
            }
        });
    }

    /**
     * 开放群（用户可以申请加群）
     * remark:描述
     *
     * @param subscriber
     * @param groupName
     * @param remark
     * @param allMembersArray
     * @param udids
     */
    private void createNewGroup(Subscriber<? super Integer> subscriber, String groupName, String remark, String[] allMembersArray, List<String> udids) {
        // The options allow at most 100 members and make the group public with approval needed to
        // join. The reason string joins the current user id with the group name.
        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
        option.maxUsers = 100;
        String reason = EMClient.getInstance().getCurrentUser() + "快加入吧" + groupName;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
        try {
            // Order matters: the Hyphenate group must exist first, because KarChatManager
            // registers its generated id and name and attaches the device to it, and the message
            // goes to the same id. A HyphenateException skips the remaining steps and goes to
            // onError.
            EMGroup groupReturn = EMClient.getInstance().groupManager().createGroup(groupName, remark, allMembersArray, reason, option);
            int ret = mKarChatManager.createGroup(groupReturn.getGroupId(), groupReturn.getGroupName());
            mKarChatManager.addDevice(groupReturn.getGroupId(), udids);
            sendTextMessage(KarApplication.getInstance().getBaseContext().getString(R.string.create_group_ok), groupReturn);
            subscriber.onNext(ret);
            subscriber.onCompleted();
        } catch (HyphenateException e) {
            subscriber.onError(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts a text message into the new group, tagged with the attribute type cmd_cg and an empty
     * nickName. Setting the chat type to GroupChat makes the recipient id count as a group id.
     */
    private void sendTextMessage(String content, EMGroup groupReturn) {
        EMMessage message = EMMessage.createTxtSendMessage(content, groupReturn.getGroupId());
        message.setAttribute("nickName", "");
        message.setAttribute("type", "cmd_cg");
        if (message == null) {
            return;
        }
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}

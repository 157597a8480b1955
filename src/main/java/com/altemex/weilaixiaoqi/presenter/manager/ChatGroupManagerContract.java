/*
 * Declares the contract for adding and removing people in a chat group: the presenter takes a
 * phone number or username plus a group id, and the view receives one of five outcome callbacks.
 */
package com.altemex.weilaixiaoqi.presenter.manager;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

public class ChatGroupManagerContract {

    public static abstract class IChatGroupManagerPresenter extends AppBasePresenter<ChatGroupManagerView> {

        public IChatGroupManagerPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * 添加群聊成员
         *
         * @param phoneNumber 群聊成员手机号
         * @param groupId     群聊group id
         */
        public abstract void addPerson(String phoneNumber, String groupId);

        /**
         * 将联系人从群聊中移除
         *
         * @param groupId  群聊group id
         * @param username 联系人id
         */
        public abstract void removePerson(String groupId, String username);
    }

    public interface ChatGroupManagerView extends AppBaseView<IChatGroupManagerPresenter> {
        /**
         * Reported when the entered phone number is empty, before any lookup starts.
         */
        void onNumberEmpty();

        /**
         * Reported when no user matches the phone number.
         */
        void onSearchUserFailed();

        /**
         * Reported when the number equals the signed-in user's own stored number.
         */
        void onNumberSame();

        /**
         * Shared by add and remove, so the view has to remember which operation it started.
         */
        void onSucceed();

        void onFailed();
    }

}

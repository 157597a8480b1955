/*
 * Pairs the group-creation view with its abstract presenter. The presenter takes a group name in
 * createGroup and reports back through onCreateOk, or through onCreateFaild with a message;
 * concrete presenters pass a PausedHandler to the base class.
 */
package com.altemex.weilaixiaoqi.presenter.chat.group;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

public class ChatCreatGroupContract {
    public interface ChatCreateGroupView extends AppBaseView<IChatCreateGroupPresenter> {
        void onCreateOk();

        void onCreateFaild(String message);
    }

    public static abstract class IChatCreateGroupPresenter extends AppBasePresenter<ChatCreateGroupView> {
        public IChatCreateGroupPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void createGroup(String groupName);

    }
}

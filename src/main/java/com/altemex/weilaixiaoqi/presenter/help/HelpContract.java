/*
 * Pairs an abstract help presenter with the view it drives: the presenter takes requests for a
 * paged list of function entries or one entry's detail, and the view receives each result through
 * its matching show method.
 */
package com.altemex.weilaixiaoqi.presenter.help;

import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class HelpContract {

    /**
     * The handler is passed on to AppBasePresenter, and HelpPresenter later posts list results to
     * the view through its mPausedHandler.
     */
    public abstract static class IHelpPresenter extends AppBasePresenter<HelpView> {
        public IHelpPresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        public abstract void queryFunctionList(byte imageSize, int pageSize, int pageIndex);

        public abstract void queryFunctionDetail(int featureId);
    }

    public interface HelpView extends AppBaseView<IHelpPresenter> {

        void showHelpFunction(List<UserFunctionInfo> list);

        void showUserFunctionDetail(UserFunctionDetail item,
                                     int position);
    }
}

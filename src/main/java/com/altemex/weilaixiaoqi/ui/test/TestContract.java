/*
 * Pairs a view that receives a list of strings with an abstract presenter built on a
 * PausedHandler, so the fragment and presenter reach each other only through these types.
 */
package com.altemex.weilaixiaoqi.ui.test;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class TestContract {

    interface ITestView extends AppBaseView<ITestPresenter> {
        void showData(List<String> datas);
    }

    public static abstract class ITestPresenter extends AppBasePresenter<ITestView> {

        public ITestPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * Package-private, so only presenters and views in this package can start a load.
         */
        abstract void loadData();

    }

}

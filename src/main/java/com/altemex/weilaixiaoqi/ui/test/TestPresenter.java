/*
 * Simulates a slow load: loadData starts a task through ThreadUtils that sleeps five seconds,
 * builds the list a, b, c and posts a call to the view's showData through the handler. onDestroy
 * sets mCanceled, which the task checks after its sleep, so a presenter destroyed during the wait
 * delivers nothing.
 */
package com.altemex.weilaixiaoqi.ui.test;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;

public class TestPresenter extends TestContract.ITestPresenter {

    /**
     * Written only by onDestroy and read only by the loadData task once its sleep ends.
     */
    private boolean mCanceled;

    public TestPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    void loadData() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.sleep(5000L);
                // the presenter was destroyed while waiting, so no result is delivered
                if (mCanceled) {
                    return;
                }
                // Declared final so the posted Runnable can capture it.
                final ArrayList<String> list = new ArrayList<>();
                list.add("a");
                list.add("b");
                list.add("c");
                // The view is reached through the handler rather than directly from this worker
                // task.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showData(list);
                    }
                });

            }
        });

    }


    @Override
    protected void onDestroy() {
        mCanceled = true;
        super.onDestroy();
    }
}

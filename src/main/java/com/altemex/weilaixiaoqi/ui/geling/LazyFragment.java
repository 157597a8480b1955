/*
 * Base fragment that runs onLazyLoad once, after the view is ready and the page is visible to the
 * user, whichever of the two happens last. The same step registers the fragment with the default
 * EventBus, which in EventBus 3 throws if the subclass has no @Subscribe methods.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 利用Fragment的可见提示，实现fragment的懒加载。
 */

public abstract class LazyFragment extends AppBaseFragment {
    /**
     * Once true it stays true, so onLazyLoad and the EventBus registration happen only once per
     * instance.
     */
    private boolean isLazyLoaded; //是否已经懒加载过
    private boolean isPrepared; //视图是否已准备好

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // Covers a fragment that is already visible when its activity is created.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible only after its view is ready, such as when the user
        // swipes to it in a pager.
        lazyLoad();
    }

    private void lazyLoad() {
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
            // Registration comes after onLazyLoad, so events reach the fragment only after its
            // first load.
            EventBus.getDefault().register(this);
        }
    }

    @UiThread
    public abstract void onLazyLoad();

    /**
     * 视图已准备好但尚未懒加载时返回true
     */
    public boolean isLazyLoaded(){
        // Despite its name, it returns true only when the view is ready and the load has not yet
        // run.
        return !isLazyLoaded && isPrepared;

    }

}

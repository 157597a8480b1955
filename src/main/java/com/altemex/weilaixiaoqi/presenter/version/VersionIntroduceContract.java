/*
 * Pairs the version-introduction screen with its presenter. The presenter offers a list query and
 * a detail query for one int version id, and the view receives either the list as
 * VersionRenderBean items or a single detail string.
 */
package com.altemex.weilaixiaoqi.presenter.version;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.model.VersionRenderBean;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class VersionIntroduceContract {
    public static abstract class IVersionIntroducePresenter extends AppBasePresenter<VersionIntroduceView> {

        public IVersionIntroducePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryVersionList();

        public abstract void queryVersionUpdate(int versionId);

    }

    public interface VersionIntroduceView extends AppBaseView<VersionIntroduceView> {
        public void showVerionList(List<VersionRenderBean> versionIntroduces);

        public void showVersionDetail(String content);
    }
}

/*
 * Tests the about and help pages, which show server pages in a web view; the checks read the last
 * URL loaded into the inner Android WebView through its Robolectric shadow. About shows the
 * version, reports the update check and opens the version history page. Help loads the function
 * list, and when the page's JavaScript bridge asks for a function's detail, it answers by loading
 * a javascript: URL back into the page. A third test opens a content item as a web page.
 */
package com.altemex.weilaixiaoqi.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.altemex.kar.client.KarConstants;
import com.altemex.weilaixiaoqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/** About (version, update check, version history) and help (functions, a function's detail) pages. */
@RunWith(RobolectricTestRunner.class)
public class MeAboutHelpTest extends MePages {

    /** The system WebView inside the page's X5 WebView. */
    private static ShadowWebView web(android.support.v4.app.Fragment page) {
        // The inherited find pulls the plain android.webkit.WebView out of the webView view; its
        // shadow keeps the loaded URLs and the added JavaScript interfaces.
        return Shadows.shadowOf((android.webkit.WebView) find(page.getView().findViewById(R.id.webView), android.webkit.WebView.class));
    }

    @Test
    public void aboutVersionUpdateCheckAndHistory() throws Exception {
        loggedIn();
        final MeAboutFragment about = open(MeAboutFragment.class, null);
        assertEquals("1.0.0", ((TextView) about.getView().findViewById(R.id.tv_version)).getText().toString());
        click(about.getView().findViewById(R.id.rl_check_update));
        // The update check ends with tv_newest visible and iv_newest_right gone.
        until(() -> about.getView().findViewById(R.id.tv_newest).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, about.getView().findViewById(R.id.iv_newest_right).getVisibility());

        click(about.getView().findViewById(R.id.rl_version_introduction));
        final VersionIntroduceFragment history = started(about.getActivity());
        // The history page loads the update section of the about site under SERVER_DOMAIN.
        until(() -> (KarConstants.SERVER_DOMAIN + "/page/user/about/#/update").equals(web(history).getLastLoadedUrl()));
    }

    @Test
    public void helpFunctionsAndADetailAskedByThePage() throws Exception {
        loggedIn();
        final MeHelpFragment help = open(MeHelpFragment.class, null);
        until(() -> (KarConstants.SERVER_DOMAIN + "/page/user/about/#/all_func").equals(web(help).getLastLoadedUrl()));

        Object bridge = web(help).getJavascriptInterface("versionWeb");
        // The bridge registered as versionWeb is called by reflection, as the page's script would
        // call it, with tag "2".
        bridge.getClass().getMethod("onClickHelpTag", String.class).invoke(bridge, "2");
        // The answer comes back as a javascript: URL calling $RenderSkillIntroduce with the
        // detail, which for tag 2 holds the phrase checked next.
        until(() -> web(help).getLastLoadedUrl().startsWith("javascript:$RenderSkillIntroduce("));
        assertTrue(web(help).getLastLoadedUrl().contains("小Q小Q，唱首儿歌"));
    }

    @Test
    public void contentWebPage() throws Exception {
        MeAboutFragment from = open(MeAboutFragment.class, null);
        com.altemex.weilaixiaoqi.dao.TagContentDB content = new com.altemex.weilaixiaoqi.dao.TagContentDB();
        // toBannerDetail routes a depth-3 item with a web URI to WebPageFragment, which must load
        // exactly that URI.
        content.setDepth(3);
        content.setWebUri(KarConstants.SERVER_DOMAIN + "/page/user/stats/userStats.html");
        com.altemex.weilaixiaoqi.util.ActivityJumpUtils.toBannerDetail(from, content);
        final WebPageFragment page = started(from.getActivity());
        assertEquals(content.getWebUri(), web(page).getLastLoadedUrl());
    }
}

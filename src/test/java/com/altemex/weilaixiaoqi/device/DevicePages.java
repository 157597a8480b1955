package com.altemex.weilaixiaoqi.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.shell.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Opens device pages the way the app does (ActivityUtils: BaseFragmentActivity naming the page)
 * and reads what they show.
 */
final class DevicePages {

    private DevicePages() {
    }

    static Activity open(Class<? extends BaseFragment> page, Bundle args) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME, page.getName());
        return Screens.open(intent);
    }

    /** Opens the page the activity started last (startActivityForResult) and checks which it is. */
    static Activity openNext(Activity from, Class<? extends BaseFragment> page) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        if (!page.getName().equals(next.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME))) {
            throw new AssertionError("opened " + next.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME));
        }
        return Screens.open(next);
    }

    /** The popup window the app showed last. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a view of the popup shown last. */
    static void clickInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (Toaster's own toast view), or null. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        if (ShadowToast.getLatestToast().getView() != null) {
            TextView view = ShadowToast.getLatestToast().getView().findViewById(R.id.text_result);
            if (view != null) {
                return view.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean toastIs(String text) {
        return text.equals(toast());
    }
}

/*
 * Shows and hides one full-screen loading overlay held in a static PopupWindow, so only one
 * overlay exists at a time and dismissDialog closes whichever was shown last.
 */
package com.altemex.weilaixiaoqi.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;

public class DialogUtils {
	
	private static PopupWindow dialog;

	public static void showDialog(Context mContext, String text) {
		try {
			// Any overlay already showing is closed first so the static field never drops an open
			// window.
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = null;
			}
			View  inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
			dialog = new PopupWindow(inflate);
			LinearLayout layout_loading = (LinearLayout) inflate.findViewById(R.id.layout_loading);
			ImageView img_loading = (ImageView) inflate.findViewById(R.id.img_loading);
			TextView text_loading = (TextView) inflate.findViewById(R.id.text_loading);
			TextView text_result = (TextView) inflate.findViewById(R.id.text_result);
			img_loading.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_360_anim));
			text_loading.setText(text);
			// Returning true consumes every touch, blocking taps on the screen beneath while
			// loading.
			inflate.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.setTouchable(true);
			dialog.setFocusable(true);
			dialog.setOutsideTouchable(false);
			// A transparent background fills the window. The popup is anchored to the activity's
			// decor view, so mContext must be an Activity; any failure, such as the cast, is
			// swallowed and nothing is shown.
			ColorDrawable colorDrawable = new ColorDrawable(0);
			dialog.setBackgroundDrawable(colorDrawable);
			dialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		} catch (Exception e) {
		}
	}

	public static void dismissDialog() {
		try {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = null;
			}
		} catch (Exception e) {
		}
	}
}

package com.altemex.weilaixiaoqi.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;

/**
 * One shared full-screen popup (layout dialog_loading, as DialogUtils): showDialog shows the
 * turning loading image with a text; showResult turns it into a result text that stays for a
 * moment (or until tapped), then runs the given action; dismissDialog leaves a shown result open.
 */
public class PopupWindowUtils {

    private static final long RESULT_TIME = 1500;

    private static PopupWindowUtils sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PopupWindow mPopup;
    private View mView;
    private boolean mResultShown;

    public static synchronized PopupWindowUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PopupWindowUtils();
        }
        return sInstance;
    }

    public void showDialog(String text, Activity activity) {
        mResultShown = false;
        dismissDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        mView.findViewById(R.id.text_result).setVisibility(View.GONE);
        ((TextView) mView.findViewById(R.id.text_loading)).setText(text);
        mView.findViewById(R.id.img_loading)
                .startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_360_anim));
        // the screen behind cannot be used while loading
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mPopup = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setTouchable(true);
        mPopup.setFocusable(true);
        mPopup.setOutsideTouchable(false);
        mPopup.setBackgroundDrawable(new ColorDrawable(0));
        mPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the result in the open popup; onDismiss runs after a moment or on a tap. With no popup
     * open it runs at once.
     */
    public void showResult(String result, final Runnable onDismiss) {
        if (mPopup == null || !mPopup.isShowing()) {
            onDismiss.run();
            return;
        }
        mView.findViewById(R.id.img_loading).clearAnimation();
        mView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
        mView.findViewById(R.id.img_loading).setVisibility(View.GONE);
        mView.findViewById(R.id.text_loading).setVisibility(View.GONE);
        mResultShown = true;
        TextView textResult = (TextView) mView.findViewById(R.id.text_result);
        textResult.setVisibility(View.VISIBLE);
        textResult.setText(result);
        final Runnable once = new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (!done) {
                    done = true;
                    mResultShown = false;
                    mHandler.removeCallbacks(this);
                    onDismiss.run();
                }
            }
        };
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    once.run();
                }
                return true;
            }
        });
        mHandler.postDelayed(once, RESULT_TIME);
    }

    public void dismissDialog() {
        if (mPopup != null && !mResultShown) {
            if (mPopup.isShowing()) {
                try {
                    mPopup.dismiss();
                } catch (Exception e) {
                    // the window's activity is already gone
                }
            }
            mPopup = null;
            mView = null;
        }
    }
}

/*
 * Shows short messages as centred toasts built from the toast_tips layout, with the loading
 * container, spinner image and loading text hidden and only the result text shown. Long toasts get
 * a new view and Toast on every call. Short toasts share one static Toast: init or the first short
 * call creates it, and later calls only swap its text before showing it again. cancelToast hides
 * that shared instance. Most methods swallow every exception, so a failure shows nothing and
 * reports nothing.
 */
package com.altemex.weilaixiaoqi.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altemex.weilaixiaoqi.R;

public class Toaster {
    /**
     * Shared short toast, null until init or the first showShortToast builds it. cancelToast never
     * sets it back to null, so the same instance and view are reused for the life of the process.
     */
    private static Toast toast;

    /**
     * Builds a fresh view and Toast each time, so it never touches or replaces the shared short
     * toast. Any exception, such as a missing view id in the layout, is swallowed and no toast
     * appears.
     */
    public static void showLongToast(Context mContext, String string) {
        try {
            View toastview = LayoutInflater.from(mContext)
                    .inflate(R.layout.toast_tips, null);
            LinearLayout layout_loading = (LinearLayout) toastview
                    .findViewById(R.id.layout_loading);
            layout_loading.setVisibility(View.GONE);
            ImageView img_loading = (ImageView) toastview.findViewById(R.id.img_loading);
            img_loading.setVisibility(View.GONE);
            TextView text_loading = (TextView) toastview.findViewById(R.id.text_loading);
            text_loading.setVisibility(View.GONE);
            TextView text_result = (TextView) toastview.findViewById(R.id.text_result);
            text_result.setVisibility(View.VISIBLE);
            text_result.setText(string);
            // This local variable hides the static field of the same name, so the shared toast is
            // left alone.
            Toast toast = new Toast(mContext.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastview);
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * The int is a string resource id. This overload uses the platform's default toast look and
     * position instead of the custom centred layout, and it has no try block, so a bad id throws
     * to the caller.
     */
    public static void showLongToast(Context mContext, int string) {
        Toast mToast = Toast.makeText(mContext,
                mContext.getResources().getString(string), Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Only the first call inflates the view and sets gravity and duration. Later calls reach the
     * result text through the stored toast's view, and the context passed in is then not used at
     * all.
     */
    public static void showShortToast(Context mContext, String string) {
        try {
            if (toast == null) {
                View toastview = LayoutInflater.from(mContext)
                        .inflate(R.layout.toast_tips, null);
                LinearLayout layout_loading = (LinearLayout) toastview
                        .findViewById(R.id.layout_loading);
                layout_loading.setVisibility(View.GONE);
                ImageView img_loading = (ImageView) toastview
                        .findViewById(R.id.img_loading);
                img_loading.setVisibility(View.GONE);
                TextView text_loading = (TextView) toastview
                        .findViewById(R.id.text_loading);
                text_loading.setVisibility(View.GONE);
                TextView text_result = (TextView) toastview
                        .findViewById(R.id.text_result);
                text_result.setVisibility(View.VISIBLE);
                text_result.setText(string);
                // Built on the application context so the shared toast does not hold on to the
                // Activity that first called it.
                toast = new Toast(mContext.getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastview);
            } else {
                TextView text_result = (TextView) toast.getView()
                        .findViewById(R.id.text_result);
                text_result.setVisibility(View.VISIBLE);
                text_result.setText(string);
            }
            // Showing the same instance again replaces the text on screen instead of stacking a
            // second toast object.
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * Works the same way as the String overload, but resolves the resource id through the caller's
     * context on every call, including calls that only update the text.
     */
    public static void showShortToast(Context mContext, int string) {
        try {
            if (toast == null) {
                View toastview = LayoutInflater.from(mContext)
                        .inflate(R.layout.toast_tips, null);
                LinearLayout layout_loading = (LinearLayout) toastview
                        .findViewById(R.id.layout_loading);
                layout_loading.setVisibility(View.GONE);
                ImageView img_loading = (ImageView) toastview
                        .findViewById(R.id.img_loading);
                img_loading.setVisibility(View.GONE);
                TextView text_loading = (TextView) toastview
                        .findViewById(R.id.text_loading);
                text_loading.setVisibility(View.GONE);
                TextView text_result = (TextView) toastview
                        .findViewById(R.id.text_result);
                text_result.setVisibility(View.VISIBLE);
                text_result.setText(mContext.getResources().getString(string));
                toast = new Toast(mContext.getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastview);
            } else {
                TextView text_result = (TextView) toast.getView()
                        .findViewById(R.id.text_result);
                text_result.setVisibility(View.VISIBLE);
                text_result.setText(mContext.getResources().getString(string));
            }
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the shared short toast ahead of time with an empty result text, so later short calls
     * skip straight to the update branch. It does nothing if the toast already exists, and it has
     * no try block, so an inflation failure reaches the caller.
     */
    public static void init(Context mContext) {
        if (toast != null) {
            return;
        }
        View toastview = LayoutInflater.from(mContext).inflate(
                R.layout.toast_tips, null);
        LinearLayout layout_loading = (LinearLayout) toastview
                .findViewById(R.id.layout_loading);
        layout_loading.setVisibility(View.GONE);
        ImageView img_loading = (ImageView) toastview
                .findViewById(R.id.img_loading);
        img_loading.setVisibility(View.GONE);
        TextView text_loading = (TextView) toastview
                .findViewById(R.id.text_loading);
        text_loading.setVisibility(View.GONE);
        TextView text_result = (TextView) toastview
                .findViewById(R.id.text_result);
        text_result.setVisibility(View.VISIBLE);

        toast = new Toast(mContext.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastview);

    }

    /**
     * Hides only the shared short toast. Long toasts are never stored, so they can't be cancelled
     * here.
     */
    public static void cancelToast(){
        try {
            if (toast != null){
                toast.cancel();
            }
        }catch (Exception e){
        }
    }
}

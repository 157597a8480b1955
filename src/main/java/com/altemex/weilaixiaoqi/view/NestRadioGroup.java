/*
 * Keeps at most one RadioButton checked among all those nested anywhere below this LinearLayout.
 * Each view added through addView is searched recursively, and every RadioButton found gets the
 * shared mChildListener. When a button becomes checked, that listener walks the whole tree to
 * uncheck the rest and then reports the checked button's id.
 */
package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth inside it: checking one unchecks the
 * others and tells the listener the checked button's id.
 */
public class NestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener mListener;
    /**
     * True while uncheckOthers runs, so that callbacks caused by that unchecking are ignored.
     */
    private boolean mChanging;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecking is not reported; only a button turning checked leads to one listener
            // call, with its id.
            if (mChanging || !isChecked) {
                return;
            }
            mChanging = true;
            uncheckOthers(NestRadioGroup.this, button);
            mChanging = false;
            if (mListener != null) {
                mListener.onCheckedChanged(NestRadioGroup.this, button.getId());
            }
        }
    };

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Nested views are scanned once, when their container is added here, so the buttons must
        // already be inside it at that point. Setting the listener replaces any listener the
        // button already had.
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    private static void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}

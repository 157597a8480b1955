package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that appends clickable link text to its own text. A tap on a link reports the link's
 * text, its start index and the sign it was added with.
 */
public class SpanTextView extends TextView {

    private onTextLinkClickListener mListener;

    public interface onTextLinkClickListener {
        void onTextLinkClick(View view, String content, int startIndex, String sign);
    }

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextLinkClickListener(onTextLinkClickListener listener) {
        mListener = listener;
    }

    public void setSpanTextLink(final String text, final String sign, final boolean underline, final int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getText());
        final int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onTextLinkClick(widget, text, start, sign);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

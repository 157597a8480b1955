/*
 * setSpanTextLink appends text to whatever the view already shows and attaches a ClickableSpan to
 * just that part, so several calls build one text with several links. Each span keeps its own
 * content, sign and start offset. It reports them to whichever listener is set at the time of the
 * tap.
 */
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
 * A text with tappable links: setSpanTextLink appends a link text (coloured, optionally
 * underlined) tagged with a sign; a tap on it reaches the listener with that sign.
 */
public class SpanTextView extends TextView {

    public interface onTextLinkClickListener {
        void onTextLinkClick(View view, String content, int startIndex, String sign);
    }

    private onTextLinkClickListener mListener;

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextLinkClickListener(onTextLinkClickListener listener) {
        mListener = listener;
    }

    public void setSpanTextLink(final String content, final String sign, final boolean underline, final int color) {
        SpannableStringBuilder text = new SpannableStringBuilder(getText());
        // The length before appending is the link's start: after "Agree to " (9 chars), appending
        // "Terms" spans 9..14 and reports 9.
        final int start = text.length();
        text.append(content);
        // The span is exclusive at both ends, so text later inserted at its edges does not join
        // the link.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onTextLinkClick(widget, content, start, sign);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

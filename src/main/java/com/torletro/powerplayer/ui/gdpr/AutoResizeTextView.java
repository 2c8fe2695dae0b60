/*
 * Shrinks the text size one pixel at a time until the whole text fits on one line of the view's
 * width between its compound paddings, stopping at 8sp even if the text is still too wide. The
 * upper bound is the text size in effect once the TextView constructor has finished. Each text
 * change and each width change measures again from that upper bound, so shorter text grows back.
 */
package com.torletro.powerplayer.ui.gdpr;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text size, down to MIN_TEXT_SIZE_SP, until the text fits the width
 * of the view; the size given in the layout is the largest it uses.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    /** Null while the TextView constructor runs, which already sets the text. */
    private final TextPaint mTestPaint = new TextPaint();
    private final float mMaxTextSize;

    public AutoResizeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super() so the layout or style size, in pixels, becomes the largest size.
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width matters to the fit, so a height-only change does nothing.
        if (w != oldw) {
            fitText(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout the width is 0, so fitText returns early and the later
        // onSizeChanged does the fit.
        fitText(getWidth());
    }

    private void fitText(int viewWidth) {
        int availableWidth = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (mTestPaint == null || availableWidth <= 0) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        String text = getText().toString();
        float size = mMaxTextSize;
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // Example: at 40px the text measures 250 against 200 available; the loop tries 39, 38, …
        // until the measured width fits.
        while (size > minSize && mTestPaint.measureText(text) > availableWidth) {
            size = Math.max(minSize, size - 1f);
            mTestPaint.setTextSize(size);
        }
        // Skipping an unchanged size avoids a needless relayout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}

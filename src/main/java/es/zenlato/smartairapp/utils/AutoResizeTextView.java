/*
 * After each layout pass, lowers the text size one pixel at a time until the text fits within
 * getMaxLines lines at the current width, or the minimum is reached. Sizes are in pixels. The
 * starting size is the one the view had at construction.
 */
package es.zenlato.smartairapp.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView que reduce el tamaño de su texto, como mucho hasta el mínimo dado, para que quepa en
 * sus líneas.
 */
public class AutoResizeTextView extends TextView {

    /** Tamaño del layout, en píxeles: el mayor que se usa */
    private float mMaxTextSize;
    private float mMinTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored separately because onLayout later changes getTextSize. Each pass starts again
        // from this size, so text that gets shorter can grow back.
        mMaxTextSize = getTextSize();
    }

    /**
     * The minimum defaults to 0 until this is called, which lets the loop shrink toward zero.
     */
    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0) {
            float size = mMaxTextSize;
            // Example: max 20, min 12, maxLines 2. The loop tries 20, 19, 18 and stops at 17 if
            // that gives two lines. If 12 still gives three lines, it stops at 12.
            while (size > mMinTextSize && countLines(size, width) > getMaxLines()) {
                size = Math.max(mMinTextSize, size - 1);
            }
            // setTextSize starts another layout pass that runs this method again. Skipping when
            // the size already matches ends that cycle.
            if (size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    private int countLines(float size, int width) {
        // Measures with a copy of the paint, so the view's own paint keeps its size.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        return new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }
}

package cn.telrinex.libs.metro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The floating copy of a list's section header, laid over the top of the list. A
 * StickyItemDecoration tells it which section is on top (onDataChange, passed on to the
 * DataCallback to fill the header in) and how far the next header pushes it up (scrollChild).
 */
public class StickyHeadContainer extends FrameLayout {

    public interface DataCallback {
        void onDataChange(int pos);
    }

    private int offset;
    private int lastStickyPosition = Integer.MIN_VALUE;
    private DataCallback dataCallback;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * The adapter position of the section now on top; the callback hears only of changes.
     */
    public void onDataChange(int pos) {
        if (pos != lastStickyPosition) {
            lastStickyPosition = pos;
            if (dataCallback != null) {
                dataCallback.onDataChange(pos);
            }
        }
    }

    /**
     * Moves the header up by -offset pixels (offset 0 or negative).
     */
    public void scrollChild(int offset) {
        if (this.offset != offset) {
            this.offset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(offset);
            }
        }
    }

    /**
     * Forgets the section shown, so the next onDataChange fills the header in again.
     */
    public void reset() {
        lastStickyPosition = Integer.MIN_VALUE;
        scrollChild(0);
    }

    /**
     * The height of the header itself.
     */
    public int getChildHeight() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? getHeight() : child.getHeight();
    }
}

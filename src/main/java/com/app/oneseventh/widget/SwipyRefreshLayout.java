/*
 * Turns a vertical drag on its first child, made at an end the child cannot scroll past, into a
 * refresh or load callback. The intercept method records where the finger went down and takes over
 * the gesture once a move passes the touch slop at such an end. The callback fires on release, and
 * the refreshing flag blocks further callbacks until the owner calls setRefreshing(false).
 */
package com.app.oneseventh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** Pulling its list down at the top calls onRefresh(TOP), pulling it up at the bottom calls onLoad(BOTTOM). */
public class SwipyRefreshLayout extends FrameLayout {
    public static final int TOP = 1, BOTTOM = 2;
    private final int touchSlop;
    private OnRefreshListener listener;
    /**
     * Set when a callback fires; only the owner clears it.
     */
    private boolean refreshing;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh(int index);

        void onLoad(int index);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ViewGroup always offers ACTION_DOWN to this method, so downY is set before onTouchEvent
        // sees any later event.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            downY = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pull = pull(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pull != 0 && listener != null && !refreshing) {
            refreshing = true;
            if (pull == TOP)
                listener.onRefresh(TOP);
            else
                listener.onLoad(BOTTOM);
        }
        // Returning true keeps the rest of the gesture coming here, so the UP arrives.
        return true;
    }

    /**
     * Gives TOP when the drag went down past the slop with the child at its top, BOTTOM when it
     * went up past the slop with the child at its bottom, else 0. E.g. down at 200 and up at 50 is
     * dy -150, so BOTTOM unless the slop exceeds 150. The layout must have a child.
     */
    private int pull(MotionEvent event) {
        float dy = event.getY() - downY;
        if (dy > touchSlop && !getChildAt(0).canScrollVertically(-1))
            return TOP;
        if (dy < -touchSlop && !getChildAt(0).canScrollVertically(1))
            return BOTTOM;
        return 0;
    }
}

/*
 * Builds one child per adapter item at the first layout after setAdapter and lines the children up
 * from x = 0 at their measured widths. scrollTo moves the whole strip, so children keep their
 * content coordinates. Every touch is intercepted and fed to one GestureDetector: drags reach
 * onScroll, and taps reach onSingleTapUp, which finds the child under the tap and reports it by
 * index.
 */
package com.lorrabex.photoeffects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A strip of the adapter's rows laid out left to right. A sideways drag scrolls it, and a tap on a
 * row calls the item-click listener: the strip takes every touch, so a row's own click listener
 * does not swallow it.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter m_adapter;
    public GestureDetector m_gestureDetector;

    public HorizontalListView(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
        m_gestureDetector = new GestureDetector(ctxt, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down keeps the rest of the gesture coming to this view.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The furthest scroll brings the last row's right edge to the view's edge. Rows
                // ending at 300 in a 250-wide view allow 50; a strip narrower than the view allows
                // 0.
                int maxScroll = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
                // distanceX is the previous x minus the current one, so a leftward drag raises the
                // scroll and shows later rows.
                scrollTo(Math.max(0, Math.min(maxScroll, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the scroll turns the tap into the children's content coordinates.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View row = getChildAt(i);
                    // Child i is adapter item i, since onLayout adds the rows in item order.
                    if (x >= row.getLeft() && x < row.getRight())
                        return performItemClick(row, i, m_adapter.getItemId(i));
                }
                return false;
            }
        });
        // A tap and a quick drag after it is no double tap: the drag still scrolls.
        m_gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return m_adapter;
    }

    /**
     * The rows are made at the next layout, one per item, all at once.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        m_adapter = adapter;
        // Dropping the rows makes the next onLayout rebuild them from the new adapter.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rows are built only when none exist, so later layouts reuse them; changed adapter data
        // shows only after another setAdapter.
        if (getChildCount() == 0 && m_adapter != null) {
            for (int i = 0; i < m_adapter.getCount(); i++)
                addViewInLayout(m_adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
        }
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            // Each row takes its natural width and at most the strip's height, aligned to the top.
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
            row.layout(x, 0, x + row.getMeasuredWidth(), row.getMeasuredHeight());
            x += row.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return m_gestureDetector.onTouchEvent(ev);
    }
}

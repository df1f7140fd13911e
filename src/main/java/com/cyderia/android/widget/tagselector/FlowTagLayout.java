/*
 * Shows one child view per adapter item, rebuilt whenever the adapter reports a change, and
 * arranges them left to right in rows that wrap when the next child would not fit. A tap toggles
 * the child's selected flag; mode none and positions the adapter marks invalid ignore taps, and
 * single mode clears the others before selecting. After each toggle the listener gets the indexes
 * of all selected children. onMeasure and onLayout use the same wrapping rule, so the laid-out
 * rows match the measured size.
 */
package com.cyderia.android.widget.tagselector;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its adapter's tags out in rows that wrap, and selects tags on tap: mode 1 keeps at most one
 * selected, mode 2 any number, mode 0 none.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /**
     * Any other mode value, such as 2, lets several tags be selected.
     */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private TagAdapter<?> mAdapter;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Rebuilds every tag whenever the adapter calls notifyDataSetChanged.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        mTagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (mAdapter != null) {
            // Unregistering keeps the old adapter from reloading this layout.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        // Tags appear at once, without waiting for a data change.
        reloadData();
    }

    private void reloadData() {
        // Views are rebuilt, not recycled, so getView always gets a null convertView.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            // Taps change only the views, not the adapter, so a reload resets selection to what
            // the adapter reports.
            child.setSelected(mAdapter.isSelectedPosition(i));
            child.setEnabled(mAdapter.isValidPosition(i));
            // Margin params are needed by the casts in onMeasure and onLayout.
            addView(child, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(child, position);
                }
            });
        }
    }

    private void onTagClick(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE || !mAdapter.isValidPosition(position)) {
            return;
        }
        // A tap toggles: selected becomes unselected and the reverse.
        boolean select = !child.isSelected();
        // In single mode a deselect only clears this tag; a select first clears all.
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && select) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
        child.setSelected(select);
        if (mOnTagSelectListener != null) {
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) {
                    // Child index equals adapter position, since there is one child per item.
                    selected.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, position, selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available for tags inside the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only a non-empty row, so a tag wider than maxWidth gets a row of its own; with
            // maxWidth 300 and widths 120, 120, 100 the third wraps since 340 > 300.
            if (lineWidth + childWidth > maxWidth && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is added after the loop because no later child closes it.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here maxWidth is a right-edge coordinate and left starts at the left padding, giving the
        // same content width as in onMeasure.
        int maxWidth = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure, so rows break at the same tags.
            if (left + childWidth > maxWidth && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML also get margin params, which the casts require.
        return new MarginLayoutParams(getContext(), attrs);
    }
}

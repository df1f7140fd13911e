/*
 * Builds a category chooser overlay. notifyDataCome(list) lays the categories out in rows of three
 * cells over a translucent background, then adds a filler view below them that runs the cancel
 * listener. The cell at the selected position is drawn black and all others gray; setSelected
 * followed by notifyDataCome() recolors the cells without rebuilding them. Clicking a real
 * category sends local event 3 with its index to the parent fragment. The root consumes all
 * touches so that nothing beneath the overlay receives them.
 */
package com.cyderia.android.exchange.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.BaseFragment;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.exchange.R;
import com.cyderia.android.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCateChooseView extends LinearLayout {
    private static final int COLUMN_SIZE = 3;
    public static final int DEFAULT_CANCEL_COLOR = 0x88000000;
    private Context mContext;
    private List<ProductTagItem> mCategoryList;
    private List<TextView> mTextViewList = new ArrayList<>();
    private BaseFragment mParent;
    private View.OnClickListener mCancelOnClickListener;

    private int mSelectedPosition;

    /**
     * this(context, null) already sets mContext and runs initView, so these lines repeat the same
     * setup.
     */
    public ExchangeCateChooseView(Context context) {
        this(context, null);
        mContext = context;
        initView();
    }

    public ExchangeCateChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Returning true consumes every touch on the overlay, which keeps it from reaching views
        // underneath.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Only stores the index; call notifyDataCome() or rebuild the grid to recolor the cells.
     */
    public void setSelected(int position) {
        mSelectedPosition = position;
    }

    public void notifyDataCome(List<ProductTagItem> categoryList) {
        // A null list is ignored and the existing grid stays.
        if (categoryList == null) {
            return;
        }
        removeAllViews();
        mTextViewList.clear();

        mCategoryList = categoryList;
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);

        content.setBackgroundColor(DEFAULT_CANCEL_COLOR);
        addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int padding = ScreenUtil.dpToPx(mContext, 10);
        int totalSize = categoryList.size();

        //计算行数
        int column = 0;
        // Pads the last row out to full width. For example, 7 items give a remainder of 1, so 3
        // rows, 2 blank cells and 9 cells in all. With 0 items there are no rows and only the
        // filler view is added.
        int lastColumn = totalSize % COLUMN_SIZE;
        if (lastColumn != 0) {
            column = 1;
        }
        int lastRowColumn = 0;
        column += totalSize / COLUMN_SIZE;
        if (lastColumn != 0) {
            lastRowColumn = COLUMN_SIZE - totalSize % COLUMN_SIZE;
        }
        totalSize += lastRowColumn;

        LinearLayout row = null;
        for (int i = 0; i < totalSize; i++) {
            int currentRow = i / COLUMN_SIZE;
            if (i % COLUMN_SIZE == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // Every row gets top and left padding, only the last row gets bottom padding, and
                // no row gets right padding.
                int bottom = (currentRow == column - 1) ? padding : 0;
                row.setPadding(padding, padding, 0, bottom);
                row.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                content.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }

            // Blank padding cells show a single space and get no click listener.
            String cateName = " ";
            if (i < categoryList.size()) {
                cateName = categoryList.get(i).tagName;
            }
            TextView text = new TextView(getContext());
            // The tag carries the cell index that mClickListener reads back.
            text.setTag(i);
            text.setText(cateName);
            text.setGravity(Gravity.LEFT);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            if (i == mSelectedPosition) {
                text.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            } else {
                text.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_2));
            }
            if (i < categoryList.size()) {
                text.setOnClickListener(mClickListener);
            }
            mTextViewList.add(text);
            // Zero width with weight 1 splits each row into three equal columns.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            row.addView(text, lp);
        }

        // The cancel listener is attached only if it was set before this rebuild; setting it later
        // has no effect until the next call.
        View blackView = new View(mContext);
        if (mCancelOnClickListener != null) {
            blackView.setOnClickListener(mCancelOnClickListener);
        }
        content.addView(blackView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCancelOnClickListener(View.OnClickListener clickListener) {
        mCancelOnClickListener = clickListener;
    }

    /**
     * Recolors the existing cells from mSelectedPosition without changing the layout.
     */
    public void notifyDataCome() {
        int size = mTextViewList.size();
        for (int i = 0; i < size; i++) {
            TextView text = mTextViewList.get(i);
            if (i == mSelectedPosition) {
                text.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            } else {
                text.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_2));
            }
        }
    }

    public void setParent(BaseFragment parent) {
        mParent = parent;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer)view.getTag();
            // Blank cells and a missing parent fragment are both filtered out here before the
            // event is sent.
            if (mCategoryList != null && position < mCategoryList.size() && mParent != null) {
                mParent.dispatchLocalEvent(3, position);
            }
        }
    };
}

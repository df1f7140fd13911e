/*
 * A FrameLayout holding a horizontal row of equally weighted tab items inside the
 * tab_button_content container of getLayout(). Each TabItem supplies its own view and restyles
 * itself in setFocus. A click only reports the view and its index to the ItemClickListener; the
 * highlight changes only when setSelected or initSelected is called. Plain strings are wrapped in
 * TextTabItem, and custom items can be passed as an array. mCurrentIndex starts at 0, so the first
 * tab is highlighted when content is set.
 */
package com.cyderia.android.exchange.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.exchange.R;
import com.cyderia.android.utils.ScreenUtil;

import java.util.List;

/**
 * 导航栏
 *
 */
public class TabNavigationView extends FrameLayout {

    Context mContext;

    private LinearLayout mContentView;
    TabItem[] mItems;
    private int mCurrentIndex;
    /**
     * The tab count and the bound for setFocusStatus. It stays 0 until content is set, so
     * highlighting before then does nothing.
     */
    private int mSize;
    private int mDefaultBgColor;
    private int mDefaultTextColor;
    private int mSelectedTextColor;
    private int mSelectedBgColor;
    private ItemClickListener mItemClickListener;

    public TabNavigationView(Context context) {
        super(context);
        init(context);
    }

    public TabNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabNavigationView(Context context, AttributeSet attrs, int defStyledef) {
        super(context, attrs, defStyledef);
        init(context);
    }

    private void init(Context context) {

        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view, and the tab row is the tab_button_content
        // LinearLayout inside it.
        mContentView = (LinearLayout) inflater.inflate(getLayout(), this).findViewById(R.id.tab_button_content);
        mSelectedTextColor = ContextCompat.getColor(mContext, R.color.black);
        mSelectedBgColor = ContextCompat.getColor(mContext, R.color.color_red);
        mDefaultTextColor = ContextCompat.getColor(mContext, R.color.color_gray_2);
        mDefaultBgColor = ContextCompat.getColor(mContext, R.color.white);

    }

    /**
     * With a null list this returns null instead of this and leaves the tabs unchanged. Otherwise
     * each string becomes a TextTabItem, and the item at mCurrentIndex is highlighted.
     */
    public TabNavigationView setTabContent(List<String> values) {

        if (values == null) {
            return null;
        }
        mSize = values.size();
        mItems = new TabItem[mSize];
        for (int i = 0; i < mSize; i++) {
            mItems[i] = new TextTabItem(values.get(i));
            addTabItem(mItems[i], i);
        }

        setFocusStatus(mCurrentIndex);
        return this;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to its elements affect
     * what setFocusStatus restyles.
     */
    public TabNavigationView setTabContent(TabItem[] values) {

        mSize = values.length;
        mItems = values;
        for (int i = 0; i < mSize; i++) {
            addTabItem(mItems[i], i);
        }
        setFocusStatus(mCurrentIndex);
        return this;
    }

    /**
     * With weight 1 on every item, the row shares its width equally among the tabs. The tag stores
     * the index that the click listener reports.
     */
    private void addTabItem(TabItem item, int index) {
        View v = item.getView();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        p.weight = 1;
        v.setLayoutParams(p);
        v.setTag(index);
        v.setOnClickListener(mButtonClickListener);
        mContentView.addView(v);
    }

    /**
     * Applies the highlight even when index already equals mCurrentIndex. An index at or past
     * mSize matches no tab, so every tab is unfocused.
     */
    public void initSelected(int index) {
        setFocusStatus(index);
        mCurrentIndex = index;
    }

    /**
     * Ignores an index at or past mSize and the index already selected, so repeated calls do not
     * restyle the tabs.
     */
    public void setSelected(int index) {
        if (index < mSize) {
            if (mCurrentIndex != index) {
                setFocusStatus(index);
                mCurrentIndex = index;
            }
        }
    }

    public void setSelected(int index, boolean force) {

        if (index < mSize) {
            if (mCurrentIndex != index) {
                setFocusStatus(index);
                mCurrentIndex = index;
            }
        }

    }

    private void setFocusStatus(int index) {
        for (int i = 0; i < mSize; i++) {
            if (index == i) {
                mItems[i].setFocus(true);
            } else {
                mItems[i].setFocus(false);
            }
        }
    }

    /**
     * Called from init during construction; the layout it names must contain a LinearLayout with
     * the id tab_button_content.
     */
    public int getLayout() {
        return R.layout.exchange_product_detail_tab_nav;
    }

    public interface TabItem {
        void setFocus(boolean isFocus);

        View getView();
    }

    private OnClickListener mButtonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();

            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, index);
            }
        }
    };

    /**
     * Overloads View's setOnClickListener with a different parameter type, so this sets the
     * per-tab listener and not a click listener for the whole view.
     */
    public void setOnClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, int index);
    }

    /**
     * An inner class, so it reads the outer view's context and colors; it must be created after
     * init has set them.
     */
    private class TextTabItem implements TabItem {
        private LinearLayout container;
        private TextView titleView;
        private FrameLayout indicatorView;

        public TextTabItem(String title) {

            titleView = new TextView(mContext);
            titleView.setTextColor(mDefaultTextColor);
            titleView.setText(title);
            //设置textView字体大小
            titleView.setTextSize(0, mContext.getResources()
                    .getDimensionPixelSize(R.dimen.font_size_A8));

            titleView.setBackgroundColor(mDefaultBgColor);
            titleView.setGravity(Gravity.CENTER);

            indicatorView = new FrameLayout(mContext);
            indicatorView.setBackgroundColor(mDefaultBgColor);

            container = new LinearLayout(mContext);
            container.setOrientation(LinearLayout.VERTICAL);
            container.addView(titleView);
            container.addView(indicatorView);

            // The layout params already exist because addView gives each child default
            // LinearLayout params. The title fills the remaining height with weight 1, and a 2dp
            // indicator strip sits beneath it.
            LinearLayout.LayoutParams titleLp
                    = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            titleLp.weight = 1;
            titleLp.width = LayoutParams.MATCH_PARENT;
            titleLp.height = LayoutParams.MATCH_PARENT;

            LinearLayout.LayoutParams indicatorViewLp = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
            indicatorViewLp.height = ScreenUtil.dpToPx(mContext, 2.0F);
            indicatorViewLp.width = LayoutParams.MATCH_PARENT;
        }

        /**
         * Focus gives the selected text color and a colored indicator strip; losing focus restores
         * the default text color and a strip in the background color.
         */
        @Override
        public void setFocus(boolean isFocus) {

            if (isFocus) {
                titleView.setTextColor(mSelectedTextColor);
                indicatorView.setBackgroundColor(mSelectedBgColor);
            } else {
                titleView.setTextColor(mDefaultTextColor);
                indicatorView.setBackgroundColor(mDefaultBgColor);
            }
        }

        @Override
        public View getView() {
            return container;
        }
    }
}

/*
 * A tab strip that sits in a HorizontalScrollView and stays in step with a ViewPager. notifyData
 * builds one tab per ProductTagItem, with a title and an image, and click listeners that move the
 * pager. The inner page listener forwards every callback to the caller's listener. When the pager
 * comes to rest (scroll state 0), notifyScroll recolors the tabs and computes mLeft, the x-center
 * of the indicator. notifyScrollIdle then animates the scroll view to bring that point toward the
 * middle of the screen and moves the underline bar under it. setViewPager has to be called before
 * any tab is clicked.
 */
package com.cyderia.android.exchange.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.ScrollerCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.exchange.R;
import com.cyderia.android.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeTabBar extends LinearLayout {

    private final int PADDING_LENGTH = ScreenUtil.dpToPx(getContext(), 5.0F);
    private final int SEPARATOR_WIDTH = ScreenUtil.dpToPx(getContext(), 1.0F);

    /**
     * The number of tabs initTitleView builds: it comes from the Indicator_num attribute (default
     * 1) and is replaced by the list size in notifyData.
     */
    private int mTabSize;
    private int mSelColor;
    private int mUnSelColor;
    private float mTitleSize;
    private Context mContext;
    private LinearLayout mTitleContainer;
    private FrameLayout mScrollBar;
    private OnPageChangeListener mPageChangeListener;
    private ViewPager mViewPager;
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * The x-center of the indicator in the coordinates of the title container, written by
     * computeLeft and read by notifyScrollIdle and getMoveX.
     */
    public int mLeft = 0;
    /**
     * mPos is the page index and mPercent the fraction of the next page already scrolled into, as
     * computed by computeLeft.
     */
    private int mPos = 0;
    private float mPercent = 0;

    private List<LinearLayout> mTitleViews = new ArrayList<>();
    private List<ProductTagItem> mCategoryList = new ArrayList<>();
    private View mTopView;

    /**
     * Delegates with null attrs, so every styled attribute falls back to the default given in the
     * two-argument constructor.
     */
    public ExchangeTabBar(Context context) {
        this(context, null);
        mContext = context;
    }

    public ExchangeTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);

        // The colors and title size come from the Indicator styleable, and the TypedArray is
        // recycled as soon as they are read.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.Indicator);
        mTabSize = ta.getInt(R.styleable.Indicator_num, 1);
        mSelColor = ta.getColor(R.styleable.Indicator_selcolor, Color.BLACK);
        mUnSelColor = ta.getColor(R.styleable.Indicator_unselcolor, ContextCompat.getColor(mContext, R.color.color_gray_2));
        mTitleSize = ta.getDimension(R.styleable.Indicator_titlesize, getResources().getDimension(R.dimen.font_size_A9));
        ta.recycle();

        // Inflating with this as the root attaches the layout to this view, so mTopView is this
        // view itself.
        mTopView = inflate(getContext(), R.layout.exchange_tab_bar, ExchangeTabBar.this);
        mHorizontalScrollView = (HorizontalScrollView) mTopView.findViewById(R.id.exchange_tab_bar_scrollview);
        mTitleContainer = (LinearLayout) mTopView.findViewById(R.id.exchange_tab_bar_container);
        mTitleContainer.setBackgroundColor(Color.WHITE);
        mScrollBar = (FrameLayout) mTopView.findViewById(R.id.exchange_tab_scroll_bar);
        // computeScroll and notifyScrollIdle both use this scroller, so it must exist before the
        // first draw.
        mScrollerCompat = ScrollerCompat.create(getContext());

    }

    /**
     * Rebuilds the tab views from scratch and resets the underline bar to the left edge. Every tab
     * and the bar share one fixed width: 17dp plus the measured width of a fixed sample string at
     * 10dp. A tab is therefore never sized by its own title.
     */
    private void initTitleView() {
        ((ViewGroup.MarginLayoutParams) mScrollBar.getLayoutParams()).leftMargin = 0;
        mTitleContainer.removeAllViews();
        mTitleViews.clear();
        int tabWidth = (int) (ScreenUtil.dpToPx(mContext, 17.0F) + ScreenUtil.measureTextWidth(mContext, "热门商品", 10, TypedValue.COMPLEX_UNIT_DIP));
        mScrollBar.getLayoutParams().width = tabWidth;
        for (int index = 0; index < mTabSize; index++) {
            // The tab is inflated without a parent, so its layout params come only from the
            // addView call below.
            LinearLayout view = (LinearLayout) inflate(getContext(), R.layout.exchange_tab_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tab_tv);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
            // On each rebuild the first tab starts in the selected color and every other tab in
            // the unselected color.
            textView.setTextColor(index == 0 ? mSelColor : mUnSelColor);
            mTitleContainer.addView(view, params);
            mTitleViews.add(view);

        }

    }

    public void setTabSize(int Size) {
        this.mTabSize = Size;
    }

    private OnPageChangeListener mInnerChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {

            // Saved before the tracking event and the forwarding, so getPosition reflects this
            // page even while outside listeners run.
            mCurrentPosition = position;
            if (mTitleViews != null && position < mTitleViews.size()) {
                LinearLayout categoryLayout = mTitleViews.get(position);
                TextView tagNameTv = (TextView) categoryLayout.findViewById(R.id.tab_tv);
                BWUsertrack.commitButtonEvent("btn_exchange_list_tab", new String[]{"category="+tagNameTv.getText().toString()});
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
            //改变ViewPager引起的选中状态
            if (state == 0) {
                notifyScroll(mViewPager);
                notifyScrollIdle();
            }
        }
    };
    /**
     * An offset added to the pager's scrollX before it is turned into a page index, both in
     * notifyScroll and in computeLeft.
     */
    private int mInitScrollX;

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the tab index set in notifyData; moving the pager leads to onPageSelected
            // and, once it settles, to the idle recoloring.
            int index = (Integer) v.getTag();
            mViewPager.setCurrentItem(index);
            if(mItemClickHandler != null){
                mItemClickHandler.onItemClick(index);
            }

        }
    };
    private int mCurrentPosition;

    /**
     * Adds the inner listener, so calling this twice on the same pager registers it twice.
     */
    public void setViewPager(ViewPager vPager, OnPageChangeListener pagerListener) {
        mViewPager = vPager;
        mPageChangeListener = pagerListener;
        mViewPager.addOnPageChangeListener(mInnerChangeListener);
    }

    private OnItemClickHandler mItemClickHandler;

    public void setOnItemClickHandler(OnItemClickHandler itemClickHandler) {
        mItemClickHandler = itemClickHandler;
    }


    public interface OnItemClickHandler {
        void onItemClick(int position);
    }

    /**
     * A null list is ignored. If tabs already exist, the current first tab is clicked before the
     * rebuild, which sends the pager back to page 0. Tab count and views are then rebuilt from the
     * list, so mTitleViews.size() equals the list size in the loop. The first tab gets its
     * selected image and the others their unselected image. When an image name is empty, the
     * matching default drawable is used as the background instead.
     */
    public void notifyData(List<ProductTagItem> categoryList) {
        if(categoryList != null) {
            mCategoryList = categoryList;
            if (mTitleViews!= null && mTitleViews.size() > 0) {
                mTitleViews.get(0).performClick();
            }
            mTabSize = mCategoryList.size();
            initTitleView();
            int tabSize = mCategoryList.size();
            for (int i = 0; i < tabSize; i++) {
                LinearLayout categoryLayout = mTitleViews.get(i);
                categoryLayout.setOnClickListener(mClickListener);
                categoryLayout.setTag(i);
                TextView tagNameTv = (TextView) categoryLayout.findViewById(R.id.tab_tv);
                tagNameTv.setText(mCategoryList.get(i).tagName);
                AnyImageView iv = (AnyImageView) categoryLayout.findViewById(R.id.tab_iv);
                if(TextUtils.isEmpty(mCategoryList.get(i).imgUnSelected)){
                    iv.setImageDrawable(null);

                }else{
                    // For every tab this image is replaced by the branch below, which picks the
                    // selected or unselected image by index.
                    renderUrl(iv, EnvConfig.getEnv().getImageUrl(mCategoryList.get(i).imgUnSelected));

                }
                if (0 == i) {
                    if (TextUtils.isEmpty(mCategoryList.get(i).imgSelected)) {
                        iv.setImageDrawable(null);
                        iv.setBackgroundResource(R.drawable.ic_default_selected);
                    } else {
                        renderUrl(iv, EnvConfig.getEnv().getImageUrl(mCategoryList.get(i).imgSelected));
                    }
                } else {
                    if (TextUtils.isEmpty(mCategoryList.get(i).imgUnSelected)) {
                        iv.setImageDrawable(null);
                        iv.setBackgroundResource(R.drawable.ic_default_unselected);
                    } else {
                        renderUrl(iv, EnvConfig.getEnv().getImageUrl(mCategoryList.get(i).imgUnSelected));
                    }
                }

            }
        }
    }

    /* 初始化mScrollBar X起点*/
    public void setInitScrollX(int x) {
        mInitScrollX = x;
    }

    /**
     * Derives the selected page from the pager's scroll position. For example, a width of 1080
     * with scrollX 2160 and an offset of 0 gives page 2. A width of 0 falls back to the screen
     * width so the division stays valid. Each tab is then recolored and its image set, after which
     * computeLeft updates mLeft. An item is read for every tab, so mCategoryList must have at
     * least as many entries as there are tab views, as notifyData ensures.
     */
    public void notifyScroll(ViewPager pager) {
        int width = pager.getWidth();
        width = width == 0 ? GlobalService.getScreenWidth() : width;
        int position = (pager.getScrollX() + mInitScrollX) / width;
        int size = mTitleViews.size();
        for (int i = 0; i < size; i++) {
            LinearLayout categoryLayout = mTitleViews.get(i);
            TextView tagNameTv = (TextView) categoryLayout.findViewById(R.id.tab_tv);
            AnyImageView iv = (AnyImageView) categoryLayout.findViewById(R.id.tab_iv);
            ProductTagItem item = mCategoryList != null && mCategoryList.size() > i == true ? mCategoryList.get(i) : null;
            if (i == position) {
                tagNameTv.setTextColor(mSelColor);
                if (TextUtils.isEmpty(item.imgSelected)) {
                    iv.setImageDrawable(null);
                    iv.setBackgroundResource(R.drawable.ic_default_selected);
                } else {
                    renderUrl(iv, EnvConfig.getEnv().getImageUrl(item.imgSelected));
                }
            } else {
                tagNameTv.setTextColor(mUnSelColor);
                if (TextUtils.isEmpty(item.imgUnSelected)) {
                    iv.setImageDrawable(null);
                    iv.setBackgroundResource(R.drawable.ic_default_unselected);

                } else {
                    renderUrl(iv, EnvConfig.getEnv().getImageUrl(item.imgUnSelected));
                }
            }

        }
        computeLeft(pager);
    }

    /**
     * Loads the image from the full URL into the AnyImageView with autoplay turned on.
     */
    private void renderUrl(AnyImageView iv, String imgUrl) {
        AnyImageViewParam param = new AnyImageViewParam();
        param.uri(Uri.parse(imgUrl));
        param.scaleType(1);
        param.setAutoPlay(true);
        iv.render(param);
    }

    /**
     * mPos is clamped to the tab range, so at least one tab view must exist. mLeft is the center
     * of tab mPos, moved toward the center of the next tab by mPercent. For example, two tabs at
     * left 0 and 100, each 100 wide, with scrollX 540 on a 1080-wide pager give mPos 0 and
     * mPercent 0.5. The centers are 50 and 150, so mLeft = 0 + 50 + 50 = 100. For the last tab,
     * mLeft is simply that tab's center. Unlike notifyScroll, a pager width of 0 gives page 0
     * here.
     */
    private void computeLeft(ViewPager pager) {
        int width = pager.getWidth();
        int scrollX = pager.getScrollX() + mInitScrollX;
        if (0 != width) {
            mPercent = (float) (scrollX % width) / width;
            mPos = scrollX / width;
        } else {
            mPercent = 0;
            mPos = 0;
        }
        if (mPos >= mTitleViews.size()) {
            mPos = mTitleViews.size() - 1;
        }
        if (mPos < 0) {
            mPos = 0;
        }
        LinearLayout view = mTitleViews.get(mPos);
        int width1 = view.getWidth();

        if (mPos + 1 >= mTitleViews.size()) {
            int x = width1 / 2;
            mLeft = view.getLeft() + x;
        } else {
            LinearLayout nextView = mTitleViews.get(mPos + 1);
            int nextWidth = nextView.getWidth();
            int x = width1 / 2;
            x = (nextView.getLeft() + nextWidth / 2) - (view.getLeft() + x);
            mLeft = view.getLeft() + (int) (x * mPercent) + width1 / 2;
        }
    }

    private int mScrollX;
    private ScrollerCompat mScrollerCompat;

    /**
     * Runs during drawing while the scroller is animating. The scroller counts from 0 (see
     * notifyScrollIdle), so only the change since the last frame is applied to the scroll view.
     * The invalidate call schedules the next frame.
     */
    @Override
    public void computeScroll() {
        if (mScrollerCompat.computeScrollOffset()) {
            int currX = mScrollerCompat.getCurrX();
            int deltaX = currX - mScrollX;
            mScrollX = currX;
            mHorizontalScrollView.scrollBy(deltaX, 0);
            invalidate();
        }
    }

    /**
     * Starts a scroller animation from 0 to moveX and resets mScrollX so that computeScroll
     * applies deltas from the start. The bar's left margin is set to mLeft minus half its width,
     * which centers the bar under mLeft.
     */
    public void notifyScrollIdle() {
        int moveX = getMoveX(mHorizontalScrollView.getScrollX());
        if (moveX != 0) {
            mScrollX = 0;
            mScrollerCompat.startScroll(0, 0,moveX, 0);
            invalidate();
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mScrollBar.getLayoutParams();
        mlp.leftMargin = mLeft - mlp.width / 2;
        //刷新移动位置
        mScrollBar.requestLayout();
    }

    /**
     * Uses the screen width as the viewport. If the indicator's on-screen x lies past the middle,
     * the result is a rightward shift that brings it to the middle. For example, screen 1080,
     * mLeft 900 and scrollX 0 give 360. If the view is already scrolled and the indicator sits
     * left of the middle, the result is a leftward shift. For example, mLeft 600 and scrollX 360
     * give -300. Otherwise the result is 0.
     */
    public int getMoveX(int scrollX) {
        int scrollWidth = GlobalService.getScreenWidth();
        int toX = 0;
        if (mLeft - scrollX > scrollWidth / 2) {
            toX = mLeft - scrollX - scrollWidth / 2;
        } else if (scrollX > 0) {
            int l = scrollWidth / 2 - (mLeft - scrollX);
            if (l > 0) {
                toX = 0 - l;
            }
        }
        return toX;
    }

    public int getPosition() {
        return mCurrentPosition;
    }

}

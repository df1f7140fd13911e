/*
 * Builds a tab strip above a ViewPager of pull-to-refresh coupon lists, all driven by a
 * CommonTabViewModel. The constructor only inflates the container. setCommonTabViewModel then
 * creates one title, one list page and one progress view per tab. It wires pull gestures to the
 * model's loadPage and the model's load signals back to each list's pull mode, and it moves an
 * indicator bar as pages scroll. Page selection recolors the titles and calls the model's
 * selectTab, which decides whether to fetch. The model must already hold titles, adapters, load
 * signals and progress infos for every tab.
 */
package com.cyderia.android.coupon.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.mvvm.extra.IObservable;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.coupon.R;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonTabContainerLayout extends FrameLayout {

    private Context mContext;

    private CommonTabViewModel mTabViewModel;
    private LinearLayout mTabContainerLly ;
    private ViewPager mListContainerLly;
    private View mBottomRedLine;
    private FrameLayout.LayoutParams mBottomRedLineLayoutParams;
    /**
     * Width of one tab in pixels: the screen width split evenly. It is also the indicator width
     * and the step of the indicator's left margin.
     */
    private float mItemTabWidth;
    private FrameLayout mTabIntervalFly;

    public CommonTabContainerLayout(Context context) {
        this(context, null);
    }

    public CommonTabContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with a null parent and adds the result as this layout's child, so the later
     * findViewById calls on this layout reach the tab strip, pager and indicator.
     */
    protected void initView() {
        this.mContext = getContext();

        // inflate
        View itemView = View.inflate(mContext, R.layout.coupon_common_tab_container, null);
        mTabContainerLly = (LinearLayout) itemView.findViewById(R.id.tab_container_lly);
        mListContainerLly = (ViewPager) itemView.findViewById(R.id.list_container_fly);
        mTabIntervalFly = (FrameLayout) itemView.findViewById(R.id.tab_container_interval_lly);
        addView(itemView);
    }

    public void setCommonTabViewModel(CommonTabViewModel tabViewModel) {

        // A null model or zero tabs leaves the layout empty; the division by tabCount below relies
        // on this check.
        if (tabViewModel == null || tabViewModel.tabCount <= 0) {
            return;
        }
        this.mTabViewModel = tabViewModel;
        // Example: a 1080 px screen with 3 tabs gives (1080 + 0.5) / 3 = 360.17, which is cast to
        // 360 px for the indicator width.
        this.mItemTabWidth = (mContext.getResources().getDisplayMetrics().widthPixels + 0.5f)/mTabViewModel.tabCount;

        mBottomRedLine = findViewById(R.id.tab_bottom_fly);
        // A positive height draws the indicator as a bar of that height along the bottom;
        // otherwise it fills the strip's full height.
        if (tabViewModel.tabIndicatorHeight > 0) {
            mBottomRedLineLayoutParams = new FrameLayout.LayoutParams((int) mItemTabWidth, tabViewModel.tabIndicatorHeight, Gravity.BOTTOM);
        } else {
            mBottomRedLineLayoutParams = new FrameLayout.LayoutParams((int) mItemTabWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        final List<View> views = new ArrayList<>();
        // 8 dp gap that SpaceItemDecoration puts above every list item.
        int heightOfFloat = ScreenUtil.dpToPx(getContext(), 8);

        for (int i = 0; i < tabViewModel.tabCount; i ++) {
            // Final copy of i, so each click and refresh listener acts on its own tab.
            final int position = i;

            TextView tabTxv = new TextView(mContext);
            tabTxv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tabTxv.setText(mTabViewModel.tabTitles.get(i));
            tabTxv.setTextColor(mTabViewModel.normalTabColor);
            tabTxv.setGravity(Gravity.CENTER);
            // The tag lets the first-tab coloring and onPageSelected find this title again by
            // index.
            tabTxv.setTag("tab_" + i);
            tabTxv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabChanged(position);
                }
            });
            // Equal weights split the strip into tabCount equal cells, matching mItemTabWidth.
            LinearLayout.LayoutParams txvParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f);
            txvParams.gravity = Gravity.CENTER;
            mTabContainerLly.addView(tabTxv, txvParams);

            View listView = View.inflate(mContext, R.layout.coupon_common_tab_content_item, null);
            final PullToRefreshRecyclerView pullToRefreshRecyclerView = (PullToRefreshRecyclerView) listView.findViewById(R.id.coupon_item_prv);
            pullToRefreshRecyclerView.setTag("list_" + i);

            // Both pull directions start enabled; the load signal below narrows this once a page
            // reports that no more data exists.
            pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            final RecyclerView mRecycleView = pullToRefreshRecyclerView.getRefreshableView();

            mRecycleView.setHasFixedSize(true);

            mRecycleView.setItemViewCacheSize(12);
            // With no item animator, notifyDataSetChanged redraws the list without item
            // animations.
            mRecycleView.setItemAnimator(null);
            mRecycleView.setAdapter(mTabViewModel.adapters.get(i));
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecycleView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            mRecycleView.addItemDecoration(new SpaceItemDecoration(heightOfFloat));

            // Pull down reloads the tab and clears it first; pull up appends the next page.
            // Neither path shows the progress view.
            pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    mTabViewModel.loadPage(position, true);

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    mTabViewModel.loadPage(position, false);
                }
            });

            // The model sends hasMore after each successful load: true keeps pull-up paging, false
            // allows only pull-down refresh. Either way the refresh spinner stops.
            mTabViewModel.loadSignals.get(i).addCallback(new IObservable.OnCallback() {
                @Override
                public void invoke(Object... args) {
                    Boolean data = (Boolean) args[0];
                    if (data) {
                        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    pullToRefreshRecyclerView.onRefreshComplete();
                }
            });

            CustomProgress progress = (CustomProgress) listView.findViewById(R.id.coupon_tab_progress);
            // Binds this tab's progress view to its ProgressInfo, so status changes made by the
            // model show as loading, empty or error states.
            DataBindingAdapter.bindProgressInfo(progress, tabViewModel.progressInfos.get(i));

            views.add(listView);
        }
        // Colors the first title as selected, because the pager starts on page 0.
        TextView currentTab = (TextView) mTabContainerLly.findViewWithTag("tab_0");
        currentTab.setTextColor(mTabViewModel.selectedTabColor);
        CommonPagerAdapter viewAdapter = new CommonPagerAdapter(views);
        mListContainerLly.setAdapter(viewAdapter);
        // A limit equal to the tab count keeps every list page attached while switching, so lists
        // keep their scroll state.
        mListContainerLly.setOffscreenPageLimit(mTabViewModel.tabCount);
        mListContainerLly.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.logInfo("onPage", "onPageScrolled: " + position + "  " + positionOffset + "  " + positionOffsetPixels);
                // Example: with 360 px tabs, a swipe from page 1 halfway to page 2 gives (1 + 0.5)
                // * 360 = 540 px of left margin.
                int leftMargin = (int) ((position + positionOffset) * mItemTabWidth);
                mBottomRedLineLayoutParams.setMargins(leftMargin, 0, 0, 0);
                mBottomRedLine.setLayoutParams(mBottomRedLineLayoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                Logger.logInfo("onPage", "onPageSelected: " + position + "  ");
                int selectedColor = mTabViewModel.selectedTabColor;
                int normalColor = mTabViewModel.normalTabColor;
                // Finds each title by its tag and gives only the selected one the selected color.
                for (int i = 0; i < mTabViewModel.tabCount; i++) {
                    TextView currentTab = (TextView) mTabContainerLly.findViewWithTag("tab_" + i);

                    if (i == position) {
                        currentTab.setTextColor(selectedColor);
                    } else {
                        currentTab.setTextColor(normalColor);
                    }
                }
                // 刷新动作
                mTabViewModel.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ((View)(mTabContainerLly.getParent())).findViewById(R.id.tab_bottom_interval_top_lly).setVisibility(VISIBLE);
        ((View)(mTabContainerLly.getParent())).findViewById(R.id.tab_bottom_interval_lly).setVisibility(VISIBLE);
        ((View)(mTabContainerLly.getParent())).setVisibility(mTabViewModel.visible ? VISIBLE : GONE);
        // If this equals the model's currentTab, the model's selectTab ignores it, so the first
        // load of the starting tab has to be started elsewhere.
        mListContainerLly.setCurrentItem(mTabViewModel.currentTab);
    }   // setCommonTabViewModel

    /**
     * Tab clicks only move the pager; recoloring and loading follow from onPageSelected.
     */
    public void onTabChanged(final int tabIndex) {
        mListContainerLly.setCurrentItem(tabIndex);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


            // Only the top offset is set, so every item, the first one included, gets the gap
            // above it.
            outRect.top = space;
        }
    }
}

/*
 * Builds the exchange product screen: a tab bar bound to a view pager, plus a category picker that
 * drops down over a touch-blocking mask. The view model loads the category list and hands it back
 * through onInterceptEvent with event type 1, which fills the tab bar and reveals the content. The
 * picker's open or closed state is kept as a Boolean tag on the arrow layout. That tag is shared
 * by the arrow click, the picker's cancel button and tab clicks, so all three must update it
 * together. On resume, intent extras can preselect a page, and each extra is consumed once.
 */
package com.cyderia.android.exchange;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyderia.android.base.BaseFragment;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.exchange.viewmodel.ExchangeProductMainViewModel;
import com.cyderia.android.exchange.widget.ExchangeCateChooseView;
import com.cyderia.android.exchange.widget.ExchangeTabBar;

import java.util.List;

public class ExchangeFragment extends BaseFragment implements ExchangeTabBar.OnItemClickHandler{

    protected LinearLayout mContentView;

    private ExchangeProductListDatabinding mDatabinding;
    private ExchangeProductMainViewModel mViewModel;

    private ExchangeTabBar mExchangeTabBar;
    private ViewPager mExchangeViewPager;
    private View mArrowLayout;
    private View mCateMaskView;
    private ImageView mArrowImageView;
    private ExchangeCateChooseView mExchangeCateChooseView;
    private List<ProductTagItem> mCategoryList;
    /**
     * Stays false until the picker has been given the current category list, and is reset to false
     * whenever a new list arrives, so the next open passes the fresh list.
     */
    private boolean isCateInit = false;
    /**
     * Main-looper handler, used only for the delayed page switch of event 4.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarDelegate().setLeftBackVisible(false);
        // Registers for event -205, the same event onShow dispatches while a user is logged in.
        registerRemoteEvent(-205);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, because the view is returned wrapped by
        // wrappedViewWithActionBar below.
        View view = inflater.inflate(R.layout.content_exchange, null, false);
        mDatabinding = DataBindingUtil.bind(view);
        mViewModel = new ExchangeProductMainViewModel(getContext(), this);
        mDatabinding.setViewModel(mViewModel);
        // initView has to run before the load starts, because the event 1 handler uses
        // mExchangeTabBar and mContentView, which initView assigns.
        initView();

        // 拉取分类数据
        mViewModel.loadProductList();

        return wrappedViewWithActionBar(view, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void initView() {

        mContentView = (LinearLayout) mDatabinding.getRoot().findViewById(R.id.exchange_container_content);
        mExchangeTabBar = (ExchangeTabBar) mDatabinding.getRoot().findViewById(R.id.exchange_container_tab_bar);
        mExchangeViewPager = (ViewPager) mDatabinding.getRoot().findViewById(R.id.exchange_container_viewpager);
        mArrowLayout = mDatabinding.getRoot().findViewById(R.id.exchange_container_arraw_layout);
        mArrowImageView = (ImageView) mDatabinding.getRoot().findViewById(R.id.exchange_container_arraw_imageview);
        mExchangeCateChooseView = (ExchangeCateChooseView) mDatabinding.getRoot().findViewById(R.id.exchange_container_cate_choose_view);
        mCateMaskView = mDatabinding.getRoot().findViewById(R.id.exchange_container_mask);

        //设置下遮罩的的事件全部不往下穿透
        mCateMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        mExchangeCateChooseView.setParent(this);
        mExchangeCateChooseView.setCancelOnClickListener(new CancelCateOnClickListener());
        // Content stays hidden until event 1 delivers the category list and makes it visible.
        mContentView.setVisibility(View.GONE);
        mExchangeTabBar.setOnItemClickHandler(this);

        //初始化弹出界面的状态是是关闭的
        mArrowLayout.setTag(false);
        // The Boolean tag must be set before any click, since the click handler unboxes getTag()
        // and a null tag would throw.
        mArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Clicks are ignored until a non-empty category list has arrived, so the picker
                // never opens empty.
                if (mCategoryList == null || mCategoryList.size() == 0) {
                    return;
                }
                boolean isOpenView = (boolean) view.getTag();
                if (isOpenView == false) {
                    // The picker's selection is synced to the current tab before it is shown.
                    mExchangeCateChooseView.setSelected(mExchangeTabBar.getPosition());
                    // The first open after a new list hands the list over, and later opens call
                    // the no-argument notifyDataCome on the list the picker already holds.
                    if (!isCateInit) {
                        isCateInit = true;
                        mExchangeCateChooseView.notifyDataCome(mCategoryList);
                    } else {
                        mExchangeCateChooseView.notifyDataCome();
                    }
                    mArrowImageView.setImageResource(R.drawable.ic_arrow_up_red);
                    mExchangeCateChooseView.setVisibility(View.VISIBLE);
                    mCateMaskView.setVisibility(View.VISIBLE);
                } else {
                    mArrowImageView.setImageResource(R.drawable.ic_arrow_down_red);
                    mExchangeCateChooseView.setVisibility(View.GONE);
                    mCateMaskView.setVisibility(View.GONE);
                }
                // The tag is flipped after the views change, so a closed picker (false) opens and
                // its tag becomes true.
                view.setTag(!isOpenView);
            }
        });
        mExchangeTabBar.setViewPager(mExchangeViewPager, null);
        // The pager's adapter comes from the view model, and onPageSelected asks it to reload the
        // selected page.
        mExchangeViewPager.setAdapter(mViewModel.pagerAdapter);
        // Removed again in onDestroy.
        mExchangeViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void onDestroy() {
        if (mExchangeViewPager != null) {
            mExchangeViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onInterceptEvent(int eventType, Object object) {
        // Every listed case counts as handled, and only the default branch passes the event on to
        // super.
        boolean intercepted = true;
        switch (eventType) {
            case 1:
                // Unchecked cast: event 1 is expected to carry a List of ProductTagItem.
                mCategoryList = (List<ProductTagItem>) object;
                mExchangeTabBar.notifyData(mCategoryList);
                mContentView.setVisibility(View.VISIBLE);
                // Cleared so the next arrow open passes this new list to the picker instead of
                // reusing the old one.
                isCateInit = false;
                break;
            case 3:
                // Switches the page at once, then runs onItemClick to close the picker if it is
                // open and mark the tag closed.
                mExchangeViewPager.setCurrentItem((int)object);
                onItemClick((int) object);
                break;
            case 4:
                // Event 4 switches the page 100 ms later on the main looper, and the runnable
                // captures the event's object as the page index.
                mHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        mExchangeViewPager.setCurrentItem((int)object);
                    }
                }, 100);
                break;
            default:
                intercepted = false;
        }

        return intercepted || super.onInterceptEvent(eventType, object);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Each time a page is selected, the adapter reloads that page's item.
            mViewModel.pagerAdapter.reloadItem(pageIndex);
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Cancel hides the picker and mask and marks the arrow layout's tag as closed.
     */
    private class CancelCateOnClickListener implements View.OnClickListener {
        @Override public void onClick(View view) {
            mArrowImageView.setImageResource(R.drawable.ic_arrow_down_red);
            mExchangeCateChooseView.setVisibility(View.GONE);
            mCateMaskView.setVisibility(View.GONE);
            mArrowLayout.setTag(false);
        }
    }

    @Override
    public void onItemClick(int position) {
        // If the picker is open, it is closed. The tag is then marked closed in either case.
        boolean isOpenView = (boolean) mArrowLayout.getTag();
        if (isOpenView == true) {
            mArrowImageView.setImageResource(R.drawable.ic_arrow_down_red);
            mExchangeCateChooseView.setVisibility(View.GONE);
            mCateMaskView.setVisibility(View.GONE);
        }
        mArrowLayout.setTag(false);
    }

    @Override
    public void onResume() {
        // Three extras are checked in order: category, then itemtype, then index. Only the first
        // non-empty one selects a page. It is removed from the intent so a later resume does not
        // select it again.
        String iccode = getActivity().getIntent().getStringExtra("category");
        if (!TextUtils.isEmpty(iccode)) {
            mViewModel.selectByItemId(iccode);
            getActivity().getIntent().removeExtra("category");
        } else {
            String itemid = getActivity().getIntent().getStringExtra("itemtype");
            if (!TextUtils.isEmpty(itemid)) {
                mViewModel.selectByItemCode(itemid);
                getActivity().getIntent().removeExtra("itemtype");
            } else {
                String index = getActivity().getIntent().getStringExtra("index");
                if (!TextUtils.isEmpty(index)) {
                    mViewModel.selectByPosition(index);
                    getActivity().getIntent().removeExtra("index");
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Event -205 is dispatched only while a user is logged in.
        if(UserLogin.isLoggedIn()){
            dispatchRemoteEvent(-205, null);
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }
}

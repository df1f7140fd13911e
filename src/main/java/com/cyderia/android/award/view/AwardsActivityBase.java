package com.cyderia.android.award.view;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.cyderia.android.award.tools.LotteryTypeUtils;
import com.cyderia.android.award.viewmodel.BaseAwardViewModel;
import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Base of the draw-results detail screens: binds the layout, titles the screen by the lottery
 * and hands the view model its trend link.
 * The lottery id comes in the "t" extra that award.Initializer puts.
 */
public abstract class AwardsActivityBase<B extends ViewDataBinding, VM extends BaseAwardViewModel> extends BaseActivity {

    private final int layoutId;
    protected B binding;
    protected VM viewModel;

    protected AwardsActivityBase(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract VM createViewModel();

    /**
     * Gives the view model to the binding and starts the first load.
     */
    protected abstract void bindAndLoad();

    /**
     * The list whose pull an answer of the view model ends.
     */
    protected abstract PullToRefreshListView getRefreshView();

    /**
     * Called after the title is set, before the view model is made.
     */
    protected void setUpActionBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, layoutId);
        // A missing extra gives 0, which takes the generic name and category 0.
        int type = getIntent().getIntExtra("t", 0);
        getActionBarDelegate().setLeftBackVisible(true);
        // The action bar delegate is made in BaseActivity.onCreate, so it exists only after
        // super.onCreate.
        getActionBarDelegate().setTitleResId(LotteryTypeUtils.getLotteryNameRes(type));
        // The view model does not exist yet, so listeners set here must read viewModel only when
        // clicked.
        setUpActionBar();
        viewModel = createViewModel();
        // The trend is set before bindAndLoad, so it is in place before the first load starts.
        viewModel.setTrend(type, viewModel.buildTrendUrl(type));
        bindAndLoad();
    }

    /**
     * Every answer of the view model ends a pull that is under way.
     */
    @Override
    public boolean onInterceptEvent(int eventId, Object extParams) {
        // Every event, including the back event -9000, ends the pull before it is passed on.
        // getRefreshView must not return null.
        getRefreshView().onRefreshComplete();
        return super.onInterceptEvent(eventId, extParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // The guard covers a destroy that comes before createViewModel has run.
            viewModel.onDestroy();
        }
    }
}

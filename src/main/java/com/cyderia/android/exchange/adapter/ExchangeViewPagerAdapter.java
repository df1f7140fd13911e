/*
 * Supplies one pager page per tag in an ExchangeProductListInfo. Each page is backed by its own
 * ExchangeProductListViewModel, and that model's root view is the page. setInfo must run first: it
 * destroys the previous view models, builds one per tag, stores the info and calls
 * notifyDataSetChanged, which makes getItemPosition report every existing page as gone.
 * instantiateItem fills a page only while its view model is empty. Page 0 reuses the products
 * already carried in the info, and every other page starts loading from page "1". reloadItem
 * resets one page's tag, page number and filter.
 */
package com.cyderia.android.exchange.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.product.data.ExchangeProductListInfo;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.viewmodel.ExchangeProductListViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ExchangeViewPagerAdapter extends PagerAdapter {

    /**
     * Index-aligned with info.tagList; setInfo keeps both lists the same length, which
     * instantiateItem and reloadItem rely on.
     */
    private List<ExchangeProductListViewModel> viewModels = new ArrayList<>();
    private ExchangeProductListInfo info;
    private Context context;
    /**
     * How many upcoming getItemPosition calls should still answer POSITION_NONE.
     */
    private int pendingRefreshCount = 0;

    public ExchangeViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // There are no pages until setInfo has stored an info with a tag list.
        return info == null || info.tagList == null ? 0 : info.tagList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // instantiateItem returns the page view itself, so it can be removed directly; its view
        // model stays in viewModels for reuse.
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // One POSITION_NONE answer is armed per current page before the pager starts asking; for
        // example, 5 tags gives 5.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    // After a data change, every page is reported as gone once so the pager rebuilds it.
    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            --pendingRefreshCount;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Assumes setInfo has filled viewModels. An empty view model means the page still needs
        // content, so revisiting a loaded page does not reload it.
        final ExchangeProductListViewModel vm = viewModels.get(position);
        ProductTagItem tag = this.info.tagList.get(position);
        // Page 0 shows the first product page that arrived together with the tag list instead of
        // fetching it again.
        if (position == 0) {
            if (vm.getItemCount() == 0) {
                if (info.productList != null && info.productList.size() > 0) {
                    // Without a further page, only pulling from the start stays enabled.
                    if (!info.hasNextPage) {
                        vm.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    vm.progressInfo.status.set(ProgressInfo.Status.stop);
                    vm.setTag(tag.tagInDb);
                    vm.setHasMore(this.info.hasNextPage);
                    if (this.info.hasNextPage) {
                        // Continues from the page after info.pageIndex, so the next load does not
                        // repeat the preloaded products.
                        vm.setCurrentPage(vm.nextPage(this.info.pageIndex));
                    }
                    vm.appendProducts(info.productList);
                } else {
                    // With no preloaded products, page 0 fetches its first page like any other
                    // page.
                    if (position < this.info.tagList.size()) {
                        vm.setTag(tag.tagInDb);
                        vm.setCurrentPage(String.valueOf("1"));
                        vm.loadProducts(false);
                    }
                }
            }
        } else {
            // Other pages load their first page lazily, the first time the pager creates them.
            if (vm.getItemCount() == 0 && position < this.info.tagList.size()) {
                vm.setTag(tag.tagInDb);
                if (vm.getItemCount() == 0) {
                    vm.setCurrentPage(String.valueOf("1"));
                    vm.loadProducts(false);
                }
            }
        }

        View view = vm.getRootView();
        try {
            // A View can have only one parent, and addView rejects a view that already has one, so
            // a root view still attached elsewhere is detached first.
            if (view.getParent() == null) {
                container.addView(view);
            } else {
                ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
            }
        } catch (Exception e) {
            // A failure while attaching is only printed; the view is still returned as the page
            // object.
            e.printStackTrace();
        }
        return view;
    }

    public ExchangeProductListInfo getInfo() {
        return info;
    }

    public void setInfo(ExchangeProductListInfo info) {

        // Null or empty tag lists are ignored, so the current pages stay as they are.
        if (info == null || info.tagList == null || info.tagList.size() == 0) {
            return;
        }

        // Empties the lists of the previously stored info object, also for anyone else holding it;
        // this is skipped when the same object is passed again.
        if (this.info != null && this.info != info) {
            if (this.info.tagList != null) {
                this.info.tagList.clear();
            }
            if (this.info.productList != null) {
                this.info.productList.clear();
            }
        }

        // Old view models are destroyed before being replaced by one new model per tag.
        if (viewModels.size() > 0) {
            for (ExchangeProductListViewModel vm : viewModels) {
                vm.onDestroy();
            }
            viewModels.clear();
        }

        int count = info.tagList.size();
        for (int i = 0; i < count; i++) {
            // The context is cast to IEventService, so it must implement that interface or a
            // ClassCastException is thrown.
            ExchangeProductListViewModel vm = new ExchangeProductListViewModel(context, (IEventService) context, info.tagList.get(i));
            vm.setTagItems(info.tagList);
            viewModels.add(vm);
        }

        // info is stored only after viewModels is rebuilt, so getCount and instantiateItem see
        // matching sizes when the pager refreshes.
        this.info = info;
        notifyDataSetChanged();
    }

    public void reloadItem(int position) {
        // Pages 0 and 1 and out-of-range positions are left untouched; this.info must already be
        // set.
        if (position == 0 || position == 1 || position >= this.info.tagList.size()) {
            return;
        }
        final ExchangeProductListViewModel vm = viewModels.get(position);
        vm.setTag(this.info.tagList.get(position).tagInDb);
        vm.setCurrentPage(String.valueOf("1"));
        vm.resetToDefaultFilter();
    }
}

/*
 * Connects the views of the exchange product list layout to an ExchangeProductMainViewModel using
 * Android data binding. The constructor finds ten view slots in the inflated hierarchy, stores
 * them as fields and marks the whole binding dirty. setViewModel stores the model and sets a dirty
 * bit. Later, executeBindings reads and clears the flags under a lock and passes the model's
 * progress info and banner select listener to the banner and progress views. The long bitmask in
 * mDirtyFlags, guarded by synchronizing on the instance, is the only state shared between the
 * setters and the rebind pass.
 */
package com.cyderia.android.exchange;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.viewmodel.ExchangeProductMainViewModel;
import com.cyderia.android.exchange.widget.ExchangeCateChooseView;
import com.cyderia.android.exchange.widget.ExchangeTabBar;

public class ExchangeProductListDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indexes. It lists only slots 3 to 9, which get no values bound. Slots
     * 0 to 2 (root, banner, progress) are the bound views, and the constructor clears their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final BeansBannerView bannerView;
    public final ImageView arrowImageView;
    public final RelativeLayout arrowLayout;
    public final ExchangeCateChooseView cateChooseView;
    public final LinearLayout containerContent;
    public final TextView maskView;
    public final CustomProgress progress;
    public final ExchangeTabBar tabBar;
    public final ViewPager viewPager;
    private final LinearLayout rootLayout;
    private ExchangeProductMainViewModel mViewModel;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it. Bit 0x1 marks a
     * new view model and bit 0x2 marks a full invalidation. executeBindings does the same work
     * when either bit is set, using mask 0x3.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(com.taobao.caipiao.R.id.exchange_container_content, 3);
        sViewsWithIds.put(com.taobao.caipiao.R.id.exchange_container_tab_bar, 4);
        sViewsWithIds.put(com.taobao.caipiao.R.id.exchange_container_mask, 5);
        sViewsWithIds.put(com.taobao.caipiao.R.id.exchange_container_arraw_layout, 6);
        sViewsWithIds.put(com.taobao.caipiao.R.id.exchange_container_arraw_imageview, 7);
        sViewsWithIds.put(com.taobao.caipiao.R.id.exchange_container_viewpager, 8);
        sViewsWithIds.put(com.taobao.caipiao.R.id.exchange_container_cate_choose_view, 9);
    }

    public ExchangeProductListDatabinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bannerView = (BeansBannerView) bindings[1];
        this.bannerView.setTag(null);
        this.arrowImageView = (ImageView) bindings[7];
        this.arrowLayout = (RelativeLayout) bindings[6];
        this.cateChooseView = (ExchangeCateChooseView) bindings[9];
        this.containerContent = (LinearLayout) bindings[3];
        this.maskView = (TextView) bindings[5];
        this.progress = (CustomProgress) bindings[2];
        this.progress.setTag(null);
        this.tabBar = (ExchangeTabBar) bindings[4];
        this.viewPager = (ViewPager) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests an initial rebind before any model is set. With a null model, both adapters
        // receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 bit is dropped. That loses nothing,
            // because either bit triggers identical work.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model before setting the dirty bit so the next executeBindings() reads the new value; 58 is
     * passed to notifyPropertyChanged unchanged.
     */
    public void setViewModel(ExchangeProductMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 as the local field count, so no observables are tracked.
        // Changes inside the view model never rebind on their own; only setViewModel or
        // invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step. A setViewModel that races with this
        // pass sets a fresh bit and requests another rebind, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgressInfo viewModelProgress = null;
        BeansBannerView.SelectListener viewModelSelectListener = null;
        com.cyderia.android.exchange.viewmodel.ExchangeProductMainViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

            // If the model is null, both locals stay null and are still handed to the adapters
            // below.
            if (viewModel != null) {
                // read viewModel.progress
                viewModelProgress = viewModel.progressInfo;
                // read viewModel.selectListener
                viewModelSelectListener = viewModel.beansSelectListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingAdapter.setSelectListener(this.bannerView, viewModelSelectListener);
            DataBindingAdapter.bindProgressInfo(this.progress, viewModelProgress);
        }
    }

    public static ExchangeProductListDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged "layout/content_exchange_0" is accepted. Any other tag, including null,
        // throws a RuntimeException that quotes the tag.
        if (!"layout/content_exchange_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeProductListDatabinding(bindingComponent, view);
    }
}

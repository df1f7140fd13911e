/*
 * Binds the fragment layout to WebFragmentViewModel: it holds the root RelativeLayout and the
 * PullToRefreshWebView and records pending changes in a bit mask. Bit 1 marks a change to the
 * observed useBwWebViewClient field, bit 2 a new view model and bit 4 a full invalidation. The
 * flags are set under a lock, and executeBindings takes a snapshot and clears them, then pushes
 * the refresh listener and the web view clients into the widget.
 */
package com.cyderia.android.web.fragment;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.PullToRefreshWebView;
import com.cyderia.android.web.databindadapter.DatabindingAdapter;
import com.cyderia.android.web.viewmodel.WebFragmentViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

public class WebViewFragmentDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds = null;

    private WebFragmentViewModel viewModel;

    private final RelativeLayout rootLayout;

    public final PullToRefreshWebView webView;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 4.
     */
    private long dirtyFlags = -1L;

    public WebViewFragmentDatabinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, localFieldId 0, which is used for
        // useBwWebViewClient.
        super(bindingComponent, root, 1);

        // Two bound views: index 0 is the root layout and index 1 is the web view.
        Object[] objects = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.webView = (PullToRefreshWebView) objects[1];
        this.webView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies inside both masks, 7 and 6, so the next pass rebinds both the listener
            // and the clients.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setViewModel(WebFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean ret = false;
        switch (localFieldId) {

            case 0:
                ret = onObservableChanged((ObservableField<Boolean>) object, fieldId);
                break;
        }
        return ret;
    }

    private boolean onObservableChanged(ObservableField<Boolean> observable, int fieldId) {
        switch (fieldId) {
            // A change to the whole observable sets only bit 1, which mask 7 includes and mask 6
            // does not, so only the web view clients are rebound.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during binding set new bits for
            // the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        WVUCWebViewClient viewclient = null;
        PullToRefreshBase.OnRefreshListener l = null;
        Boolean useBwWebClient = null;
        ObservableField<Boolean> useBwWebViewClient = null;
        WVWebViewClient wvWebViewClient = null;


        WebFragmentViewModel webFragmentViewModel = this.viewModel;
        if ((7 & dirtyFlags) != 0) {


            if (webFragmentViewModel != null) {
                viewclient = webFragmentViewModel.ucWebViewClient;

                useBwWebViewClient = webFragmentViewModel.useBwWebViewClient;
                wvWebViewClient = webFragmentViewModel.wvWebViewClient;
            }


            // Points slot 0 at the current observable field, so its later changes come back
            // through onFieldChange.
            updateRegistration(0, useBwWebViewClient);


            if (useBwWebViewClient != null) {
                useBwWebClient = useBwWebViewClient.get();
            }
            // The refresh listener is read only when the view model changed or everything was
            // invalidated.
            if ((6 & dirtyFlags) != 0) {


                if (webFragmentViewModel != null) {
                    l = webFragmentViewModel.refreshListener;
                }

            }

        }

        if ((6 & dirtyFlags) != 0) {
            DataBindingAdapter.setRefreshListener(this.webView, l);
        }
        if ((7 & dirtyFlags) != 0) {
            DatabindingAdapter.bindWebViewClient(this.webView, viewclient, wvWebViewClient, useBwWebClient.booleanValue());
        }
    }


    public static WebViewFragmentDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying the tag that layout inflation gives web_fragment_layout is
        // accepted; any other view throws.
        if ("layout/web_fragment_layout_0".equals(view.getTag())) {
            return new WebViewFragmentDatabinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }
}

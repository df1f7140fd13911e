/*
 * Abstract base for product card holders built on the product_list_item data-binding layout. The
 * constructor binds the layout to a new ProductListItemViewModel and calls onDestroy on it
 * whenever the card is detached from the window. Each bind records the position and passes the
 * product to the view model. It also loads a low-quality image sized for the image view and sends
 * taps to gotoPage, which subclasses supply.
 */
package com.cyderia.android.base.business.product.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.viewmodel.ProductListItemViewModel;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.databinding.ProductListItemBinding;
import com.cyderia.android.base.url.ImageUrlUtils;
import com.taobao.weex.dom.WXImageQuality;

public abstract class ProductListItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<ProductInfo>{

    /**
     * Created once in the constructor and used for the whole life of the holder.
     */
    protected ProductListItemBinding mProductListItemBinding;
    protected ProductListItemViewModel mProductListItemViewModel;
    /**
     * Position from the latest bind, read by subclasses in gotoPage.
     */
    protected int mPosition;


    public ProductListItemViewHolder(View itemView) {
        super(itemView);
        // The cast assumes the item view was inflated from the layout that generates
        // ProductListItemBinding.
        mProductListItemBinding = (ProductListItemBinding) DataBindingUtil.bind(itemView);
        mProductListItemViewModel = new ProductListItemViewModel(itemView.getContext());
        mProductListItemBinding.setViewModel(mProductListItemViewModel);
        mProductListItemBinding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The view model is cleaned up on every detach. The same instance is kept and
                // bound again if the holder is reused.
                mProductListItemViewModel.onDestroy();
            }
        });
    }


    @Override
    public void bindDataToBinder(final ProductInfo productInfo, final int position, int adapterPosition) {

        mPosition = position;
        // The listener is reset on every bind, so a reused card opens the product it currently
        // shows.
        mProductListItemBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPage(mProductListItemBinding.getRoot().getContext(),productInfo);
            }
        });
        // The product is passed even when it is null; only the image step below checks for null.
        mProductListItemViewModel.bindProduct(productInfo,position,adapterPosition);
        // With no product or an empty picUrl, no image request is made.
        if(productInfo != null && !TextUtils.isEmpty(productInfo.picUrl)) {
            AnyImageViewParam param = new AnyImageViewParam();
            // The URL is adjusted for the image view's size at low quality, then turned into a
            // full address through the environment config before rendering.
            String url = ImageUrlUtils.getUrlForView(mProductListItemBinding.imageView, productInfo.picUrl, WXImageQuality.LOW, true);
            param.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(url)));
            mProductListItemBinding.imageView.render(param);
        }

    }

    /**
     * Called on tap with the card's context and the product from the latest bind; each subclass
     * chooses the destination.
     */
    public abstract void gotoPage(Context context,ProductInfo productInfo);
}

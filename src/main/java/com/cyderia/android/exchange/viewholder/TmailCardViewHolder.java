/*
 * Shows a product as a card in a two-column grid and binds it through a per-holder view model,
 * which is destroyed when the view detaches. The card and image size are set once in the
 * constructor from the screen width. The horizontal margins are set on each bind, because they
 * depend on which column the bound position falls in.
 */
package com.cyderia.android.exchange.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.exchange.databinding.ExchangeItemTmailCardBinding;
import com.cyderia.android.exchange.viewmodel.TmailCardViewModel;

public class TmailCardViewHolder extends RecyclerView.ViewHolder implements IDataBinder<ProductInfo> {
    private ExchangeItemTmailCardBinding mBinding;
    private TmailCardViewModel mViewModel;

    public TmailCardViewHolder(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);

        // Card width is 44/108 of the screen width, and the image height keeps a 27:44 ratio to
        // it; e.g. a 1080 px screen gives a 440 px width and a 270 px image height.
        int itemWidth = (int) (GlobalService.getScreenWidth() * 44f / 108f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.imageView.getLayoutParams();
        marginLayoutParams.height = (int) (itemWidth * 27f / 44f);
        marginLayoutParams.width = itemWidth;
        mBinding.contentLayout.getLayoutParams().width = itemWidth;

        mViewModel = new TmailCardViewModel(itemView.getContext());
        mBinding.setViewModel(mViewModel);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mViewModel.onDestroy();
            }
        });
    }

    @Override
    public void bindDataToBinder(ProductInfo data, int position, int type) {
        mViewModel.bindProduct(data, position);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.contentLayout.getLayoutParams();
        // The base margin is a third of 20/108 of the screen width; on 1080 px that is 200/3,
        // truncated to 66. Even positions get 66 on the left and 33 on the right, odd ones the
        // reverse. The outer edges thus get 66, and the gap between two cards is 33 + 33 = 66.
        int margin = (int) (GlobalService.getScreenWidth() * 20f / 108f / 3f);
        if (position % 2 == 0) {
            layoutParams.rightMargin = margin / 2;
            layoutParams.leftMargin = margin;
        } else {
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin / 2;
        }
    }
}

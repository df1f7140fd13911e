/*
 * Shows a bottom-sheet dialog for choosing a product sku. showDialog binds the inflated layout to
 * a new SkuSelectorDialogViewModel, gives it the confirm text, listener and product, then builds
 * the dialog through SkuBuilder with that layout as its footer. When the context is an
 * IEventService, the dialog registers as a child interceptor so event 120 closes it, and it
 * unregisters on dismiss. The view model is destroyed when the dialog's content view leaves the
 * window.
 */
package com.cyderia.android.exchange.sku;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.databinding.SkuSelectorDialogBinding;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

public class SkuSelectorDialog extends CustomBottomDialog implements IEventInterceptor {
    private IEventService eventService;

    public SkuSelectorDialog(Context context, int theme) {
        super(context, theme);
        // Only event-service contexts get interception; with any other context, event 120 never
        // reaches this dialog.
        if (context instanceof IEventService) {
            eventService = (IEventService) context;
            eventService.addChildInterceptor(this);
        }
        // Unregistering on dismiss also covers dismissals that do not come through event 120.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != eventService) {
                    eventService.removeChildInterceptor(SkuSelectorDialog.this);
                }
            }
        });
    }

    @Override
    public boolean onInterceptEvent(int code, Object arguments) {
        boolean handled = false;

        // 120: close dialog
        if (120 == code) {
            // Throwables from dismiss or unregistering are swallowed, and the event is still
            // reported as handled.
            try {
                dismiss();
                if (null != eventService) {
                    eventService.removeChildInterceptor(this);
                }
            } catch (Throwable ignore) {
            }
            handled = true;
        }
        // Any code other than 120 returns false so that other interceptors can handle it.
        return handled;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public static void showDialog(Context context, final ProductInfo productInfo, String confirmText, ISkuConfirmListener confirmListener) {
        SkuSelectorDialogBinding binding = (SkuSelectorDialogBinding) DataBindingUtil.bind(View.inflate(context, R.layout.sku_selector_dialog, null));
        final SkuSelectorDialogViewModel viewModel = new SkuSelectorDialogViewModel(context);
        binding.setViewModel(viewModel);
        // The confirm text and listener are set before bind, so the first refresh already has
        // them.
        viewModel.setConfirm(confirmText, confirmListener);

        // bind runs before the dialog is built, so the initial value statuses, selection text and
        // price come straight from productInfo.
        viewModel.bind(productInfo);

        SkuBuilder builder = new SkuBuilder(context);
        builder.setFooterView(binding.getRoot());
        builder.setHideFirstChild(View.GONE);

        final SkuSelectorDialog dialog = builder.build();
        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        // The sheet takes the dialog's full maximum height.
        layoutParams.height = dialog.getMaxHeight();

        // This ties the view model's lifetime to the content view; errors from onDestroy are
        // ignored so detaching cannot throw.
        dialog.getContentView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                try {
                    viewModel.onDestroy();
                } catch (Throwable ignore) {
                }
            }
        });

        dialog.show();
    }

    /**
     * Both createDialog and build return a SkuSelectorDialog styled with bottomDialogStyle, so the
     * base Builder's createDialog yields this subclass.
     */
    public static class SkuBuilder extends Builder {
        @Override
        public CustomBottomDialog createDialog() {
            return build();
        }

        public SkuBuilder(Context context) {
            super(context);
        }

        public SkuSelectorDialog build() {
            SkuSelectorDialog dialog = new SkuSelectorDialog(context, R.style.bottomDialogStyle);
            // The cast relies on buildContent returning the same dialog instance it was given.
            return (SkuSelectorDialog) buildContent(dialog);
        }
    }
}

/*
 * Bottom dialog that closes itself on payment events from the default EventBus. The constructor
 * registers it with the bus and, when the context is an IEventService, as a child interceptor that
 * never consumes events; dismiss unregisters it from the bus. onEventMainThread handles event -207
 * by reporting success with an optional Long to the pay result listener and then dismissing, and
 * event -210 by dismissing only.
 */
package com.cyderia.android.base.business.coupon;

import android.content.Context;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

import de.greenrobot.event.EventBus;

public class CouponBottomPayDialog extends CustomBottomDialog implements IEventInterceptor {

    private IEventService eventService;

    private BuyCouponDialogViewModel.IPayResultListener payResultListener;

    public CouponBottomPayDialog(Context context, int theme) {
        super(context, theme);
        EventBus.getDefault().register(this);
        // With any other context no interceptor is registered, and eventService stays null.
        if (context instanceof IEventService) {
            eventService = (IEventService) context;
            eventService.addChildInterceptor(this);
        }
    }

    public void setPayResultListener(BuyCouponDialogViewModel.IPayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    @Override
    public boolean onInterceptEvent(int eventCode, Object payloadData) {
        return false;
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    public void onEventMainThread(SimpleEvent event) {
        if (-207 == event.getEventId()) {
            try {
                if (payResultListener != null) {
                    if (event.getData() != null) {
                        // The payload must be a Long. Any other type throws ClassCastException,
                        // which the empty catch swallows, so the dismiss below is skipped.
                        payResultListener.onPayFinished(true, (Long) event.getData());
                    } else {
                        // A null payload reports success with 0.
                        payResultListener.onPayFinished(true, 0L);
                    }
                }
                this.dismiss();
            } catch (Exception e) {
            }
            return;
        }
        if (-210 == event.getEventId()) {
            this.dismiss();
            return;
        }
    }

    public static class BuilderExtend extends Builder {

        @Override
        public CustomBottomDialog createDialog() {
            return create();
        }

        public BuilderExtend(Context context) {
            super(context);
        }

        public CouponBottomPayDialog create() {
            CouponBottomPayDialog bottomDialog = new CouponBottomPayDialog(context, R.style.bottomDialogStyle);
            return (CouponBottomPayDialog) buildContent(bottomDialog);
        }
    }

}

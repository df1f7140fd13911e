/*
 * A compound LinearLayout that inflates exchange_state_view into itself and switches between two
 * child panels, a dashboard and a logistic view. Both constructors run initView before returning,
 * so the panel fields are set before any show method can be called. Each show method makes its own
 * panel VISIBLE and the other GONE, so after either call exactly one of the two panels is visible.
 */
package com.cyderia.android.exchange.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyderia.android.exchange.R;

public class ExchangeStateView extends LinearLayout {
    private Context mContext;
    private View rootView;
    private View mDashboardView;
    private View mLogisticView;

    public enum ExchangeState {
        PREPARE_SEND,
        PREPARE_RECEIVE,
        ON_THE_WAY,
        FINISH
    }

    public ExchangeStateView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ExchangeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so both lookups search this view's own children.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.exchange_state_view, ExchangeStateView.this);
        mDashboardView = rootView.findViewById(R.id.exchange_state_view_dashboard);
        mLogisticView = rootView.findViewById(R.id.exchange_state_view_logistic);
    }

    public void setViewModel() {
    }

    public void showStateDashBoard() {
        mDashboardView.setVisibility(View.VISIBLE);
        mLogisticView.setVisibility(View.GONE);
    }

    public void showLogistic() {
        mLogisticView.setVisibility(View.VISIBLE);
        mDashboardView.setVisibility(View.GONE);
    }
}

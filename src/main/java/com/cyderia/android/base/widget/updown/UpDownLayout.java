/*
 * Inflates the stepper's layout into itself and wires the minus and plus buttons to an
 * UpDownViewModel that it owns. The view model holds the count, the bounds and the listener. This
 * layout only copies the count into its text view after the view model reports an accepted change.
 * Until setDataWrapper is called, the buttons do nothing, because change returns false while no
 * data is set.
 */
package com.cyderia.android.base.widget.updown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.R;

/**
 * Quantity stepper: a label, a minus button, the count and a plus button.
 */
public class UpDownLayout extends LinearLayout {
    private final UpDownViewModel viewModel = new UpDownViewModel();
    private final TextView labelView;
    private final TextView countView;

    public UpDownLayout(Context context) {
        this(context, null);
    }

    public UpDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the inflated children become children of this layout, so
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.base_up_down_layout, this, true);
        labelView = (TextView) findViewById(R.id.up_down_label);
        countView = (TextView) findViewById(R.id.up_down_count);
        findViewById(R.id.up_down_minus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // change returns false when the new count falls outside [min, max] or the listener
                // refuses it, and then the text keeps the old count. For example, with count 3,
                // step 1 and min 3, minus asks for 2, which fails the min check, so nothing is
                // redrawn.
                if (viewModel.change(UpDownViewModel.KEY_DOWN)) {
                    showCount();
                }
            }
        });
        findViewById(R.id.up_down_plus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.change(UpDownViewModel.KEY_UP)) {
                    showCount();
                }
            }
        });
    }

    public void setChangedListener(UpDownViewModel.IUpDownVMListener listener) {
        viewModel.setListener(listener);
    }

    public void setDataWrapper(UpDownViewModel.DataWrapper dataWrapper) {
        if (dataWrapper == null) {
            return;
        }
        viewModel.setDataWrapper(dataWrapper);
        // A resource id of 0 means no label, so the label keeps the text from the layout.
        if (dataWrapper.textResId != 0) {
            labelView.setText(dataWrapper.textResId);
        }
        // The view model resets the count to dataWrapper.value without asking the listener, so the
        // text is refreshed here unconditionally.
        showCount();
    }

    /**
     * Shows quantity when the listener permits it; key tells where it comes from (2: set by code).
     */
    public void setCount(int quantity, int key) {
        // When data is set, the quantity is also checked against min and max. The listener's
        // onBidChange runs inside viewModel.setCount, so it sees the new count before this text
        // shows it.
        if (viewModel.setCount(quantity, key)) {
            showCount();
        }
    }

    private void showCount() {
        countView.setText(String.valueOf(viewModel.getCount()));
    }
}

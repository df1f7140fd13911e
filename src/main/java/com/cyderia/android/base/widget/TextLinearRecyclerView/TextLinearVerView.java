/*
 * Builds one row per info: it inflates text_linear_cell, binds a fresh cell view model from the
 * overridable factory and adds the row. Each initView call clears the list and rebuilds it from
 * scratch.
 */
package com.cyderia.android.base.widget.TextLinearRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyderia.android.base.R;
import com.cyderia.android.base.databinding.TextLinearCellBinding;
import com.cyderia.android.widget.data.TextLinearVerCellInfo;

import java.util.List;

/**
 * A vertical list of text cells (layout text_linear_cell), one per info, each bound to its own
 * cell view model.
 */
public class TextLinearVerView extends LinearLayout {

    public TextLinearVerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TextLinearVerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The view model of one cell; subclasses give their own cell behaviour.
     */
    protected TextLinearCellViewModel createCellViewModel(Context context) {
        return new TextLinearCellViewModel(context);
    }

    public void initView(List<TextLinearVerCellInfo> infos) {
        removeAllViews();
        // A null list leaves the view empty after clearing, as an empty list does.
        if (infos == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (TextLinearVerCellInfo info : infos) {
            // With attachToRoot false the row gets this layout's params and is added explicitly
            // below.
            View cell = inflater.inflate(R.layout.text_linear_cell, this, false);
            TextLinearCellBinding binding = TextLinearCellBinding.bind(cell, null);
            TextLinearCellViewModel viewModel = createCellViewModel(getContext());
            viewModel.bindInfo(info);
            binding.setViewModel(viewModel);
            // Pending bindings run now, so the row shows its values as soon as it is added.
            binding.executePendingBindings();
            addView(cell);
        }
    }
}

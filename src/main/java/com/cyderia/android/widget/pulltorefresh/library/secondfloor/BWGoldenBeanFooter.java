/*
 * A load-more footer whose single label is chosen by the load-more state. It starts in the NONE
 * state.
 */
package com.cyderia.android.widget.pulltorefresh.library.secondfloor;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyderia.android.widget.R;

/**
 * Bean footer: a label that follows the load-more state.
 */
public class BWGoldenBeanFooter extends TBLoadMoreFooter {
    private final TextView mText;

    public BWGoldenBeanFooter(Context context) {
        super(context);
        // The layout is inflated into this view itself, so the label is found by id right after.
        LayoutInflater.from(context).inflate(R.layout.widget_golden_bean_load_more_footer, this, true);
        mText = (TextView) findViewById(R.id.load_more_footer_text);
        // Sets the starting label, so the footer never shows empty text.
        changeToState(LoadMoreState.NONE);
    }

    @Override
    public void changeToState(LoadMoreState state) {
        // Any state besides RELEASE_TO_LOAD and LOADING, including NONE, shows the
        // pull-to-load-more text.
        switch (state) {
            case RELEASE_TO_LOAD:
                mText.setText(R.string.try_to_release);
                break;
            case LOADING:
                mText.setText(R.string.do_loading);
                break;
            default:
                mText.setText(R.string.pull_to_loadmore);
                break;
        }
    }
}

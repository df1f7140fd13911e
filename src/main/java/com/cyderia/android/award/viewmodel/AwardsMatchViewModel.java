/*
 * Base for the match award screens. It holds the adapter that subclasses assign, a content
 * visibility flag and a two-way pull listener. Pulling down stamps the header with the current
 * time and calls loadNewer; pulling up calls loadOlder, so each subclass decides how pages are
 * fetched and merged.
 */
package com.cyderia.android.award.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.format.DateUtils;
import android.widget.FrameLayout;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.adapter.JCMatchAwardsAdapter;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

public abstract class AwardsMatchViewModel extends BaseAwardViewModel {
    public JCMatchAwardsAdapter adapter;
    public ObservableField<Boolean> contentVisible = new ObservableField<>(false);
    /**
     * Read by subclasses when a result arrives: 0 replaces the sections, 1 puts newer ones in
     * front and 2 adds older ones at the end.
     */
    protected int loadMode;

    public AwardsMatchViewModel(Context context, ILocalEventService eventService) {
        super(context, eventService);
    }

    /**
     * Only turns content on when the adapter has rows; an empty adapter leaves the flag as it was.
     */
    protected void showContent() {
        if (!adapter.isEmpty()) {
            contentVisible.set(true);
        }

    }
    protected void hideContent(){
        contentVisible.set(false);
    }

    public PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase
            .OnRefreshListener2<FrameLayout>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME |
                            DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            loadNewer();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            loadOlder();
        }
    };
public abstract void loadNewer();
    public abstract void loadOlder();

    /**
     * Subclasses return false while a request is in flight.
     */
    public abstract boolean isIdle();
}

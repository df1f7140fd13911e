/*
 * PagerAdapter that shows up to five activity cards, each rendered by a card view model whose root
 * view is the page. setActivityInfos keeps the card view models in step with the list, reusing
 * existing ones. notifyDataSetChanged then makes the pager rebuild each current page once through
 * getItemPosition.
 */
package com.cyderia.android.home.view.view.neverlose;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.android.base.core.Logger;
import com.cyderia.android.home.data.NeverLoseActivityInfo;
import com.cyderia.android.home.viewmodel.neverlose.HomeNeverLoseCardViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeNeverLoseViewAdapter extends PagerAdapter {
    private Context context;

    private List<NeverLoseActivityInfo> activityInfos;

    private List<HomeNeverLoseCardViewModel> cardViewModels;

    public HomeNeverLoseViewAdapter(Context context) {
        this.context = context;
        // Card view models persist across updates, and this list only grows.
        cardViewModels = new ArrayList<>(5);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (activityInfos != null) {
            // Limited to 5: eight activities give 5 pages, and a null list gives 0.
            count = activityInfos.size() > 5 ?
                    5 : activityInfos.size();
        }

        return count;
    }

    public boolean setActivityInfos(List<NeverLoseActivityInfo> activityInfos) {
        boolean result = false;
        // A null or empty list is ignored and returns false, so the old cards and count stay in
        // place.
        if (activityInfos == null || activityInfos.isEmpty()) {
            return result;
        } else {
            for (int i = 0; i < activityInfos.size() && i < 5; i++) {
                // Creates a card view model only for a slot not yet filled and updates the others;
                // going from 3 to 5 items updates 3 and adds 2.
                if (cardViewModels.size() < i + 1) {
                    HomeNeverLoseCardViewModel cardViewModel = new HomeNeverLoseCardViewModel(context);
                    cardViewModel.updateCard(activityInfos.get(i));
                    cardViewModels.add(cardViewModel);

                } else {
                    cardViewModels.get(i).updateCard(activityInfos.get(i));
                }
            }

            this.activityInfos = activityInfos;

            notifyDataSetChanged();
            result = true;
        }

        return result;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The page object is the card's root view, removed first from any old parent because a
        // view can have only one parent.
        View view = cardViewModels.get(position).getRootView();
        try {
            if (view.getParent() == null) {
                container.addView(view);
            } else {
                ((ViewGroup) (view.getParent())).removeView(view);
                container.addView(view);
            }
        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Number of getItemPosition calls still to answer POSITION_NONE after a change, so each
     * current page is destroyed and recreated once.
     */
    private int pendingRefreshCount = 0;

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        Logger.logDebug(TAG, "getItemPosition");
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    private static final String TAG = "HomeNeverLoseViewAdapter";
}

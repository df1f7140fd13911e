/*
 * Shows notices in a vertical carousel. init casts the data to a list of ImgInfo, removes notices
 * with empty titles, and hides the view and returns false if none remain or the cast fails.
 * Otherwise it inflates the home_msg_view layout into itself, builds one bound item view per
 * notice and gives that list to a HomeNoticeModel bound to the layout. The carousel plays or
 * pauses with changes in visibility and window focus, acting on the binding root cast to
 * VertivalCarouselView. Detaching destroys the notice model, and each item's view model is
 * destroyed when its own view detaches.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.HomeMsgViewBinding;
import com.cyderia.android.home.databinding.NoticeItemBinding;
import com.cyderia.android.home.viewmodel.notice.HomeNoticeModel;
import com.cyderia.android.home.viewmodel.notice.NoticeItemViewModel;
import com.cyderia.android.widget.carouselview.VertivalCarouselView;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeMsgView extends VertivalCarouselView {
    private Context mContext;
    private Object mDataObj;

    private HomeMsgViewBinding mHomeMsgViewBinding;
    private HomeNoticeModel mHomeNoticeModel;
    private List<ImgInfo> mNoticeInfolist;

    public HomeMsgView(Context context, Object dataObj) {
        super(context);
        mContext = context;
        mDataObj = dataObj;
    }

    /**
     * On success, unlike the other blocks, it does not set the view VISIBLE; the view keeps
     * whatever visibility it had.
     */
    public boolean init() {
        try {
            // The cast returns the caller's own list, so the title filtering below also removes
            // entries from mDataObj.
            mNoticeInfolist = parse(mDataObj);
        } catch (Exception e) {
            setVisibility(View.GONE);
            return false;
        }
        if (null == mNoticeInfolist || mNoticeInfolist.size() ==0){
            setVisibility(View.GONE);
            return false;
        }
        /**
         * 至少要有一条消息展示
         */
        Iterator<ImgInfo> iterator = mNoticeInfolist.iterator();
        // Example: titles "A", "" and null give one entry, because TextUtils.isEmpty is true for
        // both the empty and the null title.
        while(iterator.hasNext()){
            ImgInfo info = iterator.next();
            if(TextUtils.isEmpty(info.getTitle())){
                iterator.remove();
            }
        }

        // Reached when every notice had an empty title.
        if (null == mNoticeInfolist || mNoticeInfolist.size() ==0){
            setVisibility(View.GONE);
            return false;
        }

        // The binding is created before the item views. The carousel play and pause calls rely on
        // this layout's root being a VertivalCarouselView.
        mHomeMsgViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.home_msg_view, this, true);
        mHomeNoticeModel = new HomeNoticeModel(mContext, generateViewList(mNoticeInfolist));
        mHomeMsgViewBinding.setViewModel(mHomeNoticeModel);
        return true;
    }

    private List<ImgInfo> parse(Object dataObj) {
        return (List<ImgInfo>) dataObj;
    }

    /**
     * Returns null for null or empty input; init calls it only with a non-empty list. Each item is
     * inflated with this view as the parent for layout params but not attached, leaving attachment
     * to the carousel model.
     */
    private List<View> generateViewList(List<ImgInfo> data) {
        List<View> viewList = null;
        if (data != null && data.size() != 0) {
            viewList = new ArrayList<>();
            for (ImgInfo item : data) {
                NoticeItemBinding noticeItemBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(getContext()), R.layout.notice_item,
                        this, false);
                final NoticeItemViewModel noticeItemViewModel = new NoticeItemViewModel(mContext, item);
                noticeItemBinding.setViewModel(noticeItemViewModel);

                // Attaching does nothing. Each item's view model is destroyed when its own root
                // leaves the window, independently of the notice model.
                noticeItemBinding.getRoot().addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        noticeItemViewModel.onDestroy();
                    }
                });
                View view = noticeItemBinding.getRoot();
                viewList.add(view);
            }
        }

        return viewList;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (mHomeMsgViewBinding != null) {
            if (View.VISIBLE == visibility) {
                ((VertivalCarouselView) mHomeMsgViewBinding.getRoot()).playCarousel();
            } else {
                ((VertivalCarouselView) mHomeMsgViewBinding.getRoot()).pauseCarousel();
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mHomeMsgViewBinding != null) {
            if (hasWindowFocus) {
                ((VertivalCarouselView) mHomeMsgViewBinding.getRoot()).playCarousel();
            } else {
                ((VertivalCarouselView) mHomeMsgViewBinding.getRoot()).pauseCarousel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeNoticeModel != null) {
            mHomeNoticeModel.onDestroy();
        }
    }
}

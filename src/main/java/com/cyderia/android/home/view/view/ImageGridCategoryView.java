/*
 * Shows a grid of category icons in a RecyclerView. initView sets a white background, a
 * FullyGridLayoutManager with the given column count, and an EasyRecyclerViewAdapter that binds
 * each ImgInfo through GridViewCategoryHolder. Only the list-taking constructor calls initView;
 * the others leave the view without a layout manager or adapter until initView is called.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.FullyGridLayoutManager;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewholder.GridViewCategoryHolder;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

/**
 * 分类图标
 */
public class ImageGridCategoryView extends RecyclerView {

    /**
     * Kept for creating the layout manager and adapter in initView.
     */
    private Context context;


    public ImageGridCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImageGridCategoryView(Context context) {
        super(context);
        this.context = context;
    }

    public ImageGridCategoryView(Context context, @Nullable AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ImageGridCategoryView(Context context, List<ImgInfo> list, int spanCount) {
        super(context);
        this.context = context;
        initView(list, spanCount);

    }

    /**
     * Each call builds a new layout manager and adapter, replacing the previous ones. Items are
     * added before setAdapter, so the first layout already sees the full list. setHasFixedSize
     * tells RecyclerView that item changes do not change the view's own size.
     */
    public void initView(List<ImgInfo> list, int spanCount) {
        setBackgroundColor(0xffffffff);
        setLayoutManager(new FullyGridLayoutManager(context, spanCount));
        EasyRecyclerViewAdapter adapter = new EasyRecyclerViewAdapter(context);
        adapter.addItemType(ImgInfo.class, GridViewCategoryHolder.class,
                                   R.layout.home_img_grid_category_item);
        setHasFixedSize(true);
        adapter.addAll(list);
        setAdapter(adapter);
    }

}

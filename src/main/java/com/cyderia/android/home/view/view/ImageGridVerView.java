/*
 * Shows a grid of icons with labels below them in a RecyclerView. initView uses a plain
 * GridLayoutManager with auto-measure enabled and an EasyRecyclerViewAdapter that binds each
 * ImgInfo through GridViewVerHolder. Only the list-taking constructor calls initView; the others
 * wait for an explicit call.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewholder.GridViewVerHolder;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

/**
 * 图标网格，竖着的字
 */
public class ImageGridVerView extends RecyclerView {

    /**
     * Kept for creating the layout manager and adapter in initView.
     */
    private Context context;


    public ImageGridVerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImageGridVerView(Context context) {
        super(context);
        this.context = context;
    }

    public ImageGridVerView(Context context, @Nullable AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ImageGridVerView(Context context, List<ImgInfo> list, int spanCount) {
        super(context);
        this.context = context;
        initView(list, spanCount);

    }

    /**
     * Auto-measure lets the grid size itself to its rows rather than to the parent. Each call
     * replaces the layout manager and adapter, and items are added before setAdapter so the first
     * layout sees them all.
     */
    public void initView(List<ImgInfo> list, int spanCount) {
        setBackgroundColor(0xffffffff);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        gridLayoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(gridLayoutManager);
        EasyRecyclerViewAdapter adapter = new EasyRecyclerViewAdapter(context);
        adapter.addItemType(ImgInfo.class, GridViewVerHolder.class, R.layout.home_img_grid_ver_item);
        setHasFixedSize(true);
        adapter.addAll(list);
        setAdapter(adapter);
    }

}

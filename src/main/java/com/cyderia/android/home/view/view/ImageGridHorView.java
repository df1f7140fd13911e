/*
 * Shows a grid of icons with labels beside them in a RecyclerView. initView sets a white
 * background, a FullyGridLayoutManager with the given column count, a GridDividerDecoration, and
 * an EasyRecyclerViewAdapter that binds each ImgInfo through GridViewHorHolder. Only the
 * list-taking constructor calls initView; the others wait for an explicit call.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.FullyGridLayoutManager;
import com.cyderia.android.base.GridDividerDecoration;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewholder.GridViewHorHolder;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

/**
 * 图标网格，横着的字
 */
public class ImageGridHorView extends RecyclerView {

    /**
     * Kept for creating the layout manager, adapter and divider in initView.
     */
    private Context context;


    public ImageGridHorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImageGridHorView(Context context) {
        super(context);
        this.context = context;
    }

    public ImageGridHorView(Context context, @Nullable AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ImageGridHorView(Context context, List<ImgInfo> list, int spanCount) {
        super(context);
        this.context = context;
        initView(list, spanCount);

    }

    /**
     * The layout manager and adapter are replaced on each call, but addItemDecoration appends, so
     * calling initView twice leaves two divider decorations. Items are added before setAdapter so
     * the first layout shows them all.
     */
    public void initView(List<ImgInfo> list, int spanCount) {
        setBackgroundColor(0xffffffff);
        setLayoutManager(new FullyGridLayoutManager(context, spanCount));
        EasyRecyclerViewAdapter adapter = new EasyRecyclerViewAdapter(context);
        adapter.addItemType(ImgInfo.class, GridViewHorHolder.class, R.layout.home_img_grid_hor_item);
        setHasFixedSize(true);
        addItemDecoration(new GridDividerDecoration(context, 2));
        adapter.addAll(list);
        setAdapter(adapter);
    }

}

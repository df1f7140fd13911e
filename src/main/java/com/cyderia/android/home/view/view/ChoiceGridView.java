package com.cyderia.android.home.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.TopicAnswer;
import com.cyderia.android.home.viewholder.ChoiceHorViewHolder;
import com.cyderia.android.home.viewholder.ChoiceVerViewHolder;

import java.util.List;

public class ChoiceGridView extends RecyclerView {

    private Context context;

    public ChoiceGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChoiceGridView(Context context) {
        super(context);
        this.context = context;
    }

    public ChoiceGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public ChoiceGridView(Context context, List<TopicAnswer> list, int column) {
        super(context);
        this.context = context;
        initView(list, column);
    }

    public void initView(List<TopicAnswer> list, int column) {

        for (TopicAnswer item : list) {
            item.setColumn(column);
        }

        int actualColumn = Math.max(1, Math.min(list.size(), column));

        GridLayoutManager gridLayoutManage = new GridLayoutManager(context, actualColumn);
        setLayoutManager(gridLayoutManage);

        setHasFixedSize(true);
        EasyRecyclerViewAdapter easyRecyclerViewAdapter = new EasyRecyclerViewAdapter(context);

        Boolean showVer = actualColumn == 1 ? false : true;

        if (showVer) {
            easyRecyclerViewAdapter.addItemType(TopicAnswer.class, ChoiceVerViewHolder.class, R.layout.choice_ver_item);
        } else {
            easyRecyclerViewAdapter.addItemType(TopicAnswer.class, ChoiceHorViewHolder.class, R.layout.choice_hor_item);
        }
        easyRecyclerViewAdapter.clear();
        easyRecyclerViewAdapter.addAll(list);
        setAdapter(easyRecyclerViewAdapter);
    }
}

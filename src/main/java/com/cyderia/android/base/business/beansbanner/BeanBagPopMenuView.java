/*
 * Builds a vertical stack of bean-bag rows from BeanBagMenuItem data, one inflated row per item
 * showing its count and time. setMenuContent rebuilds every row, and only the last row has its dot
 * hidden.
 */
package com.cyderia.android.base.business.beansbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.R;

import java.util.List;

/**
 * 描述：牛豆劵泡泡菜单栏
 */
public class BeanBagPopMenuView extends LinearLayout {
    private LayoutInflater mInflater;
    
    public BeanBagPopMenuView(Context context) {
        super(context);
        // Every constructor creates mInflater, so genListView can inflate rows.
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public BeanBagPopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams rootParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(rootParams);
    }

    public BeanBagPopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
    }

    public void setMenuContent(List<BeanBagMenuItem> menuItems) {
        genListView(menuItems);
    }
    
    public void genListView(List<BeanBagMenuItem> datas) {
        // A null or empty list returns before removeAllViews, so rows from the previous call stay
        // on screen.
        if(datas == null || datas.size() == 0) {
            return;
        }
        // Clears earlier rows so repeated calls replace the list instead of appending to it.
        removeAllViews();
        
        int size = datas.size();
        for(int i = 0; i < size; i++) {
            BeanBagMenuItem item = datas.get(i);
            // The row is inflated without a parent, so addView gives it this LinearLayout's
            // default layout params.
            View itemView = mInflater.inflate(R.layout.beanbag_popmenu_list_item, null);
            ((TextView)itemView.findViewById(R.id.beanbag_cnt_tv)).setText(item.count + "");
            ((TextView) itemView.findViewById(R.id.beanbag_time_tv)).setText(item.time);
            addView(itemView);
            // Only the final row hides its dot; with three items, rows 0 and 1 keep the dot and
            // row 2 loses it.
            if(i == size - 1) {
                itemView.findViewById(R.id.beanbag_dot).setVisibility(View.GONE);
            }
        }
    }

}

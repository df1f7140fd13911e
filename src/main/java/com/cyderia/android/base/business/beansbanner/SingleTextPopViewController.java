/*
 * Drives a dropdown of single-line text items shown in a PopupWindow under an anchor view. The
 * constructor inflates a ListView layout and puts it in a window of its own, replacing the one the
 * parent built. addSelectItems fills the item list that SelectAdapter reads, sets the highlighted
 * row and sizes the window from the longest text. A tap on a new row reports it to the item
 * listener and moves the highlight, and any tap closes the window 100 ms later. The show variants
 * differ only in their horizontal offset.
 */
package com.cyderia.android.base.business.beansbanner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyderia.android.base.R;
import com.cyderia.android.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：一列列表项的PopMenu控制器
 */
public class SingleTextPopViewController extends AbsPopmenuController implements AdapterView.OnItemClickListener
{
    private List<String> mSelectItems;
    /**
     * Highlighted row; onItemClick compares against it so tapping the current row again reports
     * nothing.
     */
    private int mLastPos;
    private ListView mListView;
    private LayoutInflater mInflater;
    public BaseAdapter adapter;
    /**
     * Last width from calculatePopwindowWidth, in pixels.
     */
    private int mWindowWidth;
    
    public SingleTextPopViewController(Context context)
    {
        super(context);
        mSelectItems = new ArrayList<String>();
        mInflater = LayoutInflater.from(context);
        mContentView =  mInflater.inflate(R.layout.pop_window_layout, null);
        mListView = (ListView) mContentView.findViewById(R.id.select_content_lv);
        adapter = new SelectAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The window from the parent constructor is replaced here, so outside touch, focus,
        // background and the dismiss forwarding are all set again on the new one.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if (mDismissListener != null)
                {
                    mDismissListener.onDismiss();
                }
            }
        });
        ColorDrawable cd = new ColorDrawable();
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setContentView(mContentView);
    }
    

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Tapping the highlighted row again skips the callback and redraw but still closes the
        // menu.
        if (position != mLastPos)
        {
            if (mItemSelectedListener != null) 
            {
                mItemSelectedListener.onSelected(position, mSelectItems.get(position));   
            }
            mLastPos = position;
            adapter.notifyDataSetChanged();
        }
        // Closing is posted 100 ms later on the tapped row; the isShowing check skips a window
        // that was already closed in the meantime.
        view.postDelayed(new Runnable() 
        {
            
            @Override
            public void run()
            {
                if (mPopupWindow.isShowing())
                {
                    mPopupWindow.dismiss();
                }
                
            }
        }, 100);
    }
    
    public void addSelectItems(List<String> items)
    {
        addSelectItems(items, 0);
    }
    
    /**
     * Replaces the items rather than appending them, and lastPos becomes the highlighted row.
     */
    public void addSelectItems(List<String> items, int lastPos)
    {
        if (!mSelectItems.isEmpty())
        {
            mSelectItems.clear();
        }
        mSelectItems.addAll(items);
        mLastPos = lastPos;
        mPopupWindow.setWidth(calculatePopwindowWidth(items));
    }
    
    /**
     * Width is 15 dp per character of the longest item plus 27 dp; a 4-character longest item
     * gives 15 * 4 + 27 = 87 dp, the same as the fallback used when the list is empty or every
     * item is empty.
     */
    private int calculatePopwindowWidth(List<String> items)
    {
        int maxLength = 0;
        for (String item : items)
        {
            maxLength = maxLength < item.length() ? item.length() : maxLength;
        }
        if (maxLength > 0)
        {
            mWindowWidth = ScreenUtil.dpToPx(mContext, 15.0F) * maxLength + ScreenUtil.dpToPx(mContext, 27.0F);
        } else
        {
            mWindowWidth = ScreenUtil.dpToPx(mContext, 87.0F);
        }
        return mWindowWidth;
    }


    /**
     * getItem and getItemId return null and 0; getView reads mSelectItems directly by position.
     */
    private class SelectAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mSelectItems.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHodler hodler;
            // Rows are recycled through the ViewHodler tag, so text and color are set on every
            // call, not only when a row is first inflated.
            if (convertView == null)
            {
                hodler = new ViewHodler();
                convertView = mInflater.inflate(R.layout.pop_select_item_layout, null, false);
                hodler.title = (TextView) convertView.findViewById(R.id.pop_selected_title_tv);
                convertView.setTag(hodler);
            }
            hodler = (ViewHodler) convertView.getTag();
            hodler.title.setText(mSelectItems.get(position));
            // The highlighted row is drawn red and all others gray.
            if (mLastPos == position)
            {
                hodler.title.setTextColor(convertView.getResources().getColor(R.color.base_red));
            } else
            {
                hodler.title.setTextColor(convertView.getResources().getColor(R.color.base_gray));
            }
            return convertView;
        }

        private class ViewHodler
        {
            TextView title;
        }
    }


    /**
     * showAsDropDown puts the window's left edge at the anchor's left, so an x offset of anchor
     * width minus window width, e.g. 300 - 200 = 100 px, lines up the right edges.
     */
    @Override
    public void show(View parent)
    {
        int offset = parent.getWidth() - mPopupWindow.getWidth();
        mPopupWindow.showAsDropDown(parent, offset, 0);
    }
    
    public void show(View view,int yOffset)
    {
        int offset = view.getWidth() - mPopupWindow.getWidth();
        mPopupWindow.showAsDropDown(view, offset,yOffset);
    }
    
    /**
     * Half the width difference centers the window under the anchor, e.g. (300 - 200) / 2 = 50 px.
     */
    public void showCenter(View view,int yOffset)
    {
        int offset = view.getWidth() - mPopupWindow.getWidth();
        mPopupWindow.showAsDropDown(view, offset/2, yOffset);
    }

    public void setLastPos(int mLastPos) {
        this.mLastPos = mLastPos;
    }
}

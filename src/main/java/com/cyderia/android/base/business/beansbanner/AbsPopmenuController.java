/*
 * Base for popup menus built on a PopupWindow that wraps its content, closes on an outside touch
 * and takes focus. Subclasses place the window in show and report picks through
 * mItemSelectedListener. Every close of the window, whatever its cause, is forwarded to the
 * registered PopMenuDismissListener. setContentView (or a subclass constructor) must give the
 * window a view before show is called.
 */
package com.cyderia.android.base.business.beansbanner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 描述：PopMenu控制器
 * 说明：每个控制器对应一个PopMenu,在show的方法中可使用PopupWindow的API设置PopuWindow的位置
 */
public abstract class AbsPopmenuController
{
    protected View mContentView;
    protected Context mContext;
    /**
     * Subclasses may replace this window; dismiss and isShow act on whichever instance the field
     * holds at call time.
     */
    protected PopupWindow mPopupWindow;
    protected ItemSelectedListener mItemSelectedListener;
    protected PopMenuDismissListener mDismissListener;
    
    public AbsPopmenuController(Context context)
    {
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions a PopupWindow closes on an outside touch only when it has a
        // background, hence the empty BitmapDrawable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // The field is read when the window closes, so a listener set after construction
                // still takes effect.
                if (mDismissListener != null)
                {
                    mDismissListener.onDismiss();
                }
            }
        });
        mContext = context;
    }
    
    /**
     * 设置充气视图
     * @param contentView 充气视图
     */
    public void setContentView(View contentView)
    {
        mContentView = contentView;
        mPopupWindow.setContentView(mContentView);
    }
    
    /**
     * 显示PopView
     * @param parent 视图父控件
     */
    public abstract void show(View parent);

    
    /**
     *  PopMenu消失
     */
    public void dismiss()
    {
        if (mPopupWindow != null)
        {
            mPopupWindow.dismiss();
        }
        
    }
    
    /**
     *  判断PopMenu是否显示
     */
    public boolean isShow()
    {
        // Returns false rather than failing when the window field is null.
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    /**
     *  设置PopMenu列表项选中监听者
     */
    public void setItemSelectedListener(ItemSelectedListener listener)
    {
        mItemSelectedListener = listener;
    }

    /**
     *  设置PopMenu消失监听者
     * @param listener
     */
    public void setDismissListener(PopMenuDismissListener listener)
    {
        mDismissListener = listener;
    }

    public interface ItemSelectedListener
    {
        /**
         * position is the row index and content its text, as SingleTextPopViewController passes
         * them.
         */
        void onSelected(int position, String content);
    }
    
    public interface PopMenuDismissListener
    {
        void onDismiss();
    }

}

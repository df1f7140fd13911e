package com.taobao.android.address.core.view.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.taobao.android.address.core.R;
import com.taobao.android.address.core.protocol.ViewInterceptor;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.TraversalPolicy;

/**
 * DECLARED traversal limits injection to fields declared here, such as viewInterceptor.
 */
@FieldTraversal(TraversalPolicy.DECLARED)
public class ProgressView extends RelativeLayout
{
    @ExternalInject
    protected ViewInterceptor viewInterceptor;


    /**
     * 创建实例
     *
     * @param context 应用上下文
     */
    public ProgressView(Context context)
    {
        super(context);
        addSpinnerView();
    }

    /**
     * 创建实例
     *
     * @param context 应用上下文
     * @param attrs 属性对象
     */
    public ProgressView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        addSpinnerView();
    }

    /**
     * 创建实例
     *
     * @param context 应用上下文
     * @param attrs 属性对象
     * @param defStyle 布局样式
     */
    public ProgressView(final Context context, final AttributeSet attrs,
            final int defStyle)
    {
        super(context, attrs, defStyle);
        addSpinnerView();
    }

    /**
     * 创建实例
     *
     * @param context 应用上下文
     * @param attrs 属性对象
     * @param defStyle 布局样式
     * @param defStyleRes 样式资源
     */
    public ProgressView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        addSpinnerView();
    }

    /**
     * 添加加载Spinner
     */
    protected void addSpinnerView()
    {
        // Runs before inflating so that injected fields are filled by the time children exist;
        // every constructor reaches this through addSpinnerView.
        InjectEngine.inject(this);

        // Inflating with this as root attaches the spinner layout as a child, so nothing is
        // returned to add.
        inflate(getContext(), R.layout.addr_global_view_progress, this);
        // Centers the spinner inside the layout regardless of its size.
        setGravity(Gravity.CENTER);
    }
}

package com.cyderia.android.home.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.R;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.carouselview.AbsCarouselView;
import com.cyderia.android.widget.carouselview.ViewListener;
import com.cyderia.android.widget.data.ImgInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AbsBannerView extends AbsCarouselView implements IEventService {
    private static final int SLIDE_INTERVAL = 5000;
    protected Context ctx;
    public IEventService eventServiceProxy;
    protected Object mDataObj;
    protected List<ImgInfo> imgInfoList;

    private float mWidth;
    private float mHight;

    public AbsBannerView(Context context) {
        super(context);
        this.ctx = context;
        eventServiceProxy = new EventServiceImpl(this);
    }

    public AbsBannerView(Context context, ILocalEventService parentService) {
        super(context);
        this.ctx = context;
        if (parentService != null) {
            eventServiceProxy = new EventServiceImpl(this, parentService);
        } else {
            eventServiceProxy = new EventServiceImpl(this);
        }
    }

    public AbsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        eventServiceProxy = new EventServiceImpl(this);
    }

    public void initData(Object obj) {
        this.mDataObj = obj;

        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHight = mWidth * 230 / 1080;
        containerViewPager.getLayoutParams().height = (int) mHight;

        this.setIndicatorMarginVertical(Utils.dpToPx(ctx, 3));
        this.setIndicatorMarginHorizontal(Utils.dpToPx(ctx, 14));

        this.setSlideInterval(3000);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setIndicatorGravity(Gravity.RIGHT | Gravity.BOTTOM);
        this.setAutoPlay(true);
        this.setDisableAutoPlayOnUserInteraction(false);
        this.setAnimateOnBoundary(true);
        this.setPageTransformer(-1);
        this.setFillColor(Color.parseColor("#FF433D"));
        this.setPageColor(Color.parseColor("#ffffff"));
        this.setRadius(Utils.dpToPx(ctx, 4));
        this.setSnap(getResources().getBoolean(R.bool.default_circle_indicator_snap));
        this.setStrokeColor(Color.parseColor("#ffffff"));
        this.setStrokeWidth(Utils.dpToPx(ctx, 0));

    }

    private void initView() {
        this.parseJson(mDataObj);
        this.setPageCount(imgInfoList.size());
        this.setSlideInterval(SLIDE_INTERVAL);
        this.setViewListener(viewListener);

    }

    ViewListener viewListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            View customView = View.inflate(getContext(), R.layout.home_banner_item, null);
            TextView tv = (TextView) customView.findViewById(R.id.labelTextView);
            AnyImageView imageView = (AnyImageView) customView.findViewById(R.id.bannerImageView);
            final ImgInfo imgInfo = imgInfoList.get(position);
            renderImageView(imageView, imgInfo, position);
            int height = getTextViewHeight(tv);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AbsBannerView.this.getIndicatorMarginHorizontal(), AbsBannerView.this.getIndicatorMarginVertical() - height / 4, AbsBannerView.this.getIndicatorMarginHorizontal(), AbsBannerView.this.getIndicatorMarginVertical() - height / 4);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tv.setLayoutParams(layoutParams);

            tv.setText(imgInfo.getTitle());
            customView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //挖点
                    BWUsertrack.commitButtonEvent("btn_home_banner", new String[]{"url=" + imgInfo.getOpenUrl()});
                    String url = SpmAplus.appendSpmParts(imgInfo.getOpenUrl(), "a2126.8415845", "banner.0");
                    UrlHelper.openUrl(getContext(), url);
                }
            });
            return customView;
        }
    };

    /**
     * 填充数据
     */
    protected abstract void parseJson(Object obj);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //数据解析失败时隐藏
        try {
            initView();
        } catch (Exception e) {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            playCarousel();
        } else {
            pauseCarousel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            playCarousel();
        } else {
            pauseCarousel();
        }
    }

    /**
     * 获取 textView 的高度
     */
    public static int getTextViewHeight(TextView textView) {
        WindowManager windowManager = (WindowManager) textView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenPoint = new Point();
        display.getSize(screenPoint);

        int width = screenPoint.x;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        textView.measure(widthSpec, heightSpec);

        int txtHeight = textView.getMeasuredHeight();
        return txtHeight;
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object obj) {
        return false;
    }

    @Override
    public void registerRemoteEvent(int... id) {
        this.eventServiceProxy.registerRemoteEvent(id);
    }

    @Override
    public void unregisterRemoteEvent(int... id) {
        this.eventServiceProxy.unregisterRemoteEvent(id);
    }

    @Override
    public void addChildService(ILocalEventService iLocalEventService) {
        this.eventServiceProxy.addChildService(iLocalEventService);
    }

    @Override
    public List<WeakReference> getChildServices() {
        return this.eventServiceProxy.getChildServices();
    }

    @Override
    public void removeChildService(ILocalEventService iLocalEventService) {
        this.eventServiceProxy.removeChildService(iLocalEventService);
    }

    @Override
    public boolean dispatchLocalEvent(int id, Object obj) {
        return this.eventServiceProxy.dispatchLocalEvent(id, obj);
    }

    @Override
    public void dispatchRemoteEvent(int id, Object obj) {
        this.eventServiceProxy.dispatchRemoteEvent(id, obj);
    }

    @Override
    public void destroy() {
        this.eventServiceProxy.destroy();
    }

    @Override
    public void addChildInterceptor(IEventInterceptor... iEventInterceptors) {
        this.eventServiceProxy.addChildInterceptor(iEventInterceptors);
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... iEventInterceptors) {
        this.eventServiceProxy.removeChildInterceptor(iEventInterceptors);
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return this.eventServiceProxy.getChildInterceptors();
    }

    @Override
    public boolean dispatchRecurseDownward(int id, Object data) {
        return this.eventServiceProxy.dispatchRecurseDownward(id, data);
    }

    @Override
    public boolean dispatchRecurseUpward(int id, Object data) {
        return this.eventServiceProxy.dispatchRecurseUpward(id, data);
    }
}

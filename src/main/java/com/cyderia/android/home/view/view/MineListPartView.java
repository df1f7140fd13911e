/*
 * Hosts the mine-settings page, rendered by Weex when a usable URL is configured and replaced by a
 * data-bound native layout otherwise. Every constructor reads the URL and creates a
 * WeexViewRender, with this view as both render and downgrade listener, unless the URL is missing
 * or carries forceDowngrade=true. The native layout needs a MineLinearViewModel. It is added when
 * that model is set and no renderer exists, or it is returned to the renderer from
 * onWeexDowngrade. Host lifecycle calls go to the renderer, and rendering starts in
 * onActivityCreate.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.weex.ISimpleWXRenderListener;
import com.cyderia.android.base.weex.IWXDowngradeListener;
import com.cyderia.android.base.weex.WeexDowngradeType;
import com.cyderia.android.base.weex.WeexViewRender;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.MineListPartLayoutBinding;
import com.cyderia.android.home.viewmodel.MineLinearViewModel;
import com.cyderia.android.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class MineListPartView extends FrameLayout implements ISimpleWXRenderListener, IWXDowngradeListener {

    private Uri mUri;
    /**
     * Outer listener told about render results; it must be set before they arrive, because both
     * callbacks call it directly.
     */
    private ISimpleWXRenderListener iSimpleWXRenderListener;

    private WeexViewRender mWeexViewRender;

    private MineLinearViewModel mMineLinearViewModel;

    private String mUrl;

    /**
     * When true, the URL comes from the mine_url string resource instead of the environment
     * config.
     */
    private boolean mDebug = false;

    public MineListPartView(Context context) {
        super(context);
        initView(context, null);
    }

    public MineListPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MineListPartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Installs the native layout right away only when no renderer exists and the URL calls for a
     * downgrade. When a renderer exists, the model is used later by onWeexDowngrade.
     */
    public void setMineLinearViewModel(MineLinearViewModel mineLinearViewModel) {
        this.mMineLinearViewModel = mineLinearViewModel;
        if (mWeexViewRender == null && decideDowngradeByUrl()) {
            View downgradeView = downgradeToNative();
            if (downgradeView != null) {
                this.addView(downgradeView);
            }
        }
    }


    private void initView(Context context, AttributeSet attrs) {
        fetchUri(context, attrs);
        // With no usable URI or with forceDowngrade=true, no renderer is created, and
        // setMineLinearViewModel later supplies the native layout.
        if (decideDowngradeByUrl()) {
            if (mWeexViewRender != null) {
                mWeexViewRender.setForceDowngrade(true);
            }
            return;
        }
        if (mUri != null) {
            //url有效，新建WeexViewRender
            mWeexViewRender = new WeexViewRender(context, this, mUri, getViewHeight(), getViewWidth(), mUrl, null);
            mWeexViewRender.setDownGradeListener(this);
        }

    }

    private int getViewHeight() {
        Context context = getContext();
        // Returns 0 when there is no context to read display metrics from.
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels - ScreenUtil.dpToPx(context, 44);
    }

    private int getViewWidth() {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 根据url决定是否使用降级
     */
    private boolean decideDowngradeByUrl() {
        // Only the exact string "true" forces a downgrade, so "TRUE" or "1" still render with
        // Weex.
        if (mUri == null ||
                "true".equals(mUri.getQueryParameter("forceDowngrade"))) {
            return true;
        }
        return false;
    }

    /**
     * 提取url
     */
    private void fetchUri(Context context, AttributeSet attrs) {
        if (mDebug) {
            mUrl = context.getString(R.string.mine_url);
        } else {
            mUrl = EnvConfig.getEnv().getH5Url("mineSettings");
        }
        // An empty URL leaves mUri null, which decideDowngradeByUrl treats as a downgrade.
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                mUri = Uri.parse(mUrl);
            } catch (Throwable e) {
                mUri = null;
            }
        }
    }

    /**
     * 降级到原生
     */
    private View downgradeToNative() {
        // Clears any Weex content first. If no view model is set yet it returns null and leaves
        // this view empty. The layout is inflated without attaching, so the caller decides where
        // it goes.
        this.removeAllViews();
        View downgradeView = null;
        if (mMineLinearViewModel != null) {
            MineListPartLayoutBinding mineListPartLayoutBinding = MineListPartLayoutBinding.inflate(LayoutInflater.from(getContext()), this, false);
            mineListPartLayoutBinding.setViewModel(mMineLinearViewModel);
            downgradeView = mineListPartLayoutBinding.getRoot();
        }
        return downgradeView;
    }


    public void onActivityStart() {
        if (mWeexViewRender != null) {
            mWeexViewRender.performStart();
        }
    }

    public void onActivityResume() {
        if (mWeexViewRender != null) {
            mWeexViewRender.performResume();
        }
    }

    /**
     * Only this forwarder also starts rendering, so the Weex page never appears unless it is
     * called.
     */
    public void onActivityCreate() {
        if (mWeexViewRender != null) {
            mWeexViewRender.performCreate();
            mWeexViewRender.startRender();
        }
    }

    public void onActivityStop() {
        if (mWeexViewRender != null) {
            mWeexViewRender.performStop();
        }
    }

    public void onActivityPause() {
        if (mWeexViewRender != null) {
            mWeexViewRender.performPause();
        }
    }

    public void onActivityBack() {
        if (mWeexViewRender != null) {
            mWeexViewRender.performBack();
        }
    }

    public void onActivityDestroy() {
        if (mWeexViewRender != null) {
            mWeexViewRender.performDestroy();
        }
    }

    @Override
    public void onRenderSuccess(WeexViewRender render, View view, int width, int height, WeexDowngradeType downgradeType) {
        // Replaces whatever is shown with the rendered view, sizes the renderer, then tells the
        // outer listener.
        this.removeAllViews();
        adjustRenderSize(render, width, height);
        this.addView(view);
        iSimpleWXRenderListener.onRenderSuccess(render, view, width, height, downgradeType);
    }

    /**
     * Sets the initial size, then keeps the renderer in step with this view's layout. The listener
     * resizes only when width or height actually changes, so a move from (0,0,1080,500) to
     * (0,100,1080,600) is ignored. Each call adds another listener.
     */
    public void adjustRenderSize(final WeexViewRender render, int width, int height) {
        render.setSize(width, height);
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if ((right - left) != (oldRight - oldLeft)
                        || (bottom - top) != (oldBottom - oldTop)) {
                    render.setSize(right - left, bottom - top);
                }
            }
        });
    }

    @Override
    public void onRenderError(WeexViewRender render, String errorCode, String description) {
        iSimpleWXRenderListener.onRenderError(render, errorCode, description);
    }

    @Override
    public View onWeexDowngrade(WeexViewRender render, int errorCode, int message) {
        // The returned native view, or null if no view model is set yet, is handed back to the
        // renderer.
        return downgradeToNative();
    }

    /**
     * 触发weex事件
     */
    public void fireGlobalEvent(String eventName, Map<String, Object> params) {
        if (mWeexViewRender != null) {
            mWeexViewRender.fireGlobalEvent(eventName, params);
        }
    }

    /**
     * 触发未读消息数
     */
    public void fireUnreadMsgCount(int unReadMsgCount) {
        // Sends the count as a string under bwUnReadeMsgCount in the bwMessage global event;
        // nothing happens without a renderer.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("bwUnReadeMsgCount", String.valueOf(unReadMsgCount));
        fireGlobalEvent("bwMessage", eventParams);
    }

    public void setiSimpleWXRenderListener(ISimpleWXRenderListener iSimpleWXRenderListener) {
        this.iSimpleWXRenderListener = iSimpleWXRenderListener;
    }
}

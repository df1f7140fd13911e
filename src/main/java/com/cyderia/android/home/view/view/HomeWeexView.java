/*
 * Wraps a Weex-rendered card with a title bar and a bottom block, and decides whether the card is
 * shown from query parameters in its URL. The constructor only stores its inputs. init() must then
 * be called: it parses the URL, builds the three view models, inflates the data-binding layout
 * into this view and finds the WeexView. Host lifecycle calls are forwarded to that WeexView.
 * While attached, the view listens on the default EventBus for events that show, hide or resize
 * it, or that forward a global event into the Weex page.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.weex.WeexDowngradeType;
import com.cyderia.android.base.weex.WeexView;
import com.cyderia.android.base.weex.WeexViewRender;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.BottomBlockInfo;
import com.cyderia.android.home.databinding.HomeWeexViewBinding;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;
import com.cyderia.android.home.viewmodel.HomeWeexViewModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小模块，组件化view
 * 复用WeexView，定制了卡片的样式
 */
public class HomeWeexView extends RelativeLayout {


    private HomeWeexViewBinding mHomeWeexViewBinding;

    private WeexView mWeexView;

    private BottomBlockInfo mBottomBlockInfo;

    private TitleInfo mTitleInfo;

    private BlockBottomViewModel mBlockBottomViewModel;

    private Context mContext;

    private TitleViewModel mTitleViewModel;

    private HomeWeexViewModel mHomeWeexViewModel;

    /**
     * Card URL; init() reads the module ids and the visibility flags from its query parameters.
     */
    private String mUrl;
    /**
     * Module id from the _wx_mid query parameter, used to match show/hide events; while it is
     * null, no event ever matches this card.
     */
    private String mModuleId;
    /**
     * Sub-module id from _wx_smid; when null, the card accepts any sub-module of its module.
     */
    private String mSubModuleId;

    /**
     * Nothing is inflated here, so every lifecycle forwarder does nothing until init() has
     * succeeded and set mWeexView.
     */
    public HomeWeexView(Context context, String url, TitleInfo titleInfo, BottomBlockInfo blockInfo) {
        super(context);
        this.mContext = context;
        this.mTitleInfo = titleInfo;
        this.mBottomBlockInfo = blockInfo;
        this.mUrl = url;

    }

    /**
     * Returns false and hides the view when the URL is empty or unparsable, and then creates no
     * view models or binding; returns true otherwise, even when _wx_show leaves the card GONE.
     */
    public boolean init() {
        if (TextUtils.isEmpty(mUrl)) {
            setVisibility(GONE);
            return false;
        }

        Uri uri = null;
        // Any throwable from parsing is swallowed and handled the same as a null result.
        try {
            uri = Uri.parse(mUrl);
        } catch (Throwable e) {
        }
        if (null == uri) {
            setVisibility(GONE);
            return false;
        }
        mModuleId = uri.getQueryParameter("_wx_mid");
        mSubModuleId = uri.getQueryParameter("_wx_smid");

        // _wx_show_and wins whenever it is present, so ?_wx_show=true&_wx_show_and=false hides the
        // card; if both are absent the card is visible.
        boolean visible = true;
        if (uri.getQueryParameterNames().contains("_wx_show_and")) {
            visible = uri.getBooleanQueryParameter("_wx_show_and", true);
        } else {
            visible = uri.getBooleanQueryParameter("_wx_show", true);
        }
        setVisibility(visible ? VISIBLE : GONE);

        mTitleViewModel = new TitleViewModel(mContext, mTitleInfo);
        mBlockBottomViewModel = new BlockBottomViewModel(mContext, mBottomBlockInfo);
        mHomeWeexViewModel = new HomeWeexViewModel(mContext, mUrl);
        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout and
        // the whole card can be hidden via this view.
        mHomeWeexViewBinding = HomeWeexViewBinding.inflate(LayoutInflater.from(mContext), this,
                true);
        mHomeWeexViewBinding.setViewModel(mHomeWeexViewModel);
        mHomeWeexViewBinding.setTitleViewModel(mTitleViewModel);
        mHomeWeexViewBinding.setBottomViewModel(mBlockBottomViewModel);
        mWeexView = (WeexView)mHomeWeexViewBinding.getRoot().findViewById(R.id.weex_view);
        //weexView的渲染回调
        mWeexView.setRenderListener(new WeexView.IRenderListener() {
            @Override public void onRenderError(WeexViewRender render, String errorCode, String description) {
                setVisibility(GONE);
            }

            @Override
            public void onDownGrade(WeexViewRender render, View view, int width, int height, WeexDowngradeType type) {
                setVisibility(GONE);
            }
        });
        return true;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so events are only
        // received while the view is attached.
        EventBus.getDefault().register(this);
    }

    /**
     * Destroys the Weex and title view models before unregistering; the bottom view model is not
     * destroyed here.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mHomeWeexViewModel) {
            mHomeWeexViewModel.onDestroy();
        }
        if (null != mTitleViewModel) {
            mTitleViewModel.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    public void onWeexViewStart() {
        if (mWeexView != null) {
            mWeexView.onWeexViewStart();
        }
    }

    public void onWeexViewResume() {
        if (mWeexView != null) {
            mWeexView.onWeexViewResume();
        }
    }

    public void onWeexViewCreate() {
        if (mWeexView != null) {
            mWeexView.onWeexViewCreate();
        }
    }

    public void onWeexViewStop() {
        if (mWeexView != null) {
            mWeexView.onWeexViewStop();
        }
    }

    public void onWeexViewPause() {
        if (mWeexView != null) {
            mWeexView.onWeexViewPause();
        }
    }

    public void onWeexViewBack() {
        if (mWeexView != null) {
            mWeexView.onWeexViewBack();
        }
    }

    public void onWeexViewDestroy() {
        if (mWeexView != null) {
            mWeexView.onWeexViewDestroy();
        }
    }


    /**
     * EventBus calls this on the main thread for each SimpleEvent posted while the view is
     * attached. Event -209 carries a WeexView.ModuleInfo and toggles the card when the module
     * matches. Event -218 carries a JSONObject whose eventName and data are passed on as a Weex
     * global event.
     */
    public void onEventMainThread(SimpleEvent event) {
        if (event.getEventId() == -209) {
            WeexView.ModuleInfo moduleInfo = (WeexView.ModuleInfo)event.getData();
            if (mModuleId != null && mModuleId.equals(moduleInfo.moduleId)) {
                // A matching module with a null local sub-module id accepts the event whatever its
                // subModuleId is.
                if (mSubModuleId == null || mSubModuleId.equals(moduleInfo.subModuleId)) {
                    if (moduleInfo.show) {
                        setVisibility(VISIBLE);
                        // Showing the card also applies the ratio carried by the event to the Weex
                        // view.
                        mWeexView.setRatio(moduleInfo.ratio);

                    } else {
                        setVisibility(GONE);
                    }
                }
            }
        } else if (event.getEventId() == -218) {
            JSONObject msgEvent = (JSONObject)event.getData();
            String eventName = msgEvent.optString("eventName");
            Object data = msgEvent.opt("data");
            // An empty or missing eventName drops the event; otherwise the page receives the
            // payload wrapped under the single key data, whatever its type.
            if (!TextUtils.isEmpty(eventName)) {
                Map<String, Object> eventParams = new HashMap<>(1);
                eventParams.put("data", data);
                if (mWeexView != null) {
                    mWeexView.fireGlobalEvent(eventName, eventParams);
                }
            }
        }
    }


}

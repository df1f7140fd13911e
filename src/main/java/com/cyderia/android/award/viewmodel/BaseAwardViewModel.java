/*
 * Base view model for award screens. It keeps a trend type and URL from setTrend, bindable
 * refreshing and progress-visibility flags, and a ProgressInfo whose status subclasses switch
 * through the protected show and hide helpers. The retry action in ProgressInfo calls the
 * subclass's retryLoad, and its empty action finishes the hosting Activity. The trend type also
 * maps to a fixed trend-page URL, which hasTrendPage tests and openTrendPage opens.
 */
package com.cyderia.android.award.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;

public abstract class BaseAwardViewModel  extends BaseViewModel{
    /**
     * Code stored by setTrend; buildTrendUrl recognises only a fixed set of these codes.
     */
    protected int trendType;
    protected String url;
    /**
     * Set true by onDestroy and back to false by markActive, so an instance that is reused can be
     * marked live again.
     */
    protected boolean destroyed=false;
    protected boolean loaded=false;
    protected boolean autoRefresh=true;
    public ObservableField<Boolean> refreshing=new ObservableField<>(false);
    public ObservableField<Boolean> progressVisible=new ObservableField<>(false);
    /**
     * Prefix that buildTrendUrl puts in front of each known tail.
     */
    private final String baseUrl="alibwapp://page.bw/trend/";
    public View.OnClickListener urlClickListener;
    public ProgressInfo progressInfo;

    public BaseAwardViewModel(final Context context, ILocalEventService localEventService) {
        super(context, localEventService);
        if(!TextUtils.isEmpty(url)){
            urlClickListener=new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlHelper.openUrl(view.getContext(),url);
                }
            };
        }
        // Connects CustomProgress actions to this view model, so a retry tap calls the subclass's
        // retryLoad.
        progressInfo=new ProgressInfo();
        progressInfo.retryProgress=new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                retryLoad();
            }
        };
        progressInfo.emptyProgress=new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                // The empty-state action closes the screen only when the constructor's context is
                // an Activity; with any other context it does nothing.
                if(context!=null && context instanceof Activity){
                    ((Activity)context).finish();
                }
            }
        };

    }

    public void markActive(){
        destroyed=false;
    }

    @Override
    public void onDestroy() {
        destroyed=true;
        super.onDestroy();
    }

    /**
     * Only stores the values; hasTrendPage and openTrendPage read trendType when called, so this
     * must run before them.
     */
    public void setTrend(int trendType,String url){
        this.url=url;
        this.trendType=trendType;
    }

    public abstract void retryLoad();

    /**
     * Loading, error and empty each make the progress view visible, while hideProgress only sets
     * the stop status and leaves progressVisible as it was.
     */
    protected void showLoadingProgress(){
        progressVisible.set(true);
        progressInfo.status.set(ProgressInfo.Status.start);
    }

    protected void hideProgress(){
        progressInfo.status.set(ProgressInfo.Status.stop);
    }

    protected void showError(){
        progressVisible.set(true);
        progressInfo.status.set(ProgressInfo.Status.error);
    }

    protected void showEmpty(){
        progressVisible.set(true);
        progressInfo.status.set(ProgressInfo.Status.empty);
    }

    /**
     * Maps a type code to baseUrl plus a fixed tail; for example, type 8 gives baseUrl +
     * "trendDLT", and any unlisted type such as 3 gives the empty string.
     */
    public String buildTrendUrl(int type) {
        String tail="";
        switch (type){
            case 1:
                tail="trendSSQ";
                break;
            case 2:
                tail="trend3D";
                break;
            case 6:
                tail="trendPL3";
                break;
            case 7:
                tail="trendQLC";
                break;
            case 8:
                tail="trendDLT";
                break;
            case 13:
                tail="trendQXC";
                break;
            case 18:
                tail="trendPL5";
                break;
            case 22:
                tail="trend15X5";
                break;
            case 26:
                tail="trendK3";
                break;
            case 31:
                tail="trendAHK3";
                break;
            default:
        }
        // An unmatched type returns the empty string rather than the bare prefix, which is what
        // hasTrendPage tests for.
        if(!"".equals(tail)){
            return (baseUrl+tail);
        }
        return tail;
    }

    public boolean hasTrendPage(){
        return !TextUtils.isEmpty(buildTrendUrl(trendType));
    }

    /**
     * Uses the inherited context field, and for an unmapped type passes the empty string to
     * UrlHelper; hasTrendPage separates the two cases.
     */
    public void openTrendPage(){
        UrlHelper.openUrl(context, buildTrendUrl(trendType));
    }

}

/*
 * Adds view binding and a fragment-aware launcher to the area activity. onCreate swaps in this
 * instance's notifier so that init_ can register the activity and create the division and province
 * query listeners. It then runs the parent onCreate, which registers providers, restores the old
 * notifier and sets the layout. Each setContentView overload fires the notifier, whose
 * onViewChanged binds the loading view and then calls showProgressViewForQuery. IntentBuilder_
 * starts the activity from a context or from either kind of fragment.
 */
package com.taobao.android.address.wrapper.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.request.QueryDivisionListener_;
import com.taobao.android.address.core.request.QueryProvListener_;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@FieldTraversal(TraversalPolicy.DECLARED)
public final class AddressAreaWrapperActivity_
    extends AddressAreaWrapperActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // init_ registers with the current static notifier, so this swap has to come before it, or
        // the activity would never get onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The query listeners exist before the parent onCreate and its provider registration run.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the old notifier is back. The notification uses the field,
        // not the static slot.
        setContentView(R.layout.addr_area_activity_main);
    }

    private void init_(Bundle savedInstanceState) 
    {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        queryDivisionListener = QueryDivisionListener_.getInstance_(this);
        queryProvListener = QueryProvListener_.getInstance_(this);
        
    }

    @Override
    public void setContentView(int layoutResID) 
    {
        super.setContentView(layoutResID);
        // Runs after the parent attaches the content, so the lookup in onViewChanged finds
        // pv_loading.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) 
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) 
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static AddressAreaWrapperActivity_.IntentBuilder_ intent(Context context) 
    {
        return new AddressAreaWrapperActivity_.IntentBuilder_(context);
    }

    public static AddressAreaWrapperActivity_.IntentBuilder_ intent(Fragment fragment) 
    {
        return new AddressAreaWrapperActivity_.IntentBuilder_(fragment);
    }

    public static AddressAreaWrapperActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) 
    {
        return new AddressAreaWrapperActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Before API 5 the platform does not map the back key to onBackPressed, so a first press
        // is turned into that call here. The event is still passed up to the parent.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) 
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) 
    {
        // The field is null if the layout has no pv_loading. The call below runs each time any
        // setContentView overload is used.
        pvLoading = ((CustomProgress) hasViews.findViewById(R.id.pv_loading));
        showProgressViewForQuery();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressAreaWrapperActivity_.IntentBuilder_>
    {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) 
        {
            super(context, AddressAreaWrapperActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) 
        {
            // The host activity is the context, and keeping the fragment makes the result return
            // to it.
            super(fragment.getActivity(), AddressAreaWrapperActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) 
        {
            super(fragment.getActivity(), AddressAreaWrapperActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) 
        {
            // Launch target priority is support fragment, then platform fragment, then the
            // context. A platform fragment gets options only on Jelly Bean and later.
            if (fragmentSupport_!= null) 
            {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } 
            else 
            {
                if (fragment_ != null) 
                {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
                    {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } 
                    else 
                    {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } 
                else 
                {
                    if (context instanceof Activity) 
                    {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } 
                    else 
                    {
                        // Without an activity no result can come back, so requestCode is ignored
                        // here.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
                        {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }
    }
}

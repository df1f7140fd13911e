/*
 * Adds view binding and a fragment-aware launcher to the address-editing activity. onCreate makes
 * this instance's notifier the current one so that init_ can register the activity with it and
 * create the three request listeners. It then runs the parent onCreate, restores the previous
 * notifier and sets the layout last. Each setContentView overload fires the notifier, whose
 * onViewChanged looks up the form views, hooks the default, street and area rows to their handlers
 * and runs the parent's setup. IntentBuilder_ starts the activity from a context or from either
 * kind of fragment.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.request.AddNewAddressListener_;
import com.taobao.android.address.core.request.CompleteTownListener_;
import com.taobao.android.address.core.request.DecorSetAsDefaultListener_;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@FieldTraversal(TraversalPolicy.DECLARED)
public final class AddressAddNewWrapperActivity_
    extends AddressAddNewWrapperActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Holds this activity as a listener and is fired after each setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // init_ registers with whichever notifier is current, so this swap must come first.
        // Without it the activity would be attached to the previous notifier and onViewChanged
        // would not run for this layout.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set. The notification below goes
        // through the field directly, so it does not depend on the static current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.addr_editor_activity_main);
    }

    private void init_(Bundle savedInstanceState) 
    {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The listeners are assigned before the parent onCreate runs, so they exist for anything
        // that method does.
        decorSetAsDefaultListener = DecorSetAsDefaultListener_.getInstance_(this);
        completeTownListener = CompleteTownListener_.getInstance_(this);
        requestListener = AddNewAddressListener_.getInstance_(this);
        
    }

    @Override
    public void setContentView(int layoutResID) 
    {
        super.setContentView(layoutResID);
        // Binding runs after the parent has attached the content, so findViewById in onViewChanged
        // can see the new views.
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

    public static AddressAddNewWrapperActivity_.IntentBuilder_ intent(Context context) 
    {
        return new AddressAddNewWrapperActivity_.IntentBuilder_(context);
    }

    public static AddressAddNewWrapperActivity_.IntentBuilder_ intent(Fragment fragment) 
    {
        return new AddressAddNewWrapperActivity_.IntentBuilder_(fragment);
    }

    public static AddressAddNewWrapperActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) 
    {
        return new AddressAddNewWrapperActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Below API 5 the platform does not route the back key to onBackPressed, so the first
        // press (repeat count 0) calls it here and held-key repeats are skipped. Every event is
        // still passed on to the parent.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) 
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) 
    {
        // Each lookup yields null if the layout lacks that id. The fields are assigned regardless,
        // but the click handlers below are attached only to views that exist.
        cbSetAsDefaultCheck = ((CheckBox) hasViews.findViewById(R.id.cb_set_as_default_check));
        tvStreetDesc = ((TextView) hasViews.findViewById(R.id.tv_street_desc));
        etFullName = ((EditText) hasViews.findViewById(R.id.et_full_name));
        tvAreaDesc = ((TextView) hasViews.findViewById(R.id.tv_area_desc));
        llDelete = ((LinearLayout) hasViews.findViewById(R.id.ll_delete));
        etMobilePhone = ((EditText) hasViews.findViewById(R.id.et_mobile_phone));
        pvLoading = ((CustomProgress) hasViews.findViewById(R.id.pv_loading));
        rlSetAsDefault = ((RelativeLayout) hasViews.findViewById(R.id.rl_set_as_default));
        etDetail = ((EditText) hasViews.findViewById(R.id.et_detail));
        if (rlSetAsDefault != null) 
        {
            rlSetAsDefault.setOnClickListener(new View.OnClickListener() {
    
                public void onClick(View view) 
                {
                    onSetAsDefaultButtonClicked();
                }
            });
        }
        View view_rl_street_picker = hasViews.findViewById(R.id.rl_street_picker);
        if (view_rl_street_picker != null) 
        {
            view_rl_street_picker.setOnClickListener(new View.OnClickListener() {
    
                public void onClick(View view) 
                {
                    onStreetPickerButtonClicked();
                }
            });
        }
        View view_rl_area_picker = hasViews.findViewById(R.id.rl_area_picker);
        if (view_rl_area_picker != null) 
        {
            view_rl_area_picker.setOnClickListener(new View.OnClickListener() {
    
                public void onClick(View view) 
                {
                    onAreaPickerButtonClicked();
                }
            });
        }
        // Runs after every field is bound, so these parent methods see the views. It runs again
        // whenever setContentView is called later.
        initViews();
        setMobilePhoneInputFilter();
    }

    /**
     * Builds the launch intent for this activity. The constructor used decides where
     * startForResult sends it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressAddNewWrapperActivity_.IntentBuilder_>
    {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) 
        {
            super(context, AddressAddNewWrapperActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) 
        {
            // The fragment's host activity supplies the context, and the fragment is kept so that
            // the result returns to it.
            super(fragment.getActivity(), AddressAddNewWrapperActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) 
        {
            super(fragment.getActivity(), AddressAddNewWrapperActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) 
        {
            // Launchers are chosen in order: support fragment, then platform fragment, then the
            // context. A platform fragment receives lastOptions only from Jelly Bean on, the first
            // level whose fragment call accepts them.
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
                        // A non-activity context cannot receive a result, so requestCode is
                        // dropped and the activity is simply started.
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

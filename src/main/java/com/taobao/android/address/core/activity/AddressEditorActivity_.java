/*
 * A final subclass of AddressEditorActivity that supplies its listener beans and binds its views
 * at runtime. onCreate installs this activity's notifier, runs init_ to register as a listener and
 * fetch the listener instances, then runs the parent onCreate and restores the previous notifier.
 * The setContentView call that follows fires onViewChanged, which looks up the views and attaches
 * click handlers. It then calls setMobilePhoneInputFilter and fillAddressInfo. IntentBuilder_
 * starts this activity from a Context, a platform Fragment or a support Fragment.
 */
package com.taobao.android.address.core.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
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
import com.taobao.android.address.core.request.CompleteTownListener_;
import com.taobao.android.address.core.request.DecorSetAsDefaultListener_;
import com.taobao.android.address.core.request.DeleteAddressListener_;
import com.taobao.android.address.core.request.EditAddressListener_;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@FieldTraversal(TraversalPolicy.DECLARED)
public final class AddressEditorActivity_
    extends AddressEditorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity owns its notifier, so view-change callbacks reach only listeners registered
     * while this notifier was installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registrations made during init_ and super.onCreate land on this
        // activity's notifier. The prior notifier is put back afterwards, so nesting with other
        // activities stays intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The listener fields are assigned before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers the overridden setContentView, which runs onViewChanged. Views are
        // therefore bound, and the form filled, only after the whole onCreate chain, including
        // setActionBarTitle in the parent.
        setContentView(R.layout.addr_editor_activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each listener instance is obtained with this activity as its context.
        completeTownListener = CompleteTownListener_.getInstance_(this);
        decorSetAsDefaultListener = DecorSetAsDefaultListener_.getInstance_(this);
        deleteAddressListener = DeleteAddressListener_.getInstance_(this);
        editAddressListener = EditAddressListener_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies afterwards, so view fields are rebound whichever
        // overload is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each intent overload returns a builder tied to its caller type, which decides how
     * startForResult launches the activity.
     */
    public static AddressEditorActivity_.IntentBuilder_ intent(Context context) {
        return new AddressEditorActivity_.IntentBuilder_(context);
    }

    public static AddressEditorActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AddressEditorActivity_.IntentBuilder_(fragment);
    }

    public static AddressEditorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddressEditorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // onBackPressed only exists from SDK 5. Below that, a first back press (repeat
                // count 0) calls it here, and held-key repeats are ignored.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        // The key event still goes to the parent handler in every case.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById may return null for an id missing from the layout. Click listeners below
        // are attached only to views found.
        rlSetAsDefault = ((RelativeLayout) hasViews.findViewById(R.id.rl_set_as_default));
        pvLoading = ((CustomProgress) hasViews.findViewById(R.id.pv_loading));
        etFullName = ((EditText) hasViews.findViewById(R.id.et_full_name));
        tvAreaDesc = ((TextView) hasViews.findViewById(R.id.tv_area_desc));
        llDelete = ((LinearLayout) hasViews.findViewById(R.id.ll_delete));
        etMobilePhone = ((EditText) hasViews.findViewById(R.id.et_mobile_phone));
        tvStreetDesc = ((TextView) hasViews.findViewById(R.id.tv_street_desc));
        etDetail = ((EditText) hasViews.findViewById(R.id.et_detail));
        cbSetAsDefaultCheck = ((CheckBox) hasViews.findViewById(R.id.cb_set_as_default_check));
        // The area and street picker rows forward their clicks to the inherited picker handlers.
        View view_rl_area_picker = hasViews.findViewById(R.id.rl_area_picker);
        if (view_rl_area_picker!= null) {
            view_rl_area_picker.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressEditorActivity_.this.onAreaPickerButtonClicked();
                }
            });
        }
        View view_rl_street_picker = hasViews.findViewById(R.id.rl_street_picker);
        if (view_rl_street_picker!= null) {
            view_rl_street_picker.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressEditorActivity_.this.onStreetPickerButtonClicked();
                }
            });
        }
        if (rlSetAsDefault!= null) {
            rlSetAsDefault.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressEditorActivity_.this.onSetAsDefaultButtonClicked();
                }
            });
        }
        // Wires the delete row to handleDeleteEvent, which opens the confirmation dialog.
        if (llDelete!= null) {
            llDelete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressEditorActivity_.this.handleDeleteEvent();
                }
            });
        }
        // Runs after all view fields above are assigned, because fillAddressInfo writes straight
        // into them.
        setMobilePhoneInputFilter();
        fillAddressInfo();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressEditorActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used. startForResult checks
         * them to choose who launches the activity.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, AddressEditorActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the builder's context.
            super(fragment.getActivity(), AddressEditorActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), AddressEditorActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public void startForResult(int requestCode) {
            // The launch route is checked in order: support fragment, then platform fragment (with
            // options from Jelly Bean on), then an Activity context via ActivityCompat. Any other
            // context falls back to a plain startActivity.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // and the activity is simply started.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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

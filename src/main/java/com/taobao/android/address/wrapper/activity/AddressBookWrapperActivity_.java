/*
 * Adds view binding and a fragment-aware launcher to the address book activity. onCreate installs
 * this instance's notifier and lets init_ register the activity and create the set-default,
 * list-query and removal listeners. It then runs the parent onCreate, restores the prior notifier
 * and sets the layout. Each setContentView overload then fires onViewChanged, which binds the
 * loading view, ll_no_address and the list, wires tv_addr_add to onAddButtonClicked and calls
 * initListView. IntentBuilder_ launches the activity from a context or from either kind of
 * fragment.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.request.QueryBookAddressListListener_;
import com.taobao.android.address.core.request.RemoveBookAddressListener_;
import com.taobao.android.address.core.request.SetAsDefaultListener_;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@FieldTraversal(TraversalPolicy.DECLARED)
public final class AddressBookWrapperActivity_
    extends AddressBookWrapperActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired after each setContentView. This activity is registered on it in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The static current notifier must point here before init_ registers. Otherwise
        // onViewChanged would be attached to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before the layout call. The notification goes through the field, so it still
        // reaches this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.addr_book_activity_main);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Assigned before the parent onCreate so that they exist for anything it does.
        setAsDefaultListener = SetAsDefaultListener_.getInstance_(this);
        queryAddressListListener = QueryBookAddressListListener_.getInstance_(this);
        removeAddressListener = RemoveBookAddressListener_.getInstance_(this);

    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Fires after the parent attaches the content, so the lookups in onViewChanged see the new
        // layout.
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    public static AddressBookWrapperActivity_.IntentBuilder_ intent(Context context)
    {
        return new AddressBookWrapperActivity_.IntentBuilder_(context);
    }

    public static AddressBookWrapperActivity_.IntentBuilder_ intent(Fragment fragment)
    {
        return new AddressBookWrapperActivity_.IntentBuilder_(fragment);
    }

    public static AddressBookWrapperActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
    {
        return new AddressBookWrapperActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below API 5 the platform does not dispatch back to onBackPressed, so the first back
        // press (repeat count 0) calls it here. A held key with repeat count 1 or more is skipped.
        // The parent still receives every event.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // A field gets null where the layout lacks its id. Only the add button's listener is
        // guarded against that.
        pvLoading = ((CustomProgress) hasViews.findViewById(R.id.pv_loading));
        llNoAddress = ((LinearLayout) hasViews.findViewById(R.id.ll_no_address));
        lvAddress = ((ListView) hasViews.findViewById(R.id.lv_address));
        View view_tv_addr_add = hasViews.findViewById(R.id.tv_addr_add);
        if (view_tv_addr_add != null)
        {
            view_tv_addr_add.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    onAddButtonClicked();
                }
            });
        }
        // Called after the fields above are set, so initListView sees the bound list. It runs
        // again on every later setContentView.
        initListView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressBookWrapperActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, AddressBookWrapperActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // The fragment's host activity is the context, and the fragment is kept so that
            // results go back to it.
            super(fragment.getActivity(), AddressBookWrapperActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), AddressBookWrapperActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode)
        {
            // Chooses the launcher in order: support fragment, platform fragment, then the
            // context. The support fragment call takes no options, and a platform fragment gets
            // lastOptions only from Jelly Bean on.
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
                        // An activity context can start for a result, and ActivityCompat handles
                        // passing the options across API levels.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else
                    {
                        // A plain context gets no result back, so requestCode is dropped. Options
                        // are used only from Jelly Bean on.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        {
                            context.startActivity(intent, lastOptions);
                        }
                        else
                        {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}

/*
 * Binds a root LinearLayout and three text views to a HomeFreshTaskViewModel. buttonText fills
 * titleText, which also gets the click handler; rewardText fills hintText; pieces are rendered
 * into messageText; and claimed decides which of hintText and messageText is shown. The four
 * observed fields and the model own bits 1, 2, 4, 8 and 16 of dirtyFlags, with 32 as the
 * full-refresh bit. Callbacks and setViewModel only set bits and request a rebind. executeBindings
 * reads and clears the mask under the lock and updates only the views whose mask matched.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.viewmodel.HomeFreshTaskViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class ViewstubFrashmanLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;
    public final TextView hintText;
    public final SpannableTextView messageText;
    public final TextView titleText;
    // bitmask of bindings that still have to be re-evaluated
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    private HomeFreshTaskViewModel viewModel;
    private ViewstubFrashmanLayoutBinding.OnClickListenerImpl clickListener;

    public ViewstubFrashmanLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 4 local observable slots: buttonText, claimed, rewardText and pieces, ids 0 to 3.
        super(bindingComponent, root, 4);
        this.dirtyFlags = -1L;
        // Index 0 is the root LinearLayout, and indexes 1 to 3 are hintText, messageText and
        // titleText.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, includedViewIds);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag((Object) null);
        this.hintText = (TextView) bindings[1];
        this.hintText.setTag((Object) null);
        this.messageText = (SpannableTextView) bindings[2];
        this.messageText.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static ViewstubFrashmanLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout marker, null included, throws a RuntimeException naming
        // the tag.
        if (!"layout/viewstub_frashman_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ViewstubFrashmanLayoutBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is contained in every mask executeBindings tests (48, 49, 50, 52, 56), so this
            // bit alone re-runs every binding.
            this.dirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Bit 16 is in every mask too, so a new model re-reads and re-registers all four observables;
     * with a null model both texts become null and claimed reads as false.
     */
    public void setViewModel(HomeFreshTaskViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }

        // Notifies property listeners under id 14 before scheduling the rebind.
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int type) {
        boolean handled = false;
        switch (localFieldId) {
            case 0:
                handled = this.onFieldChange0((ObservableField) object, type);
                break;
            case 1:
                handled = this.onBooleanChange1((ObservableBoolean) object, type);
                break;
            case 2:
                handled = this.onFieldChange2((ObservableField) object, type);
                break;
            case 3:
                handled = this.onListChange3((ObservableArrayList) object, type);
        }

        return handled;
    }

    private boolean onFieldChange0(ObservableField<String> observableField, int fieldId) {
        boolean handled = false;
        // Only fieldId 0 marks the bit; the case falls through to return true, and other ids
        // return false.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }

                handled = true;
            default:
                return handled;
        }
    }

    private boolean onBooleanChange1(ObservableBoolean observableBoolean, int fieldId) {
        boolean handled = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }

                handled = true;
            default:
                return handled;
        }
    }

    private boolean onFieldChange2(ObservableField<String> observableField, int fieldId) {
        boolean handled = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }

                handled = true;
            default:
                return handled;
        }
    }

    private boolean onListChange3(ObservableArrayList observableArrayList, int fieldId) {
        boolean handled = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }

                handled = true;
            default:
                return handled;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing together under the lock keeps a change that arrives during the view
        // updates from being wiped out; it sets a new bit for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String userModelTitle = null;
        ViewstubFrashmanLayoutBinding.OnClickListenerImpl userModelOnClickAndroid = null;
        boolean handled = false;
        int messageTextVisibility = 0;
        int hintTextVisibility = 0;
        ObservableArrayList userModelRewards = null;
        String userModelDescription = null;
        HomeFreshTaskViewModel userModel = this.viewModel;
        if ((63L & dirtyFlags) != 0L) {
            if ((49L & dirtyFlags) != 0L) {
                ObservableField<String> userModelSubject3 = null;
                if (userModel != null) {
                    userModelSubject3 = userModel.buttonText;
                }

                this.updateRegistration(0, userModelSubject3);
                if (userModelSubject3 != null) {
                    userModelTitle = userModelSubject3.get();
                }
            }

            ObservableBoolean userModelSubject;
            if ((50L & dirtyFlags) != 0L) {
                userModelSubject = null;
                if (userModel != null) {
                    userModelSubject = userModel.claimed;
                }

                this.updateRegistration(1, userModelSubject);
                // A null model or a null claimed field reads as false, so the default is
                // unclaimed.
                handled = userModelSubject != null ? userModelSubject.get() : false;
                if ((50L & dirtyFlags) != 0L) {
                    dirtyFlags |= handled ? 128L : 64L;
                }
            }

            if ((50L & dirtyFlags) != 0L) {
                // Claimed true gives messageText 8 (View.GONE) and hintText 0 (View.VISIBLE);
                // claimed false gives the reverse, so exactly one of the two is shown.
                messageTextVisibility = handled ? 8 : 0;
            }

            if ((50L & dirtyFlags) != 0L) {
                dirtyFlags |= handled ? 512L : 256L;
            }

            // Runs on every pass, but hintTextVisibility is only applied under mask 50, so it has no
            // effect outside that case.
            if (handled) {
                hintTextVisibility = 0;
            } else {
                hintTextVisibility = 8;
            }

            // One listener object is created and then reused; a null model leaves
            // userModelOnClickAndroid null, which clears titleText's listener.
            if ((48L & dirtyFlags) != 0L && userModel != null) {
                if (this.clickListener == null) {
                    this.clickListener = new ViewstubFrashmanLayoutBinding.OnClickListenerImpl();
                }

                userModelOnClickAndroid = this.clickListener.setViewModel(userModel);
            }

            if ((52L & dirtyFlags) != 0L) {
                ObservableField<String> userModelSubject2 = null;
                if (userModel != null) {
                    userModelSubject2 = userModel.rewardText;
                }

                this.updateRegistration(2, userModelSubject2);
                if (userModelSubject2 != null) {
                    userModelDescription = userModelSubject2.get();
                }
            }

            if ((56L & dirtyFlags) != 0L) {
                if (userModel != null) {
                    userModelRewards = userModel.pieces;
                }

                // Only the registration happens here, so a change inside pieces marks bit 8, and
                // messageText is rebuilt from the list below.
                this.updateRegistration(3, userModelRewards);
            }
        }

        if ((49L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, userModelTitle);
        }

        if ((48L & dirtyFlags) != 0L) {
            // The click handler sits on titleText, the view that shows buttonText.
            this.titleText.setOnClickListener(userModelOnClickAndroid);
        }

        if ((52L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, userModelDescription);
        }

        if ((50L & dirtyFlags) != 0L) {
            this.hintText.setVisibility(hintTextVisibility);
            this.messageText.setVisibility(messageTextVisibility);
        }

        if ((56L & dirtyFlags) != 0L) {
            // The project's addPieces fills messageText from the list; a null model passes null.
            DataBindingAdapter.addPieces(this.messageText, userModelRewards);
        }

    }

    /**
     * Forwards clicks to the model's onButtonClick; setViewModel returns null for a null model so
     * no listener is installed.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeFreshTaskViewModel viewModel;

        public ViewstubFrashmanLayoutBinding.OnClickListenerImpl setViewModel(HomeFreshTaskViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onButtonClick(view);
        }
    }
}

/*
 * Binds one sign-in list item's five views to a SignInfoViewModel: an icon image, a task title, an
 * award description, a state label whose text, text color and background follow the model, and a
 * click handler on the whole row. Each of the six observed model fields, and the model itself,
 * owns one bit of dirtyFlags. Change callbacks and setViewModel only set bits and request a
 * rebind. executeBindings later reads and clears the mask under the object lock, and it touches
 * only the views whose bits were set. Bit 128 means a full refresh and is part of every mask, so
 * invalidateAll re-runs every binding.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.viewmodel.SignInfoViewModel;
import com.taobao.caipiao.R;

public class SignSingleItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;
    public final AnyImageView iconImage;
    // bitmask of bindings that still have to be re-evaluated
    private long dirtyFlags;
    private final RelativeLayout rootLayout;
    private final TextView taskNameText;
    public final TextView statusText;
    private final TextView signStateText;
    private SignInfoViewModel viewModel;
    private SignSingleItemBinding.OnClickListenerImpl clickListener;

    public SignSingleItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of local observable slots, matching ids 0 to 5 that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 6);
        this.dirtyFlags = -1L;
        // mapBindings collects the layout's 5 views by index, with index 0 the root
        // RelativeLayout; each view's tag is then set to null once the view has been mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, includedViewIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.taskNameText = (TextView) bindings[3];
        this.taskNameText.setTag((Object) null);
        this.signStateText = (TextView) bindings[4];
        this.signStateText.setTag((Object) null);
        this.iconImage = (AnyImageView) bindings[1];
        this.iconImage.setTag((Object) null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag((Object) null);
        setRootTag(root);
        // Overwrites the -1 set above with 128, the full-refresh bit, and schedules the first
        // executeBindings pass.
        this.invalidateAll();
    }

    public static SignSingleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this layout marker is accepted; any other tag,
        // including null, throws a RuntimeException that carries the tag in its message.
        if (!"layout/sign_single_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new SignSingleItemBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 alone is enough for a full refresh because it is contained in every mask that
            // executeBindings tests: 192, 193, 194, 200, 208 and 228.
            this.dirtyFlags = 128L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a change is marked but executeBindings has not yet run and cleared the
            // mask.
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Bit 64 is also in every mask, so a new model makes the next pass re-read all six fields and
     * move each registration onto the new model's observables; a null model leaves the texts null,
     * the row without a listener and the state label inactive.
     */
    public void setViewModel(SignInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }

        // Notifies property listeners under id 52, then schedules the rebind.
        this.notifyPropertyChanged(52);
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
                handled = this.onFieldChange1((ObservableField) object, type);
                break;
            case 2:
                handled = this.onFieldChange2((ObservableField) object, type);
                break;
            case 3:
                handled = this.onFieldChange3((ObservableField) object, type);
                break;
            case 4:
                handled = this.onFieldChange4((ObservableField) object, type);
                break;
            case 5:
                handled = this.onFieldChange5((ObservableField) object, type);
        }

        return handled;
    }

    private boolean onFieldChange0(ObservableField<String> observableField, int fieldId) {
        boolean handled = false;
        // Only fieldId 0 is handled; that case falls through to return true, and any other id
        // returns false without marking anything.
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

    private boolean onFieldChange1(ObservableField<String> observableField, int fieldId) {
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

    /**
     * Slot 2 is registered on signId, so its bit 4 falls inside mask 228 and recomputes the state
     * label's color and background.
     */
    private boolean onFieldChange2(ObservableField<Integer> observableField, int fieldId) {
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

    private boolean onFieldChange3(ObservableField<String> observableField, int fieldId) {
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

    private boolean onFieldChange4(ObservableField<String> observableField, int fieldId) {
        boolean handled = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }

                handled = true;
            default:
                return handled;
        }
    }

    /**
     * receiveStatus's bit 32 also falls inside mask 228, which drives the state label's look.
     */
    private boolean onFieldChange5(ObservableField<Integer> observableField, int fieldId) {
        boolean handled = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 32L;
                }

                handled = true;
            default:
                return handled;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed in one locked step, so a change that arrives while views
        // are being updated sets a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean status1 = false;
        String textModel0 = null;
        SignInfoViewModel userModel = this.viewModel;
        boolean status = false;
        OnClickListenerImpl userModelOnClickAndroid = null;
        String textModel1 = null;
        // 255 covers all eight bits, so nothing runs when no bit is marked.
        if ((255L & dirtyFlags) != 0L) {
            // The listener object is created once and reused; with a null model
            // userModelOnClickAndroid stays null, and the row's click listener is cleared below.
            if ((192L & dirtyFlags) != 0L && userModel != null) {
                if (this.clickListener == null) {
                    this.clickListener = new SignSingleItemBinding.OnClickListenerImpl();
                }

                userModelOnClickAndroid = this.clickListener.setViewModel(userModel);
            }

            ObservableField<String> userModelSubject = null;
            if ((193L & dirtyFlags) != 0L) {
                if (userModel != null) {
                    userModelSubject = userModel.buttonText;
                }

                // Moves slot 0 onto the current model's buttonText and drops the listener on any
                // earlier observable; passing null only unregisters the slot.
                this.updateRegistration(0, userModelSubject);
                if (userModelSubject != null) {
                    textModel0 = userModelSubject.get();
                }
            }

            ObservableField<String> userModelSubject2 = null;
            if ((194L & dirtyFlags) != 0L) {
                if (userModel != null) {
                    userModelSubject2 = userModel.currentIconUrl;
                }

                this.updateRegistration(1, userModelSubject2);
                if (userModelSubject2 != null) {
                    textModel1 = userModelSubject2.get();
                }
            }

            String userModelAwardDesc = null;
            if ((200L & dirtyFlags) != 0L) {
                ObservableField<String> userModelSubject3 = null;
                if (userModel != null) {
                    userModelSubject3 = userModel.awardDesc;
                }

                this.updateRegistration(3, userModelSubject3);
                if (userModelSubject3 != null) {
                    userModelAwardDesc = userModelSubject3.get();
                }
            }

            String userModelTaskName = null;
            if ((208L & dirtyFlags) != 0L) {
                ObservableField<String> userModelSubject4 = null;
                if (userModel != null) {
                    userModelSubject4 = userModel.currentTitle;
                }

                this.updateRegistration(4, userModelSubject4);
                if (userModelSubject4 != null) {
                    userModelTaskName = userModelSubject4.get();
                }
            }

            if ((228L & dirtyFlags) != 0L) {
                ObservableField<Integer> userModelSubject5 = null;
                if (userModel != null) {
                    userModelSubject5 = userModel.receiveStatus;
                }

                this.updateRegistration(5, userModelSubject5);
                // Unboxing a null Integer here throws NullPointerException, so a null model or an
                // unset status is compared without unboxing and counts as not 0.
                Integer userModelSubject5Get = userModelSubject5 != null ? userModelSubject5.get() : null;
                status1 = userModelSubject5Get != null && userModelSubject5Get == 0;
                if ((228L & dirtyFlags) != 0L) {
                    // 4096 marks that the status is not 0, so signId must be read next to decide
                    // the label's state.
                    dirtyFlags |= status1 ? 8192L : 4096L;
                }
            }

            // the receive flag is only read when the status is not 0
            if ((4096L & dirtyFlags) != 0L) {
                ObservableField<Integer> userModelSubject6 = null;
                if (userModel != null) {
                    userModelSubject6 = userModel.signId;
                }

                this.updateRegistration(2, userModelSubject6);
                Integer userModelReceiveFlag = userModelSubject6 != null ? userModelSubject6.get() : null;
                status = userModelReceiveFlag != null && userModelReceiveFlag == 3;
            }

            int statusFinished = 0;
            Drawable userModelReceiveFlagJavaLangIntegerStatusStatus0StatusJavaLangJavaLangBoolean = null;
            if ((228L & dirtyFlags) != 0L) {
                // The label is active when receiveStatus is 0, or otherwise when signId is 3. For
                // example, receiveStatus 1 with signId 3 gives true, white text and the enable
                // background; receiveStatus 1 with signId 2, or a null model, gives false,
                // drak_gray text and the disable background.
                status = status1 | status;
                if ((228L & dirtyFlags) != 0L) {
                    dirtyFlags |= status ? 512L : 256L;
                    dirtyFlags |= status ? 2048L : 1024L;
                }

                // Colors and drawables are resolved through DynamicUtil against signStateText, the
                // view they are applied to.
                statusFinished = status ? DynamicUtil.getColorFromResource(this.signStateText, R.color.white) : DynamicUtil.getColorFromResource(this.signStateText, com.cyderia.android.home.R.color.drak_gray);
                userModelReceiveFlagJavaLangIntegerStatusStatus0StatusJavaLangJavaLangBoolean = status ? DynamicUtil.getDrawableFromResource(this.signStateText, com.cyderia.android.home.R.drawable.sign_single_item_enable_bg) : DynamicUtil.getDrawableFromResource(this.signStateText, com.cyderia.android.home.R.drawable.sign_item_disable_bg);
            }

            if ((192L & dirtyFlags) != 0L) {
                // The click listener goes on the whole row, not on the state label.
                this.rootLayout.setOnClickListener(userModelOnClickAndroid);
            }

            if ((208L & dirtyFlags) != 0L) {
                TextViewBindingAdapter.setText(this.taskNameText, userModelTaskName);
            }

            if ((193L & dirtyFlags) != 0L) {
                TextViewBindingAdapter.setText(this.signStateText, textModel0);
            }

            if ((228L & dirtyFlags) != 0L) {
                ViewBindingAdapter.setBackground(this.signStateText, userModelReceiveFlagJavaLangIntegerStatusStatus0StatusJavaLangJavaLangBoolean);
                this.signStateText.setTextColor(statusFinished);
            }

            if ((194L & dirtyFlags) != 0L) {
                // The icon is re-rendered through the project's renderAnyImageUrl only when
                // currentIconUrl, the model or a full refresh is marked.
                DataBindingAdapter.renderAnyImageUrl(this.iconImage, textModel1);
            }

            if ((200L & dirtyFlags) != 0L) {
                TextViewBindingAdapter.setText(this.statusText, userModelAwardDesc);
            }
        }
    }

    /**
     * Forwards row clicks to the model's onButtonClick. setViewModel returns null for a null
     * model, so the caller gets no listener rather than one that would call through a null model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SignInfoViewModel viewModel;

        public SignSingleItemBinding.OnClickListenerImpl setViewModel(SignInfoViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onButtonClick(view);
        }
    }
}

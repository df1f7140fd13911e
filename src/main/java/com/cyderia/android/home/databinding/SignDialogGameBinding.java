/*
 * Binds a SignDialogViewModel to a row with an icon, a title, a description and a clickable root
 * that opens the view model's dialog URL. Six observed fields (dialogOpenUrl, dialogTitle,
 * dialogDesc, dialogIconUrl, hasReceivedBeans, signId) each own a dirty bit set through
 * onFieldChange, and the view model and a full refresh add two more. executeBindings copies the
 * text and image values when their bits are set. It works out the root's visibility as a
 * short-circuit chain in which later fields are read and registered only when earlier conditions
 * pass. The outcome of each step is recorded as an extra bit in a local copy of the flags, and
 * that bit gates the next step.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.viewmodel.SignDialogViewModel;

public class SignDialogGameBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final AnyImageView imageView;
    private OnClickListenerImpl clickListener;
    private SignDialogViewModel viewModel;
    /**
     * Bits: 1 dialogOpenUrl, 2 dialogTitle, 4 dialogDesc, 8 dialogIconUrl, 16 hasReceivedBeans, 32
     * signId, 64 view model replaced, 128 full refresh. Bits from 256 up are only ever set on the
     * local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final TextView titleText;
    private final TextView nameText;

    public SignDialogGameBinding(DataBindingComponent bindingComponent, View root) {
        // Six registration slots, 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6);
        // Four views come back by layout index: 0 root, 1 icon, 2 title, 3 description.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.imageView = (AnyImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 128, which every view mask below includes.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(SignDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 64 forces every field to be re-read from the new model and every registration to
            // move to it on the next bind.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings: 0 dialogOpenUrl, 1
        // dialogTitle, 2 dialogDesc, 3 dialogIconUrl, 4 hasReceivedBeans, 5 signId. Each handler
        // sets its bit only for fieldId 0 and then returns true to request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeDetailText((ObservableField) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField) object, fieldId);
            case 2:
                return onChangeName((ObservableField) object, fieldId);
            case 3:
                return onChangeImageUrl((ObservableField) object, fieldId);
            case 4:
                return onChangeShowGame((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeStatus((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDetailText(ObservableField<String> detailText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeName(ObservableField<String> name, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeImageUrl(ObservableField<String> imageUrl, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeShowGame(ObservableBoolean showGame, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeStatus(ObservableField<Integer> status, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so a change made during the bind
        // triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<String> title = null;
        SignDialogViewModel viewModel = this.viewModel;
        String nameValue = null;
        Integer statusValue = null;
        OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener = null;
        String imageUrlValue = null;
        String titleValue;
        boolean hasTitle;
        if ((255 & dirtyFlags) != 0) {
            // The title is read under mask 243, not just its own bit, because it feeds both
            // titleText (mask 194) and the visibility chain. The chain must be recomputed when the
            // open URL, title, received flag, sign id, model or full-refresh bit changes.
            if ((dirtyFlags & 243) != 0) {
                if (viewModel != null) {
                    title = viewModel.dialogTitle;
                }
                updateRegistration(1, title);
                if (title != null) {
                    titleValue = title.get();
                } else {
                    titleValue = null;
                }
                hasTitle = !TextUtils.isEmpty(titleValue);
                if ((dirtyFlags & 243) != 0) {
                    // Bit 2048 records a non-empty title, and only then is dialogOpenUrl read
                    // below.
                    if (hasTitle) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
            } else {
                hasTitle = false;
                titleValue = null;
            }
            if ((dirtyFlags & 196) != 0) {
                ObservableField<String> name;
                if (viewModel != null) {
                    name = viewModel.dialogDesc;
                } else {
                    name = null;
                }
                updateRegistration(2, name);
                if (name != null) {
                    nameValue = name.get();
                } else {
                    nameValue = null;
                }
            } else {
                nameValue = null;
            }
            if ((dirtyFlags & 200) != 0) {
                ObservableField<String> imageUrl;
                if (viewModel != null) {
                    imageUrl = viewModel.dialogIconUrl;
                } else {
                    imageUrl = null;
                }
                updateRegistration(3, imageUrl);
                if (imageUrl != null) {
                    imageUrlValue = imageUrl.get();
                } else {
                    imageUrlValue = null;
                }
            } else {
                imageUrlValue = null;
            }
            // The listener is rebuilt only for a new model or a full refresh. Otherwise it stays
            // null, but the root's listener is then left untouched, because the apply step uses
            // the same 192 mask.
            if ((dirtyFlags & 192) != 0 && viewModel != null) {
                OnClickListenerImpl listener;
                if (this.clickListener == null) {
                    listener = new OnClickListenerImpl();
                    this.clickListener = listener;
                } else {
                    listener = this.clickListener;
                }
                viewModelOnClickAndroidViewViewOnClickListener = listener.setValue(viewModel);
            }
        } else {
            titleValue = null;
            hasTitle = false;
        }
        // The root is visible only with a title, a detail text and either status 2 or status 1 with showGame set
        boolean hasDetail;
        // Reached only with a non-empty title, so when the title is empty dialogOpenUrl is neither
        // read nor re-registered in this pass.
        if ((dirtyFlags & 2048) != 0) {
            ObservableField<String> detailText;
            if (viewModel != null) {
                detailText = viewModel.dialogOpenUrl;
            } else {
                detailText = null;
            }
            updateRegistration(0, detailText);
            hasDetail = !TextUtils.isEmpty(detailText != null ? detailText.get() : null);
        } else {
            hasDetail = false;
        }
        if ((dirtyFlags & 243) != 0) {
            // Bit 32768 marks that the title and the open URL are both non-empty, and it gates the
            // sign id read.
            if (!hasTitle) {
                hasDetail = false;
            }
            if ((dirtyFlags & 243) != 0) {
                if (hasDetail) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }
        } else {
            hasDetail = false;
        }
        boolean statusIsOne;
        if ((dirtyFlags & 32768) != 0) {
            ObservableField<Integer> status;
            if (viewModel != null) {
                status = viewModel.signId;
            } else {
                status = null;
            }
            updateRegistration(5, status);
            if (status != null) {
                statusValue = status.get();
            } else {
                statusValue = null;
            }
            // statusIsOne decides whether hasReceivedBeans is consulted (bit 512); any other sign
            // id skips it.
            statusIsOne = statusValue.intValue() == 1;
            if ((dirtyFlags & 32768) != 0) {
                if (statusIsOne) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
        } else {
            statusIsOne = false;
        }
        boolean showGameValue;
        if ((dirtyFlags & 512) != 0) {
            ObservableBoolean showGame;
            if (viewModel != null) {
                showGame = viewModel.hasReceivedBeans;
            } else {
                showGame = null;
            }
            updateRegistration(4, showGame);
            if (showGame != null) {
                showGameValue = showGame.get();
            } else {
                showGameValue = false;
            }
        } else {
            showGameValue = false;
        }
        if ((dirtyFlags & 32768) != 0) {
            // showGameValue stays true only for sign id 1 with hasReceivedBeans set. Otherwise bit
            // 65536 passes the decision to the sign id 2 test below.
            if (!statusIsOne) {
                showGameValue = false;
            }
            if ((dirtyFlags & 32768) != 0) {
                if (showGameValue) {
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 65536;
                }
            }
        } else {
            showGameValue = false;
        }
        boolean shown;
        // Example: title 'A', open URL 'u', sign id 2. Bits 2048 and 32768 are set, statusIsOne is
        // false, so showGameValue is false and 65536 is set; shown becomes 2 == 2, true, and the
        // root is VISIBLE. With sign id 1 and hasReceivedBeans false, 65536 is set too, but 1 == 2
        // fails, so the root is GONE.
        if ((dirtyFlags & 65536) != 0) {
            shown = statusValue.intValue() == 2;
        } else {
            shown = false;
        }
        if ((dirtyFlags & 32768) != 0) {
            if (showGameValue) {
                shown = true;
            }
        } else {
            // Without bit 32768 (empty title or open URL), shown is forced false whatever the
            // earlier steps gave.
            shown = false;
        }
        int rootVisibility;
        if ((dirtyFlags & 243) != 0) {
            if (!hasDetail) {
                shown = false;
            }
            if ((dirtyFlags & 243) != 0) {
                if (shown) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE; the whole root row is hidden, not just one
            // child.
            rootVisibility = shown ? 0 : 8;
        } else {
            rootVisibility = 0;
        }
        if ((dirtyFlags & 192) != 0) {
            this.rootLayout.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 243) != 0) {
            // Visibility is reapplied whenever any input of the chain changed, even if the result
            // is the same as before.
            this.rootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 196) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameValue);
        }
        if ((dirtyFlags & 200) != 0) {
            DataBindingAdapter.renderAnyImageUrl(this.imageView, imageUrlValue);
        }
        if ((dirtyFlags & 194) != 0) {
            // titleText is rewritten only on a title, model or full-refresh bit. A sign id change
            // recomputes visibility but leaves the text alone.
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
    }

    public static SignDialogGameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any root whose tag is not this layout's tag.
        if ("layout/sign_dialog_game_0".equals(view.getTag())) {
            return new SignDialogGameBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * One instance per binding; a click on the root calls openDialogUrl on the view model last
     * passed to setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SignDialogViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.openDialogUrl(view);
        }

        public OnClickListenerImpl setValue(SignDialogViewModel viewModel) {
            this.viewModel = viewModel;
            // A null model yields null, so the root's click handler is cleared.
            return viewModel == null ? null : this;
        }
    }
}

/*
 * Binds a match list item made of a root LinearLayout, a MatchChoiceControlView and an included
 * match_vs layout that has its own MatchVsBinding. The choice-control model's enabled observable,
 * the only registered slot, sets the root visibility, and the same model is handed to the control
 * view. The match-info model is passed down to the included binding. invalidateAll,
 * hasPendingBindings and executeBindings also act on the included binding, so parent and child
 * refresh together.
 */
package com.cyderia.android.home.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.cyderia.android.home.R;

public class MatchListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout rootLayout;
    private final com.cyderia.android.home.view.view.match.MatchChoiceControlView choiceControlView;
    private final com.cyderia.android.home.databinding.MatchVsBinding matchVsBinding;
    private com.cyderia.android.home.viewmodel.MatchChoiceControlViewModel choiceControlViewModel;
    private com.cyderia.android.home.viewmodel.MatchInfoViewModel matchInfoViewModel;
    private long dirtyFlags = -1;

    static {
        // Sized for three bound objects; the match_vs include inside view 0 takes binding index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"match_vs"}, new int[]{2}, new int[]{R.layout.match_vs});
        sViewsWithIds = null;
    }

    public MatchListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // A single observable slot (0) for the enabled flag; mapBindings collects three entries.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Index 2 is the child binding rather than a view, so it has no tag to clear.
        this.matchVsBinding = (com.cyderia.android.home.databinding.MatchVsBinding) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.choiceControlView = (com.cyderia.android.home.view.view.match.MatchChoiceControlView) bindings[1];
        this.choiceControlView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is the full-refresh bit contained in all three masks in executeBindings.
            dirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so a full refresh also redraws the match_vs
        // part.
        matchVsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for the parent.
        if (matchVsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setChoiceControlViewModel(com.cyderia.android.home.viewmodel.MatchChoiceControlViewModel choiceControlViewModel) {
        this.choiceControlViewModel = choiceControlViewModel;
        synchronized (this) {
            // 0x2 belongs to mask 0xb (re-read enabled) and mask 0xa (hand the model to the
            // control view).
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setMatchInfoViewModel(com.cyderia.android.home.viewmodel.MatchInfoViewModel matchInfoViewModel) {
        this.matchInfoViewModel = matchInfoViewModel;
        synchronized (this) {
            // 0x4 belongs only to mask 0xc, which passes the model to the included binding.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeChoiceState((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 is the model's enabled field; a whole-value change (fieldId 0) sets bit 0x1 and
     * schedules a rebind.
     */
    private boolean onChangeChoiceState(android.databinding.ObservableBoolean ChoiceState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.cyderia.android.home.viewmodel.MatchChoiceControlViewModel choiceControlViewModel = this.choiceControlViewModel;
        ObservableBoolean choiceControlViewModelChoiceState = null;
        com.cyderia.android.home.viewmodel.MatchInfoViewModel matchInfoViewModel = this.matchInfoViewModel;
        int choiceControlViewModelChoiceStateGetGetVISIBLEViewVISIBLEGONE = 0;

        // 0xb is 0x8 | 0x2 | 0x1: a full refresh, a new choice model or a change of enabled.
        if ((dirtyFlags & 0xbL) != 0) {
            if (choiceControlViewModel != null) {
                // read choiceControlViewModel.choiceState
                choiceControlViewModelChoiceState = choiceControlViewModel.enabled;
            }
            // Called even when the field is null, so the previous model's field is unregistered.
            updateRegistration(0, choiceControlViewModelChoiceState);
            boolean choiceControlViewModelChoiceStateGet = false;
            if (choiceControlViewModelChoiceState != null) {
                choiceControlViewModelChoiceStateGet = choiceControlViewModelChoiceState.get();
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (choiceControlViewModelChoiceStateGet) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // false, including the default when there is no model or no field, gives GONE and
            // hides the whole item.
            choiceControlViewModelChoiceStateGetGetVISIBLEViewVISIBLEGONE = ((choiceControlViewModelChoiceStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // Runs only on a full refresh or a new info model; the child then marks its own bits.
            this.matchVsBinding.setViewModel(matchInfoViewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.rootLayout.setVisibility(choiceControlViewModelChoiceStateGetGetVISIBLEViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.choiceControlView.setChoiceControlViewModel(choiceControlViewModel);
        }
        // Runs on every pass and after setViewModel above, so the child applies the new model
        // within the parent's pass.
        matchVsBinding.executePendingBindings();
    }

    public static MatchListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag written at inflation; any other view fails with its
        // tag in the message.
        if (!"layout/match_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchListItemBinding(bindingComponent, view);
    }
}

/*
 * Binds a layout with three groups of views to three view models and refreshes only the views
 * whose inputs changed. A GuessInfoViewModel drives the guess panel, label, container, hint text
 * and submit click. A ChoiceGridViewModel drives the grid title and grid answers. A ChipViewModel
 * drives the ScaleSliderView and chip layout. Setters and observable callbacks only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes those bits, reads the current
 * observable values, re-registers listeners and writes to the views.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.home.data.TopicAnswer;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.ChoiceGridView;
import com.cyderia.android.home.view.view.guess.HomeGuessView;
import com.cyderia.android.home.viewmodel.ChipViewModel;
import com.cyderia.android.home.viewmodel.ChoiceGridViewModel;
import com.cyderia.android.home.viewmodel.GuessInfoViewModel;
import com.cyderia.android.widget.ssv.ScaleSliderView;
import com.taobao.caipiao.R;

public class ChoiceTitledItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views without binding expressions are found by resource id through this map. It is filled in
     * the static block and passed to mapBindings.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final RelativeLayout chipRl;
    public final ScaleSliderView scaleSlider;
    public final TextView guessSubmit;
    public final LinearLayout guessContainer;
    public final RelativeLayout guessPanel;
    public final TextView guessHint;
    // chip visibility applied by the previous binding pass
    private int chipVisibility;
    // bit set of pending updates; all bits set until the first binding pass
    private long dirtyFlags = -1L;
    private ChoiceGridViewModel choiceGridViewModel;
    private GuessInfoViewModel guessInfoViewModel;
    private final FrameLayout chipContainer;
    private final LinearLayout chipLayout;
    private final TextView gridTitle;
    private final ChoiceGridView choiceGrid;
    private ChipViewModel chipViewModel;
    private final TextView guessLabel;
    /**
     * Created lazily on the first pass that has a GuessInfoViewModel, then reused. Later passes
     * only swap the view model it forwards to.
     */
    private ChoiceTitledItemViewBinding.OnClickListenerImpl onClickListener;

    public ChoiceTitledItemViewBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the number of observable slots that updateRegistration and onFieldChange use,
        // indexed 0 to 9. mapBindings below collects 11 views, indexed 0 to 10.
        super(bindingComponent, root, 10);
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
        // chipRl is located by id through viewsWithIds and has no binding expression, so its tag
        // is left as it is, unlike the other views.
        this.chipRl = (RelativeLayout) bindings[10];
        this.scaleSlider = (ScaleSliderView) bindings[4];
        // Clearing each bound view's tag after lookup leaves the tags free for other use. Only the
        // root keeps a tag, set by setRootTag.
        this.scaleSlider.setTag((Object) null);
        this.guessSubmit = (TextView) bindings[8];
        this.guessSubmit.setTag((Object) null);
        this.guessContainer = (LinearLayout) bindings[6];
        this.guessContainer.setTag((Object) null);
        this.guessPanel = (RelativeLayout) bindings[5];
        this.guessPanel.setTag((Object) null);
        this.guessHint = (TextView) bindings[9];
        this.guessHint.setTag((Object) null);
        this.chipContainer = (FrameLayout) bindings[0];
        this.chipContainer.setTag((Object) null);
        this.chipLayout = (LinearLayout) bindings[1];
        this.chipLayout.setTag((Object) null);
        this.gridTitle = (TextView) bindings[2];
        this.gridTitle.setTag((Object) null);
        this.choiceGrid = (ChoiceGridView) bindings[3];
        this.choiceGrid.setTag((Object) null);
        this.guessLabel = (TextView) bindings[7];
        this.guessLabel.setTag((Object) null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass writes every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is the full-refresh bit, and every mask tested in executeBindings includes
            // it. Assigning rather than OR-ing is enough because this bit alone selects every
            // branch.
            this.dirtyFlags = 0x2000L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until a pass has cleared the flags, and again after
            // any setter or observable change.
            return this.dirtyFlags != 0L;
        }
    }

    public void setGuessInfoViewModel(GuessInfoViewModel GuessInfoViewModel) {
        this.guessInfoViewModel = GuessInfoViewModel;
        synchronized (this) {
            // 0x400 is part of every guess-related mask (0x2404, 0x2408, 0x2480, 0x2600, 0x2400).
            // Swapping this view model therefore refreshes all guess views and re-registers all
            // four of its observables.
            this.dirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * This has the same pattern as setGuessInfoViewModel. Bit 0x800 falls inside 0x2821 and
     * 0x2810, so both the grid answers and the title are re-read.
     */
    public void setChoiceGridViewModel(ChoiceGridViewModel ChoiceGridViewModel) {
        this.choiceGridViewModel = ChoiceGridViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x800L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 0x1000 falls inside 0x3002, 0x3040 and 0x3100, so the slider index, the slider marks and
     * the chip visibility are all recomputed.
     */
    public void setChipViewModel(ChipViewModel ChipViewModel) {
        this.chipViewModel = ChipViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1000L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings. For
        // example, separatorVisible is registered in slot 2, so its changes arrive as case 2 and
        // set bit 0x4.
        switch (localFieldId) {
            case 0:
                return this.onChoiceGridIndexChanged((ObservableInt) object, fieldId);
            case 1:
                return this.onChipIndexChanged((ObservableInt) object, fieldId);
            case 2:
                return this.onGuessFlagChanged((ObservableBoolean) object, fieldId);
            case 3:
                return this.onGuessEnabledChanged((ObservableBoolean) object, fieldId);
            case 4:
                return this.onChoiceTitleChanged((ObservableField<String>) object, fieldId);
            case 5:
                return this.onChoiceAnswersChanged((ObservableArrayList<TopicAnswer>) object,
                        fieldId);
            case 6:
                return this.onChipLabelsChanged((ObservableArrayList<String>) object, fieldId);
            case 7:
                return this.onGuessVisibleChanged((ObservableBoolean) object, fieldId);
            case 8:
                return this.onChipCheckedChanged((ObservableBoolean) object, fieldId);
            case 9:
                return this.onGuessTextChanged((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 is the whole-object change that ObservableInt and similar types send. Any other id
     * returns false and marks nothing. Returning true lets the base class schedule a rebind. The
     * handlers below differ only in the dirty bit they set.
     */
    private boolean onChoiceGridIndexChanged(ObservableInt field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChipIndexChanged(ObservableInt field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onGuessFlagChanged(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onGuessEnabledChanged(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChoiceTitleChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChoiceAnswersChanged(ObservableArrayList<TopicAnswer> field,
                                           int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x20L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChipLabelsChanged(ObservableArrayList<String> field,
                                        int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x40L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onGuessVisibleChanged(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x80L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChipCheckedChanged(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x100L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onGuessTextChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x200L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, and the rest of the pass works on the
        // local copy. A change arriving mid-pass sets a fresh bit for the next pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ObservableBoolean guessFlag = null;
        int guessContainerVisibility = 0;
        GuessInfoViewModel guessinfoviewmodel = this.guessInfoViewModel;
        ChoiceGridViewModel choicegridviewmodel = this.choiceGridViewModel;
        ObservableArrayList<TopicAnswer> answers = null;
        ObservableArrayList<String> labels = null;
        ChipViewModel chipviewmodel = this.chipViewModel;
        int guessLabelVisibility = 0;
        int guessHintLargePadding;
        String hint;
        int guessPanelVisibility;
        OnClickListenerImpl clickListener;
        int guessHintSmallPadding;
        // 0x268c is the union of every guess sub-mask. Any guess-related change enters this block,
        // and each inner test then narrows the work to its views. For example, a change to
        // urlVisible alone sets 0x8, which matches only 0x2408, so only the container visibility
        // and hint paddings are recomputed.
        if ((dirtyFlags & 0x268cL) != 0L) {
            if ((dirtyFlags & 0x2404L) != 0L) {
                if (guessinfoviewmodel != null) {
                    guessFlag = guessinfoviewmodel.separatorVisible;
                }
                // updateRegistration moves the listener in slot 2 to the current observable.
                // Passing null drops it, so a replaced view model stops triggering rebinds.
                updateRegistration(2, guessFlag);
                boolean separatorShown;
                if (guessFlag != null) {
                    separatorShown = guessFlag.get();
                } else {
                    separatorShown = false;
                }
                if ((dirtyFlags & 0x2404L) != 0L) {
                    if (separatorShown) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. A missing view model or observable reads
                // as false and hides the label.
                guessLabelVisibility = separatorShown ? 0 : 8;
            }
            if ((dirtyFlags & 0x2408L) != 0L) {
                ObservableBoolean guessEnabled;
                if (guessinfoviewmodel != null) {
                    guessEnabled = guessinfoviewmodel.urlVisible;
                } else {
                    guessEnabled = null;
                }
                updateRegistration(3, guessEnabled);
                boolean enabled;
                if (guessEnabled != null) {
                    enabled = guessEnabled.get();
                } else {
                    enabled = false;
                }
                if ((dirtyFlags & 0x2408L) != 0L) {
                    if (enabled) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                    }
                }
                guessContainerVisibility = enabled ? 0 : 8;
                // The hint padding depends on urlVisible. When true, it uses dis_5_dp for the
                // bottom and dis_9_dp for the start. When false or missing, it uses dis_14_dp and
                // dis_18_dp. The dimensions are read from the guessHint view's own resources on
                // every pass that touches this group.
                guessHintSmallPadding = enabled ? (int) guessHint.getResources().getDimension(com.cyderia.android.home.R.dimen.dis_5_dp) :
                        (int) guessHint.getResources().getDimension(R.dimen.dis_14_dp);
                guessHintLargePadding = enabled ? (int) guessHint.getResources().getDimension(com.cyderia.android.home.R.dimen.dis_9_dp)
                        : (int) guessHint.getResources().getDimension(com.cyderia.android.home.R.dimen.dis_18_dp);
            } else {
                guessHintLargePadding = 0;
                guessHintSmallPadding = 0;
            }
            if ((dirtyFlags & 0x2480L) != 0L) {
                ObservableBoolean guessVisible;
                if (guessinfoviewmodel != null) {
                    guessVisible = guessinfoviewmodel.hintVisible;
                } else {
                    guessVisible = null;
                }
                updateRegistration(7, guessVisible);
                boolean visible;
                if (guessVisible != null) {
                    visible = guessVisible.get();
                } else {
                    visible = false;
                }
                if ((dirtyFlags & 0x2480L) != 0L) {
                    if (visible) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                guessPanelVisibility = visible ? 0 : 8;
            } else {
                guessPanelVisibility = 0;
            }
            if ((dirtyFlags & 0x2600L) != 0L) {
                ObservableField<String> hintField;
                if (guessinfoviewmodel != null) {
                    hintField = guessinfoviewmodel.luckReasonText;
                } else {
                    hintField = null;
                }
                updateRegistration(9, hintField);
                if (hintField != null) {
                    hint = hintField.get();
                } else {
                    hint = null;
                }
            } else {
                hint = null;
            }
            // When the view model is null, clickListener stays null, and the apply step below
            // clears any listener previously set on guessSubmit.
            if ((dirtyFlags & 0x2400L) != 0L && guessinfoviewmodel != null) {
                if (onClickListener == null) {
                    onClickListener = new OnClickListenerImpl();
                }
                clickListener = onClickListener.setGuessInfo(guessinfoviewmodel);
            } else {
                clickListener = null;
            }
        } else {
            // These zero and null defaults never reach the views. Each apply step below tests the
            // same mask that guarded the computation, so skipped groups are also left unwritten.
            guessPanelVisibility = 0;
            hint = null;
            guessHintLargePadding = 0;
            guessLabelVisibility = 0;
            guessContainerVisibility = 0;
            guessHintSmallPadding = 0;
            clickListener = null;
        }
        String title;
        int gridTitleVisibility;
        int selectedIndex;
        // 0x2831 covers the grid view model bit, spanCount (0x1), the title (0x10), answers (0x20)
        // and the full-refresh bit. 0x2821 re-reads spanCount and answers together because both
        // feed the same adapter call.
        if ((dirtyFlags & 0x2831L) != 0L) {
            if ((dirtyFlags & 0x2821L) != 0L) {
                ObservableInt indexField;
                if (choicegridviewmodel != null) {
                    // The value of spanCount ends up in selectedIndex and is passed as the third
                    // argument to setChoiceGridAnswers.
                    indexField = choicegridviewmodel.spanCount;
                    answers = choicegridviewmodel.answers;
                } else {
                    answers = null;
                    indexField = null;
                }
                updateRegistration(0, indexField);
                updateRegistration(5, answers);
                if (indexField != null) {
                    selectedIndex = indexField.get();
                } else {
                    selectedIndex = 0;
                }
            } else {
                selectedIndex = 0;
            }
            if ((dirtyFlags & 0x2810L) != 0L) {
                ObservableField<String> titleField;
                if (choicegridviewmodel != null) {
                    titleField = choicegridviewmodel.hint;
                } else {
                    titleField = null;
                }
                updateRegistration(4, titleField);
                if (titleField != null) {
                    title = titleField.get();
                } else {
                    title = null;
                }
                // Only null hides the title. An empty string keeps gridTitle visible with no text.
                boolean noTitle = title == null;
                gridTitleVisibility = noTitle ? 8 : 0;
                if ((dirtyFlags & 0x2810L) != 0L) {
                    if (noTitle) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                title = null;
                gridTitleVisibility = 0;
            }
        } else {
            title = null;
            answers = null;
            selectedIndex = 0;
            gridTitleVisibility = 0;
        }
        int chipShown;
        int defaultIndex;
        // 0x3142 groups the chip view model bit with selectedIndex (0x2), bets (0x40) and selected
        // (0x100). Each inner mask adds 0x1000 and 0x2000 to one of these.
        if ((dirtyFlags & 0x3142L) != 0L) {
            if ((dirtyFlags & 0x3002L) != 0L) {
                ObservableInt defaultIndexField;
                if (chipviewmodel != null) {
                    defaultIndexField = chipviewmodel.selectedIndex;
                } else {
                    defaultIndexField = null;
                }
                updateRegistration(1, defaultIndexField);
                if (defaultIndexField != null) {
                    defaultIndex = defaultIndexField.get();
                } else {
                    defaultIndex = 0;
                }
            } else {
                defaultIndex = 0;
            }
            if ((dirtyFlags & 0x3040L) != 0L) {
                if (chipviewmodel != null) {
                    labels = chipviewmodel.bets;
                } else {
                    labels = null;
                }
                // The list itself is registered, so changes to its contents mark bit 0x40 and push
                // the marks to the slider again. A null view model registers nothing and later
                // passes null marks.
                updateRegistration(6, labels);
            }
            if ((dirtyFlags & 0x3100L) != 0L) {
                ObservableBoolean checked;
                if (chipviewmodel != null) {
                    checked = chipviewmodel.selected;
                } else {
                    checked = null;
                }
                updateRegistration(8, checked);
                boolean isChecked;
                if (checked != null) {
                    isChecked = checked.get();
                } else {
                    isChecked = false;
                }
                if ((dirtyFlags & 0x3100L) != 0L) {
                    if (isChecked) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // 4 is View.INVISIBLE. An unselected chip keeps its layout space, while the guess
                // views above use GONE.
                chipShown = isChecked ? 0 : 4;
            } else {
                chipShown = 0;
            }
        } else {
            defaultIndex = 0;
            chipShown = 0;
        }
        // The apply phase writes each view only when its own mask matched. This mirrors the
        // compute phase, so a view whose inputs did not change is never touched.
        if ((dirtyFlags & 0x3002L) != 0L)
            DatabindingAdapter.setChipDefaultIndex(scaleSlider, defaultIndex);
        if ((dirtyFlags & 0x3040L) != 0L)
            DatabindingAdapter.setChipSsvMarks(scaleSlider, labels);
        if ((dirtyFlags & 0x2400L) != 0L)
            guessSubmit.setOnClickListener(clickListener);
        if ((dirtyFlags & 0x2408L) != 0L) {
            guessContainer.setVisibility(guessContainerVisibility);
            ViewBindingAdapter.setPaddingStart(guessHint, guessHintLargePadding);
            ViewBindingAdapter.setPaddingBottom(guessHint, guessHintSmallPadding);
        }
        if ((dirtyFlags & 0x2480L) != 0L)
            guessPanel.setVisibility(guessPanelVisibility);
        if ((dirtyFlags & 0x2600L) != 0L)
            TextViewBindingAdapter.setText(guessHint, hint);
        // Both the previous and new chip visibility are handed over. chipVisibility is updated
        // only at the end of the pass, so here it still holds the value from the earlier pass.
        if ((dirtyFlags & 0x3100L) != 0L)
            HomeGuessView.setGuessChipVisibility(chipLayout, chipVisibility, chipShown);
        if ((dirtyFlags & 0x2810L) != 0L) {
            TextViewBindingAdapter.setText(gridTitle, title);
            gridTitle.setVisibility(gridTitleVisibility);
        }
        if ((dirtyFlags & 0x2821L) != 0L)
            DatabindingAdapter.setChoiceGridAnswers(choiceGrid, answers, selectedIndex);
        if ((dirtyFlags & 0x2404L) != 0L)
            guessLabel.setVisibility(guessLabelVisibility);
        // This is stored after the adapter call, so the next pass can pass this value as the old
        // visibility.
        if ((dirtyFlags & 0x3100L) != 0L)
            chipVisibility = chipShown;
    }

    /**
     * The root view must carry the layout tag checked here. Any other tag, including none, throws
     * a RuntimeException that reports the tag found.
     */
    public static ChoiceTitledItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/choice_titled_item_view_0".equals(view.getTag()))
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        else
            return new ChoiceTitledItemViewBinding(bindingComponent, view);
    }

    static {
        // Index 10 matches the slot read into chipRl in the constructor.
        viewsWithIds.put(R.id.chip_rl, 10);
    }

    /**
     * Holds a GuessInfoViewModel so the same listener instance can stay attached while the view
     * model is replaced between passes.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private GuessInfoViewModel guessInfoViewModel;

        // returns null when there is no view model, so no listener gets attached
        public OnClickListenerImpl setGuessInfo(GuessInfoViewModel guessInfoViewModel) {
            this.guessInfoViewModel = guessInfoViewModel;
            return guessInfoViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards every click to whichever view model the latest binding pass set.
            guessInfoViewModel.onCopyClick(view);
        }
    }
}

/*
 * Binds one award list row to an AwardListItemViewModel. It holds the row's views, watches nine
 * ObservableFields of the view model, and copies their values into texts, an icon, two
 * visibilities and two click listeners. setViewModel, invalidateAll and onFieldChange each OR a
 * bit into dirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock and rereads only the fields whose masks match. Every mask there also holds 0x400
 * (invalidate everything) and 0x200 (new view model), so either bit refreshes every view.
 */
package com.cyderia.android.award;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.award.viewmodel.AwardListItemViewModel;
import com.cyderia.android.web.databindadapter.DatabindingAdapter;

public class AwardListItemDatabinding extends ViewDataBinding {

     private static final ViewDataBinding.IncludedLayouts sIncludes;
     /**
      * mapBindings puts views that carry a binding tag in slots 0-9 of the bindings array; this
      * table maps four plain layout ids to slots 10-13 so those views are found too. sIncludes is
      * null because the layout includes no bound sub-layouts.
      */
     private static final SparseIntArray sViewsWithIds;
     static {
         sIncludes = null;
         sViewsWithIds = new SparseIntArray();
         sViewsWithIds.put(R.id.right_arraw_img, 10);
         sViewsWithIds.put(R.id.first_line, 11);
         sViewsWithIds.put(com.taobao.caipiao.R.id.award_lucky_num_stub, 12);
         sViewsWithIds.put(R.id.more_awards, 13);
     }
     // views
     public final LinearLayout awardLuckyNumLayout;
     public final RelativeLayout rootLayout;
     public final TextView nameText;
     public final LinearLayout itemLayout;
     public final TextView subtitleText;
     public final TextView hintText;
     public final LinearLayout firstLineLayout;
     public final TextView descriptionText;
     public final TextView countText;
     public final ImageView iconImage;
     public final TextView titleText;
     public final TextView moreAwardsText;
     public final ImageView rightArrowImage;
     /**
      * bindings[0] is the view mapBindings puts first, and here it is kept private; the public
      * fields are the views callers may touch directly.
      */
     private final LinearLayout headerContainer;
    // variables
    private AwardListItemViewModel viewModel;
    // listeners
    private OnClickListenerImpl clickListenerImpl;
    /**
     * Both listener objects are created on first use and then reused on every rebind; setValue
     * only retargets them at the current view model.
     */
    private OnClickListenerImpl1 clickListenerImpl1;

    public AwardListItemDatabinding(DataBindingComponent bindingComponent, View root) {
        // The 9 is the number of observable slots (local ids 0-8) that updateRegistration and
        // onFieldChange use below.
        super(bindingComponent, root, 9);
        // 14 is the total slot count: ten tagged views plus the four taken from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.awardLuckyNumLayout = (LinearLayout) bindings[12];
        this.rootLayout = (RelativeLayout) bindings[1];
        // Clearing the tag removes the binding marker mapBindings used to find the view. Only
        // tagged views (slots 0-9) get this; the id-found views in slots 10-13 keep their tags.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[8];
        this.nameText.setTag(null);
        this.itemLayout = (LinearLayout) bindings[6];
        this.itemLayout.setTag(null);
        this.subtitleText = (TextView) bindings[7];
        this.subtitleText.setTag(null);
        this.hintText = (TextView) bindings[9];
        this.hintText.setTag(null);
        this.firstLineLayout = (LinearLayout) bindings[11];
        this.descriptionText = (TextView) bindings[5];
        this.descriptionText.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.headerContainer = (LinearLayout) bindings[0];
        this.headerContainer.setTag(null);
        this.moreAwardsText = (TextView) bindings[13];
        this.rightArrowImage = (ImageView) bindings[10];
        setRootTag(root);
        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full bind so every view is filled once.
        invalidateAll();
    }

    /**
     * Bit set of pending work, read and written only under synchronized(this); the bit meanings
     * are listed in the flag mapping near the end. The -1 never reaches a bind: field initializers
     * run before the constructor body, and that body calls invalidateAll, which overwrites it.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x400. That is
                // harmless because every mask in executeBindings contains 0x400 and so every view
                // is rewritten anyway.
                dirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any bit is still set, including right after construction,
        // before executeBindings has run.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The new model, even null, marks bit 0x200, which is in every field mask, so the next pass
     * rereads all nine fields and moves each registration onto the new model's fields. With null,
     * every read stays null: texts become null, both visibilities become GONE and both click
     * listeners are removed.
     */
    public void setViewModel(AwardListItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        // Property-change listeners of this binding are told before the rebind is requested, so
        // they hear of the new model even if the bind is deferred.
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Each handler sets bit 1 <<
        // localFieldId and returns true only when fieldId is 0. Any other fieldId, or an unknown
        // slot, returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<CharSequence>) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onDescriptionChanged((ObservableField<CharSequence>) object, fieldId);
            case 3 :
                return onVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onIconChanged((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onHintChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onLabelChanged((ObservableField<String>) object, fieldId);
            case 7 :
                // This handler sets 0x80, the bit executeBindings uses for hasHot, which is
                // registered at slot 7. The expanded field is slot 3 and is marked through
                // onVisibleChanged with 0x8.
                return onExpandedChanged((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onCountChanged((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<CharSequence> TitleObservableField, int fieldId) {
        switch (fieldId) {
            // ObservableField.set reports its change with fieldId 0, so a set on the watched field
            // lands in this case.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> SubtitleObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDescriptionChanged(ObservableField<CharSequence> DescriptionObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVisibleChanged(ObservableField<Boolean> VisibleObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onIconChanged(ObservableField<Integer> IconObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onHintChanged(ObservableField<String> HintObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLabelChanged(ObservableField<String> LabelObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onExpandedChanged(ObservableField<Boolean> ExpandedObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCountChanged(ObservableField<CharSequence> CountObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The instance flags are copied to a local and reset in one locked step. A change that
        // arrives while this pass runs sets fresh bits and causes another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelExpanded1000Visible8 = 0;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.CharSequence viewModelTitleGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelIssueText1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelIssueTextGet = null;
        com.cyderia.android.award.viewmodel.AwardListItemViewModel viewModel = this.viewModel;
        com.cyderia.android.award.AwardListItemDatabinding.OnClickListenerImpl viewModelOnDetailClickAndroidViewViewOnClickListenerNull = null;
        com.cyderia.android.award.AwardListItemDatabinding.OnClickListenerImpl1 viewModelOpenDetailAndroidViewViewOnClickListenerNull = null;
        android.databinding.ObservableField<java.lang.CharSequence> viewModelCount1 = null;
        android.databinding.ObservableField<java.lang.CharSequence> viewModelTitle = null;
        android.databinding.ObservableField<java.lang.CharSequence> viewModelDescription = null;
        java.lang.CharSequence viewModelDescriptionGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelExpanded1 = null;
        android.databinding.ObservableField<java.lang.Integer> viewModelIcon = null;
        java.lang.CharSequence viewModelCountGet2 = null;
        java.lang.Boolean viewModelExpanded1Get = null;
        android.databinding.ObservableField<java.lang.String> viewModelHint = null;
        java.lang.Integer viewModelIconGet = null;
        java.lang.String viewModelHintGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelHasHot = null;
        java.lang.Boolean viewModelHasHotGet = null;
        int viewModelHasHotGetViewGoneViewVisible = 0;

        // 0x7ff covers bits 0-10, meaning any field bit, the view-model bit or the invalidate bit;
        // without one of them there is nothing to read.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Example: only lotteryName changed, so dirtyFlags is 0x1. Then 0x1 & 0x601 is nonzero
            // and this block runs, while 0x1 & 0x602 and every other mask give zero. Only
            // titleText is written at the end.
            if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.lotteryName
                        viewModelTitle = viewModel.lotteryName;
                    }
                    // Runs even with a null model. It moves slot 0's listener onto whatever field
                    // is current, or drops it for null, so a replaced view model stops being
                    // observed through its old field.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.lotteryName.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    updateRegistration(1, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hotText
                        viewModelDescription = viewModel.hotText;
                    }
                    updateRegistration(2, viewModelDescription);


                    if (viewModelDescription != null) {
                        // read viewModel.hotText.get()
                        viewModelDescriptionGet = viewModelDescription.get();
                    }
            }
            // The click listeners depend only on which view model is set, not on any field value,
            // so only 0x200 or 0x400 rebuilds them.
            if ((dirtyFlags & 0x600L) != 0) {

                    // setValue returns null when it is given null, and with no model the locals
                    // stay null; either way the later setOnClickListener calls remove click
                    // handling.
                    if (viewModel != null) {
                        // read viewModel::onDetailClick
                        viewModelOnDetailClickAndroidViewViewOnClickListenerNull = (((clickListenerImpl == null) ? (clickListenerImpl = new OnClickListenerImpl()) : clickListenerImpl).setValue(viewModel));
                        // read viewModel::openDetail
                        viewModelOpenDetailAndroidViewViewOnClickListenerNull = (((clickListenerImpl1 == null) ? (clickListenerImpl1 = new OnClickListenerImpl1()) : clickListenerImpl1).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.expanded
                        viewModelExpanded1 = viewModel.expanded;
                    }
                    updateRegistration(3, viewModelExpanded1);


                    if (viewModelExpanded1 != null) {
                        // read viewModel.expanded.get()
                        viewModelExpanded1Get = viewModelExpanded1.get();
                    }


                    if((dirtyFlags & 0x608L) != 0) {
                        // A null expanded value counts as false, so the view falls back to
                        // GONE.
                        if(Boolean.TRUE.equals(viewModelExpanded1Get)) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }



                        // read viewModel.expanded.get() ? View.VISIBLE : View.GONE
                        viewModelExpanded1000Visible8 = ((Boolean.TRUE.equals(viewModelExpanded1Get)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // lotteryIconRes is watched at slot 4 (bit 0x10); its Integer value goes unchanged to
            // DatabindingAdapter.setSrcResId for iconImage.
            if ((dirtyFlags & 0x610L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.lotteryIconRes
                        viewModelIcon = viewModel.lotteryIconRes;
                    }
                    updateRegistration(4, viewModelIcon);


                    if (viewModelIcon != null) {
                        // read viewModel.lotteryIconRes.get()
                        viewModelIconGet = viewModelIcon.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.extraText
                        viewModelHint = viewModel.extraText;
                    }
                    updateRegistration(5, viewModelHint);


                    if (viewModelHint != null) {
                        // read viewModel.extraText.get()
                        viewModelHintGet = viewModelHint.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.issueText
                        viewModelIssueText1 = viewModel.issueText;
                    }
                    updateRegistration(6, viewModelIssueText1);


                    if (viewModelIssueText1 != null) {
                        // read viewModel.issueText.get()
                        viewModelIssueTextGet = viewModelIssueText1.get();
                    }
            }
            // hasHot, at slot 7, controls only descriptionText's visibility. That view's text
            // comes separately from hotText at slot 2.
            if ((dirtyFlags & 0x680L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasHot
                        viewModelHasHot = viewModel.hasHot;
                    }
                    updateRegistration(7, viewModelHasHot);


                    if (viewModelHasHot != null) {
                        // read viewModel.hasHot.get()
                        viewModelHasHotGet = viewModelHasHot.get();
                    }


                    if((dirtyFlags & 0x680L) != 0) {
                        // Like expanded, a null hasHot value counts as false.
                        if(Boolean.TRUE.equals(viewModelHasHotGet)) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }



                        // read viewModel.hasHot.get() ? View.VISIBLE : View.GONE
                        viewModelHasHotGetViewGoneViewVisible = ((Boolean.TRUE.equals(viewModelHasHotGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // issueDisplay, at slot 8 (bit 0x100), feeds countText.
            if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.issueDisplay
                        viewModelCount1 = viewModel.issueDisplay;
                    }
                    updateRegistration(8, viewModelCount1);


                    if (viewModelCount1 != null) {
                        // read viewModel.issueDisplay.get()
                        viewModelCountGet2 = viewModelCount1.get();
                    }
            }

        }
        // All view writes come after all reads, and each view is written only when its own mask
        // matches, so views whose data did not change keep what they show.
        if ((dirtyFlags & 0x600L) != 0) {

            this.rootLayout.setOnClickListener(viewModelOnDetailClickAndroidViewViewOnClickListenerNull);
            this.itemLayout.setOnClickListener(viewModelOpenDetailAndroidViewViewOnClickListenerNull);
        }
        // nameText shows issueText, and countText below shows issueDisplay. Trace a view by its
        // mask, not by its field name.
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelIssueTextGet);
        }
        // itemLayout is VISIBLE only when expanded holds Boolean.TRUE; the same layout also
        // carries the openDetail listener set above.
        if ((dirtyFlags & 0x608L) != 0) {

            this.itemLayout.setVisibility(viewModelExpanded1000Visible8);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapter.setText(this.hintText, viewModelHintGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.descriptionText.setVisibility(viewModelHasHotGetViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            TextViewBindingAdapter.setText(this.countText, viewModelCountGet2);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            DatabindingAdapter.setSrcResId(this.iconImage, viewModelIconGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.award.viewmodel.AwardListItemViewModel value;
        public OnClickListenerImpl setValue(com.cyderia.android.award.viewmodel.AwardListItemViewModel value) {
            this.value = value;
            // Returning null for a null model makes the binding pass null to setOnClickListener,
            // which removes the listener instead of installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null whenever the binding installed this listener, because setValue
            // returns null otherwise.
            this.value.onDetailClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.cyderia.android.award.viewmodel.AwardListItemViewModel value;
        public OnClickListenerImpl1 setValue(com.cyderia.android.award.viewmodel.AwardListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.openDetail(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.lotteryName
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel.hotText
        flag 3 (0x8L): viewModel.expanded
        flag 4 (0x10L): viewModel.lotteryIconRes
        flag 5 (0x20L): viewModel.extraText
        flag 6 (0x40L): viewModel.issueText
        flag 7 (0x80L): viewModel.hasHot
        flag 8 (0x100L): viewModel.issueDisplay
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): viewModel.hasHot.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.hasHot.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.expanded.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.expanded.get() ? View.VISIBLE : View.GONE
    */

    public static AwardListItemDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must be the root of the layout carrying this tag. Any other tag, including
        // null, fails because equals is called on the literal, and the exception message shows the
        // actual tag.
        if (!"layout/award_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AwardListItemDatabinding(bindingComponent, view);
    }
}

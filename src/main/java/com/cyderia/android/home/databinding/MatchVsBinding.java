/*
 * Keeps the views of a match card layout, plus an included image layout, in step with a
 * MatchInfoViewModel whose values are ObservableField<String> objects. Each observable is
 * registered under a slot from 0 to 11. A change on a slot only ORs one bit into dirtyFlags, while
 * setViewModel and invalidateAll add the 0x1000 and 0x2000 bits instead. executeBindings then
 * takes and clears those bits under the object lock, reads only the fields whose bits are set, and
 * derives texts and visibilities from null and empty checks. It pushes them to the views and then
 * flushes the included binding, and clicks go through two small reusable listener objects that
 * forward to the view model.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.home.R;
import com.cyderia.android.home.view.view.match.MatchVSBindingAdapter;
import com.cyderia.android.home.viewmodel.MatchInfoViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;

/**
 * Holds one field per exposed view. Each view is taken from the array built by mapBindings at the
 * index the layout assigns to it, and stays fixed for the life of the binding.
 */
public class MatchVsBinding extends ViewDataBinding {

    /**
     * Describes the included match_image layout, which sits at slot 16 of the bindings array and
     * is driven from here as matchImageBinding.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the ids of views that carry no binding expression to slots 17 to 22, so mapBindings can
     * still place them in the array.
     */
    private static final SparseIntArray viewIdToIndex;
    public final TextView guestTeamNameInitial;
    public final AnyImageView guestTeamIv;
    public final TextView titleText;
    public final TextView homeTeamNameInitial;
    public final AnyImageView hostTeamIv;
    public final TextView hostTeamName;
    public final TextView matchStatusText;
    public final TextView timeText;
    public final AutofitTextView matchTitleText;
    public final ImageView rightArrow;
    public final LinearLayout rightLayout;
    public final LinearLayout scoreLayout;
    public final TextView scoreText;
    /**
     * Null until setViewModel is called. executeBindings copies it into a local so that one pass
     * works against a single instance.
     */
    private MatchInfoViewModel viewModel;
    /**
     * Created lazily on the first pass that has a non-null view model and reused after that; only
     * its view model reference is swapped.
     */
    private OnClickListenerImpl onClickListenerImpl;
    private OnClickListenerImpl1 onClickListenerImpl1;
    public MatchVsBinding(DataBindingComponent editingBindingComponent, View root) {
        // The 12 reserves one observable slot per local field id, 0 to 11, as handled in
        // onFieldChange.
        super(editingBindingComponent, root, 12);

        // Builds an array of 23 views from the inflated tree. Index 16 is the included binding, 17
        // to 22 come from viewIdToIndex, and the rest are found through the layout.
        final Object[] bindings = mapBindings(editingBindingComponent, root, 23, includedLayouts, viewIdToIndex);
        this.guestTeamNameInitial = (TextView) bindings[21];
        this.guestTeamIv = (AnyImageView) bindings[22];
        this.titleText = (TextView) bindings[12];
        // Each view that receives bound values has its tag cleared once it has been mapped,
        // leaving the tag free. The plain views found through viewIdToIndex are not touched here.
        this.titleText.setTag(null);
        this.homeTeamNameInitial = (TextView) bindings[19];
        this.hostTeamIv = (AnyImageView) bindings[20];
        this.hostTeamName = (TextView) bindings[6];
        this.hostTeamName.setTag(null);
        this.matchStatusText = (TextView) bindings[14];
        this.matchStatusText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.matchTitleText = (AutofitTextView) bindings[3];
        this.matchTitleText.setTag(null);
        this.rightArrow = (ImageView) bindings[18];
        this.rightLayout = (LinearLayout) bindings[17];
        // Assigned here even though the field is declared further down; Java allows field
        // declarations in any order within a class.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Must be assigned before invalidateAll runs at the end of the constructor, because
        // invalidateAll and hasPendingBindings call into it without a null check.
        this.matchImageBinding = (MatchImageBinding) bindings[16];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.vsLayout = (FrameLayout) bindings[11];
        this.vsLayout.setTag(null);
        this.leagueText = (TextView) bindings[13];
        this.leagueText.setTag(null);
        this.halfScoreText = (TextView) bindings[15];
        this.halfScoreText.setTag(null);
        this.roundText = (TextView) bindings[2];
        this.roundText.setTag(null);
        this.hostLayout = (LinearLayout) bindings[5];
        this.hostLayout.setTag(null);
        this.guestLayout = (FrameLayout) bindings[7];
        this.guestLayout.setTag(null);
        this.statusText = (TextView) bindings[9];
        this.statusText.setTag(null);
        this.scoreLayout = (LinearLayout) bindings[10];
        this.scoreLayout.setTag(null);
        this.scoreText = (TextView) bindings[8];
        this.scoreText.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views are filled even before
        // a view model is set; with a null model every text is set to null.
        invalidateAll();
    }

    static {
        // Sized to the 23 slots of the bindings array.
        includedLayouts = new ViewDataBinding.IncludedLayouts(23);
        // The root at index 0 includes match_image, and its binding is placed in slot 16.
        includedLayouts.setIncludes(0, new String[]{"match_image"}, new int[]{16}, new int[]{R.layout.match_image});
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.match_right_ll, 17);
        viewIdToIndex.put(R.id.match_right_arrow, 18);
        viewIdToIndex.put(com.taobao.caipiao.R.id.home_team_name_initial, 19);
        viewIdToIndex.put(com.taobao.caipiao.R.id.hostteam_iv, 20);
        viewIdToIndex.put(com.taobao.caipiao.R.id.guest_team_name_initial, 21);
        viewIdToIndex.put(com.taobao.caipiao.R.id.guestteam_iv, 22);
    }

    /**
     * Bit set of pending work: 0x1 to 0x800 are the twelve observable slots in slot order, 0x1000
     * is a new view model and 0x2000 is a full invalidation. The all-ones start value is replaced
     * by 0x2000 when the constructor calls invalidateAll, and every later write takes the object
     * lock.
     */
    private long dirtyFlags = 0xffffffffffffffffL;


    /**
     * Replaces the flags rather than ORing them, because 0x2000 alone already forces every group
     * in executeBindings to run. The included binding is invalidated too, so both refresh in the
     * same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000;
        }
        matchImageBinding.invalidateAll();
        requestRebind();
    }


    /**
     * Reports pending work if this binding has any dirty bit, or if the included image binding
     * still has work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (matchImageBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the model and flags 0x1000 so every group in executeBindings reruns against it. It
     * then tells property listeners about the change before asking for a rebind.
     */
    public void setViewModel(MatchInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Views driven only by this class; each is final and set once in the constructor.
     */
    private final FrameLayout rootLayout;
    private final MatchImageBinding matchImageBinding;
    private final LinearLayout contentLayout;
    private final FrameLayout vsLayout;
    private final TextView leagueText;
    private final TextView halfScoreText;
    private final TextView roundText;
    private final LinearLayout hostLayout;
    private final FrameLayout guestLayout;
    private final TextView statusText;

    /**
     * Called by the base class when an observable registered under localFieldId changes; returning
     * true makes the base class schedule a rebind. The slots follow executeBindings: 0 visitTeam,
     * 1 eventImage, 2 hostTeam, 3 visitIcon, 4 eventExtDesc, 5 detailUrl, 6 classKey, 7
     * startTimeText, 8 marketCountText, 9 eventDesc, 10 typeText, 11 hostIcon.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleField((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeHalfScoreField((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeRoundField((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeLeagueField((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeHostNameField((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeTimeField((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeMatchStatusField((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeGuestLogoField((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeScoreField((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeMatchTitleField((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeStatusField((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeHostLogoField((ObservableField<String>) object, fieldId);
        }
        // Unknown slots are ignored and cause no rebind.
        return false;
    }

    /**
     * Every handler below follows one pattern: only fieldId 0, which an ObservableField reports
     * when its value is set, sets the slot's bit, and any other id returns false and changes
     * nothing. This one serves slot 0, which executeBindings registers for viewModel.visitTeam,
     * and sets 0x1.
     */
    private boolean onChangeTitleField(ObservableField<String> TitleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, registered for viewModel.eventImage; sets 0x2, which reruns the contentLayout
     * visibility.
     */
    private boolean onChangeHalfScoreField(ObservableField<String> HalfScoreField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, registered for viewModel.hostTeam; sets 0x4, which reruns the host name, hostLayout,
     * the guestLayout logo and the groups that compare both teams.
     */
    private boolean onChangeRoundField(ObservableField<String> RoundField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 4;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3, registered for viewModel.visitIcon; sets 0x8, which reruns the logo binding on
     * vsLayout.
     */
    private boolean onChangeLeagueField(ObservableField<String> LeagueField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 8;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4, registered for viewModel.eventExtDesc; sets 0x10 for the text and visibility of
     * matchStatusText.
     */
    private boolean onChangeHostNameField(ObservableField<String> HostNameField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5, registered for viewModel.detailUrl; sets 0x20, which reruns the half score, status
     * and score visibility group 0x3025.
     */
    private boolean onChangeTimeField(ObservableField<String> TimeField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6, registered for viewModel.classKey; sets 0x40, which reruns both logo bindings
     * because each takes classKey.
     */
    private boolean onChangeMatchStatusField(ObservableField<String> MatchStatusField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7, registered for viewModel.startTimeText; sets 0x80 for roundText.
     */
    private boolean onChangeGuestLogoField(ObservableField<String> GuestLogoField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8, registered for viewModel.marketCountText; sets 0x100 for matchTitleText.
     */
    private boolean onChangeScoreField(ObservableField<String> ScoreField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9, registered for viewModel.eventDesc; sets 0x200 for the text of leagueText.
     */
    private boolean onChangeMatchTitleField(ObservableField<String> MatchTitleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10, registered for viewModel.typeText; sets 0x400 for timeText.
     */
    private boolean onChangeStatusField(ObservableField<String> StatusField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 11, registered for viewModel.hostIcon; sets 0x800, which reruns the logo binding on
     * guestLayout.
     */
    private boolean onChangeHostLogoField(ObservableField<String> HostLogoField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one binding pass: take the dirty bits, compute values group by group, then write them
     * to the views. Each group mask is its input bits plus 0x3000, so a new view model or
     * invalidateAll recomputes all of them. Bits above 0x2000 are ORed only into the local copy,
     * to record how a test came out, and later steps read them to decide whether they need the
     * host team or the detail URL.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives while views
        // are being written sets fresh bits and leads to another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.cyderia.android.home.viewmodel.MatchInfoViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelOnUrlClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnDetailClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> viewModelHostTeam = null;
        java.lang.String visitTeamText = null;
        java.lang.String hostTeamText = null;
        java.lang.String hostIconText = null;
        java.lang.String visitIconText = null;
        java.lang.String eventExtDescText = null;
        java.lang.String classKeyText = null;
        java.lang.String startTimeText = null;
        java.lang.String marketCountText = null;
        java.lang.String eventDescText = null;
        java.lang.String typeText = null;
        boolean visitTeamIsNull = false;
        boolean visitTeamIsEmpty = false;
        boolean visitTeamNotEmpty = false;
        boolean hostTeamIsNull = false;
        int scoreLayoutVisibility = 0;
        int contentLayoutVisibility = 0;
        int hostLayoutVisibility = 0;
        int matchStatusVisibility = 0;
        // 0x3fff covers all fourteen real bits. When none is set, every read and write below is
        // skipped and only the included binding is flushed.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Listeners depend only on the view model, so they are refreshed only on 0x1000 or
            // 0x2000. With a null model both stay null, and the views are given null click
            // handlers.
            if (((dirtyFlags & 0x3000L) != 0) && (viewModel != null)) {
                // read viewModel::onUrlClick
                viewModelOnUrlClickAndroidViewViewOnClickListener = (((this.onClickListenerImpl == null) ? (this.onClickListenerImpl = new OnClickListenerImpl()) : this.onClickListenerImpl).setViewModel(viewModel));
                // read viewModel::onDetailClick
                viewModelOnDetailClickAndroidViewViewOnClickListener = (((this.onClickListenerImpl1 == null) ? (this.onClickListenerImpl1 = new OnClickListenerImpl1()) : this.onClickListenerImpl1).setViewModel(viewModel));
            }
            // 0x306d gathers everything that needs the visit team text: the title and score
            // layout, the team comparisons and the vsLayout logo.
            if ((dirtyFlags & 0x306dL) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelVisitTeam = null;
                if (viewModel != null) {
                    // read viewModel.visitTeam
                    viewModelVisitTeam = viewModel.visitTeam;
                }
                // Points slot 0 at the current visitTeam object so its later set calls reach
                // onFieldChange; passing null drops the listener on the old object.
                updateRegistration(0, viewModelVisitTeam);
                if (viewModelVisitTeam != null) {
                    // read viewModel.visitTeam.get()
                    visitTeamText = viewModelVisitTeam.get();
                }
                // Whether the visit team is null drives scoreLayout, and together with the host
                // team it drives leagueText.
                if ((dirtyFlags & 0x3005L) != 0) {
                    visitTeamIsNull = visitTeamText == null;
                    if ((dirtyFlags & 0x3001L) != 0) {
                        if (visitTeamIsNull) {
                            // 0x8000000000 records a null visit team; the host team block further
                            // down checks it to know it must read hostTeam.
                            dirtyFlags |= 0x2000000000L;
                        } else {
                            dirtyFlags |= 0x1000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x3005L) != 0) {
                        if (visitTeamIsNull) {
                            dirtyFlags |= 0x8000000000L;
                        } else {
                            dirtyFlags |= 0x4000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x3001L) != 0) {
                        // A null visit team hides the score layout; an empty but non-null string
                        // leaves it visible.
                        scoreLayoutVisibility = visitTeamIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
                    }
                }
                // Emptiness feeds the half score, status and score visibilities; TextUtils.isEmpty
                // is true for both null and "".
                if ((dirtyFlags & 0x3025L) != 0) {
                    // read TextUtils.isEmpty(viewModel.visitTeam.get())
                    visitTeamIsEmpty = android.text.TextUtils.isEmpty(visitTeamText);
                    if ((dirtyFlags & 0x3025L) != 0) {
                        if (visitTeamIsEmpty) {
                            // 0x800000 records an empty visit team and 0x8000 a non-empty one;
                            // either makes the host team block below read hostTeam for the
                            // comparison.
                            dirtyFlags |= 0x800000L;
                        } else {
                            dirtyFlags |= 0x400000L;
                        }
                    }
                    visitTeamNotEmpty = !visitTeamIsEmpty;
                    if ((dirtyFlags & 0x3025L) != 0) {
                        if (visitTeamNotEmpty) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                }
            }
            // Without an event image the content layout is shown, and otherwise it is hidden; for
            // example, a null or "" value gives VISIBLE.
            if ((dirtyFlags & 0x3002L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelEventImage = null;
                if (viewModel != null) {
                    // read viewModel.eventImage
                    viewModelEventImage = viewModel.eventImage;
                }
                updateRegistration(1, viewModelEventImage);

                // read TextUtils.isEmpty(viewModel.eventImage.get())
                boolean viewModelEventImageIsEmpty = android.text.TextUtils.isEmpty(viewModelEventImage != null ? viewModelEventImage.get() : null);
                if ((dirtyFlags & 0x3002L) != 0) {
                    if (viewModelEventImageIsEmpty) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                contentLayoutVisibility = viewModelEventImageIsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Host team text and icon are read together because the guestLayout logo binding needs
            // both, plus classKey.
            if ((dirtyFlags & 0x3844L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelHostIcon = null;
                if (viewModel != null) {
                    // read viewModel.hostTeam
                    viewModelHostTeam = viewModel.hostTeam;
                    // read viewModel.hostIcon
                    viewModelHostIcon = viewModel.hostIcon;
                }
                // Slot 2 may be registered again further down; re-registering the same object on a
                // slot keeps a single listener.
                updateRegistration(2, viewModelHostTeam);
                updateRegistration(11, viewModelHostIcon);
                if (viewModelHostTeam != null) {
                    // read viewModel.hostTeam.get()
                    hostTeamText = viewModelHostTeam.get();
                }
                if (viewModelHostIcon != null) {
                    // read viewModel.hostIcon.get()
                    hostIconText = viewModelHostIcon.get();
                }
                // Only the 0x3004 path needs nullness here, so a change to hostIcon or classKey
                // alone (0x840) skips it.
                if ((dirtyFlags & 0x3004L) != 0) {
                    hostTeamIsNull = hostTeamText == null;
                    if ((dirtyFlags & 0x3004L) != 0) {
                        if (hostTeamIsNull) {
                            dirtyFlags |= 0x20000000000L;
                        } else {
                            dirtyFlags |= 0x10000000000L;
                        }
                    }
                    // A null host team hides hostLayout, the same way a null visit team hides
                    // scoreLayout.
                    hostLayoutVisibility = hostTeamIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
                }
            }
            // The vsLayout logo group needs the visit icon, the visit team text and classKey. The
            // text was already read above, because 0x306d contains these bits.
            if ((dirtyFlags & 0x3049L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelVisitIcon = null;
                if (viewModel != null) {
                    // read viewModel.visitIcon
                    viewModelVisitIcon = viewModel.visitIcon;
                }
                updateRegistration(3, viewModelVisitIcon);
                if (viewModelVisitIcon != null) {
                    // read viewModel.visitIcon.get()
                    visitIconText = viewModelVisitIcon.get();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelEventExtDesc = null;
                if (viewModel != null) {
                    // read viewModel.eventExtDesc
                    viewModelEventExtDesc = viewModel.eventExtDesc;
                }
                updateRegistration(4, viewModelEventExtDesc);
                if (viewModelEventExtDesc != null) {
                    // read viewModel.eventExtDesc.get()
                    eventExtDescText = viewModelEventExtDesc.get();
                }
                // A null eventExtDesc hides matchStatusText, while an empty string keeps it
                // visible with no text.
                boolean eventExtDescIsNull = eventExtDescText == null;
                if ((dirtyFlags & 0x3010L) != 0) {
                    if (eventExtDescIsNull) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                matchStatusVisibility = eventExtDescIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // classKey is shared by both logo bindings, so 0x384d is their masks 0x3049 and 0x3844
            // combined.
            if ((dirtyFlags & 0x384dL) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelClassKey = null;
                if (viewModel != null) {
                    // read viewModel.classKey
                    viewModelClassKey = viewModel.classKey;
                }
                updateRegistration(6, viewModelClassKey);
                if (viewModelClassKey != null) {
                    // read viewModel.classKey.get()
                    classKeyText = viewModelClassKey.get();
                }
            }
            // Each remaining group reads one field for one text view and needs no derived state.
            if ((dirtyFlags & 0x3080L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelStartTimeText = null;
                if (viewModel != null) {
                    // read viewModel.startTimeText
                    viewModelStartTimeText = viewModel.startTimeText;
                }
                updateRegistration(7, viewModelStartTimeText);
                if (viewModelStartTimeText != null) {
                    // read viewModel.startTimeText.get()
                    startTimeText = viewModelStartTimeText.get();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelMarketCountText = null;
                if (viewModel != null) {
                    // read viewModel.marketCountText
                    viewModelMarketCountText = viewModel.marketCountText;
                }
                updateRegistration(8, viewModelMarketCountText);
                if (viewModelMarketCountText != null) {
                    // read viewModel.marketCountText.get()
                    marketCountText = viewModelMarketCountText.get();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelEventDesc = null;
                if (viewModel != null) {
                    // read viewModel.eventDesc
                    viewModelEventDesc = viewModel.eventDesc;
                }
                updateRegistration(9, viewModelEventDesc);
                if (viewModelEventDesc != null) {
                    // read viewModel.eventDesc.get()
                    eventDescText = viewModelEventDesc.get();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelTypeText = null;
                if (viewModel != null) {
                    // read viewModel.typeText
                    viewModelTypeText = viewModel.typeText;
                }
                updateRegistration(10, viewModelTypeText);
                if (viewModelTypeText != null) {
                    // read viewModel.typeText.get()
                    typeText = viewModelTypeText.get();
                }
            }
        }
        // host team state is only needed when the visit team turned out null, empty or non-empty
        boolean hostTeamIsEmpty = false;
        boolean hostTeamNotEmpty = false;
        // This block can fetch hostTeam in passes where the 0x3844 group did not run. For example,
        // if only detailUrl changed, the flags are 0x20, the visit team is still read under
        // 0x306d, and this is the only place hostTeam is read.
        if ((dirtyFlags & 0x8000808000L) != 0) {
            if (viewModel != null) {
                // read viewModel.hostTeam
                viewModelHostTeam = viewModel.hostTeam;
            }
            updateRegistration(2, viewModelHostTeam);
            if (viewModelHostTeam != null) {
                // read viewModel.hostTeam.get()
                hostTeamText = viewModelHostTeam.get();
            }
            // Host nullness is needed only when the visit team is null, for the both-null test
            // that drives leagueText.
            if ((dirtyFlags & 0x8000000000L) != 0) {
                hostTeamIsNull = hostTeamText == null;
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (hostTeamIsNull) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x808000L) != 0) {
                // read TextUtils.isEmpty(viewModel.hostTeam.get())
                hostTeamIsEmpty = android.text.TextUtils.isEmpty(hostTeamText);
                // hostTeamNotEmpty is needed only when the visit team is non-empty; otherwise
                // bothTeamsNotEmpty is false whatever the host holds.
                if ((dirtyFlags & 0x8000L) != 0) {
                    hostTeamNotEmpty = !hostTeamIsEmpty;
                }
            }
        }
        boolean bothTeamsNotEmpty = false;
        boolean bothTeamsEmpty = false;
        // bothTeamsNotEmpty needs both teams non-empty and bothTeamsEmpty needs both empty; for
        // example, visit "A" and host "" gives false for both.
        if ((dirtyFlags & 0x3025L) != 0) {
            bothTeamsNotEmpty = visitTeamNotEmpty ? hostTeamNotEmpty : false;
            bothTeamsEmpty = visitTeamIsEmpty ? hostTeamIsEmpty : false;
            if ((dirtyFlags & 0x3025L) != 0) {
                if (bothTeamsNotEmpty) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3025L) != 0) {
                if (bothTeamsEmpty) {
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                    dirtyFlags |= 0x100000000L;
                }
            }
        }
        int leagueVisibility = 0;
        // leagueText is shown only when both teams are null; a non-null team on either side gives
        // GONE, even if its text is empty.
        if ((dirtyFlags & 0x3005L) != 0) {
            boolean bothTeamsNull = visitTeamIsNull ? hostTeamIsNull : false;
            if ((dirtyFlags & 0x3005L) != 0) {
                if (bothTeamsNull) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            leagueVisibility = bothTeamsNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        boolean linkUrlIsEmpty = false;
        boolean linkUrlNotEmpty = false;
        // The URL is needed when the teams are not both non-empty (0x10000) or not both empty
        // (0x1000000 and 0x100000000). Both tests cannot hold at once, so whenever the 0x3025
        // group ran at least one of these bits is set and the URL is read.
        if ((dirtyFlags & 0x101010000L) != 0) {
            android.databinding.ObservableField<java.lang.String> viewModelLinkUrl = null;
            if (viewModel != null) {
                // read viewModel.linkUrl
                viewModelLinkUrl = viewModel.detailUrl;
            }
            // Slot 5 tracks detailUrl, so a later change to it sets 0x20 and reruns this group.
            updateRegistration(5, viewModelLinkUrl);
            // read TextUtils.isEmpty(viewModel.linkUrl.get())
            linkUrlIsEmpty = android.text.TextUtils.isEmpty(viewModelLinkUrl != null ? viewModelLinkUrl.get() : null);
            // linkUrlNotEmpty is used only when the teams are not both empty, which is exactly
            // when 0x1000000 is set.
            if ((dirtyFlags & 0x1000000L) != 0) {
                linkUrlNotEmpty = !linkUrlIsEmpty;
            }
        }
        int halfScoreVisibility = 0;
        int statusVisibility = 0;
        int scoreVisibility = 0;
        // A true value means GONE. Half score hides when both teams are non-empty or the URL is
        // empty; status hides when both are empty or the URL is non-empty; score hides when both
        // are empty or the URL is empty. With teams "A" and "B" and URL "u", only scoreText stays
        // visible; with "A", "" and an empty URL, only statusText does.
        if ((dirtyFlags & 0x3025L) != 0) {
            boolean hideHalfScore = bothTeamsNotEmpty ? true : linkUrlIsEmpty;
            boolean hideStatus = bothTeamsEmpty ? true : linkUrlNotEmpty;
            boolean hideScore = bothTeamsEmpty ? true : linkUrlIsEmpty;
            if ((dirtyFlags & 0x3025L) != 0) {
                if (hideHalfScore) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3025L) != 0) {
                if (hideStatus) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3025L) != 0) {
                if (hideScore) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            halfScoreVisibility = hideHalfScore ? android.view.View.GONE : android.view.View.VISIBLE;
            statusVisibility = hideStatus ? android.view.View.GONE : android.view.View.VISIBLE;
            scoreVisibility = hideScore ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Only groups whose bits were set are written; values left at their defaults in other
        // groups never reach the views.
        if ((dirtyFlags & 0x3001L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            TextViewBindingAdapter.setText(this.titleText, visitTeamText);
            this.scoreLayout.setVisibility(scoreLayoutVisibility);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            TextViewBindingAdapter.setText(this.hostTeamName, hostTeamText);
            this.hostLayout.setVisibility(hostLayoutVisibility);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            TextViewBindingAdapter.setText(this.matchStatusText, eventExtDescText);
            this.matchStatusText.setVisibility(matchStatusVisibility);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, typeText);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            TextViewBindingAdapter.setText(this.matchTitleText, marketCountText);
        }
        // A new view model is also handed to the included image binding, and the listeners built
        // above are attached. halfScoreText and scoreText share the URL click listener.
        if ((dirtyFlags & 0x3000L) != 0) {
            this.matchImageBinding.setViewModel(viewModel);
            this.contentLayout.setOnClickListener(viewModelOnDetailClickAndroidViewViewOnClickListener);
            this.halfScoreText.setOnClickListener(viewModelOnUrlClickAndroidViewViewOnClickListener);
            this.scoreText.setOnClickListener(viewModelOnUrlClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 0x3049L) != 0) {
            // bindTeamLogo receives the container, icon, team text and classKey; what it shows is
            // decided in MatchVSBindingAdapter.
            com.cyderia.android.home.view.view.match.MatchVSBindingAdapter.bindTeamLogo(this.vsLayout, visitIconText, visitTeamText, classKeyText);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.leagueText, eventDescText);
        }
        if ((dirtyFlags & 0x3005L) != 0) {
            this.leagueText.setVisibility(leagueVisibility);
        }
        if ((dirtyFlags & 0x3025L) != 0) {
            this.halfScoreText.setVisibility(halfScoreVisibility);
            this.statusText.setVisibility(statusVisibility);
            this.scoreText.setVisibility(scoreVisibility);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            TextViewBindingAdapter.setText(this.roundText, startTimeText);
        }
        if ((dirtyFlags & 0x3844L) != 0) {
            // guestLayout gets the host icon and host team text through the same adapter call used
            // for vsLayout.
            com.cyderia.android.home.view.view.match.MatchVSBindingAdapter.bindTeamLogo(this.guestLayout, hostIconText, hostTeamText, classKeyText);
        }
        // Flushed on every pass, even when this binding had no bit set, so changes pending only in
        // the included binding are still applied.
        this.matchImageBinding.executePendingBindings();
    }


    /**
     * Accepts only a root whose tag equals the layout marker string. Any other view, including one
     * with a null tag, throws before a binding is built.
     */
    public static MatchVsBinding bind(View view, DataBindingComponent component) {
        if (!"layout/match_vs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchVsBinding(component, view);
    }

    /**
     * Forwards clicks to viewModel.onDetailClick. The binding keeps one instance and swaps its
     * model on each pass that sees a new model.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private MatchInfoViewModel viewModel;

        /**
         * Returning null for a null model means the caller attaches no listener, rather than one
         * that would call through null.
         */
        public OnClickListenerImpl1 setViewModel(MatchInfoViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onDetailClick(view);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl1, but it forwards to viewModel.onUrlClick and is
     * attached to halfScoreText and scoreText.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private MatchInfoViewModel viewModel;

        public OnClickListenerImpl setViewModel(MatchInfoViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onUrlClick(view);
        }
    }
}

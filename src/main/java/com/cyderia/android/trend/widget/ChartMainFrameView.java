/*
 * Draws a scrollable trend chart built from a fixed left period column (clv), a head (chv) that
 * scrolls sideways, a body (cmv) that scrolls both ways, and a row of tappable choosing balls
 * (cb5v), and keeps all four scrolled in step. Construction picks one inner MainFrameController
 * from a lottery type code. Its init sets ballType and columnNumber, builds the ball labels,
 * inflates the layout into this view and then runs the outer init, which finds the children and
 * wires layout listeners and scrollers. setTrendData later pushes periods and contents into the
 * children and rebuilds the ball row. dispatchTouchEvent handles every touch itself: drags scroll
 * the panes together, short taps open the range dialog or toggle a ball, and lifting the finger
 * starts flings.
 */
package com.cyderia.android.trend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cyderia.android.trend.MainFrameController;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.TrendCommonCtrl;
import com.cyderia.android.trend.common.Utils;
import com.cyderia.android.trend.model.KuaisanDataInfo;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.utils.ToastUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class ChartMainFrameView extends LinearLayout {
    /**
     * Assigned in init only when the init-time ballType is neither 2 nor 3; otherwise it stays
     * null.
     */
    private ChoosenGridViewEx choosenGridView;
    /**
     * Set by each controller's init before the outer init runs; every dp-to-pixel conversion here
     * multiplies by its density.
     */
    private DisplayMetrics dm;
    private ChartBodyView cmv;
    /**
     * Holds "OK" after a successful ball update, or the grid's error message after a failed one;
     * read back through getStakeInfoString.
     */
    private String stakeInfoString;
    private TrendCommonCtrl trendCommonCtrl;
    private ChartLeftView clv;
    private ChartHeadView chv;
    private int updateChoosenResult;
    /**
     * One label per column of the choosing row, built by setChoosingData; a tapped column index
     * selects the label at the same index.
     */
    private String[] choosingData;
    private int columnNumber;
    private LinearLayout cb5v;
    private LinearLayout vContainer;
    private TextView lotteryPeriod;
    private TextView choosingTv;
    private TextView choosenTv;
    private LinearLayout periodSetting;
    /**
     * Height of vContainer, refreshed by its layout listener; it is the visible height of the
     * scrolling area and sets the bottom limit of vertical scrolling.
     */
    private int sideHeight;
    /**
     * Pixel width of the area right of the left column: screen width minus widDpi dp.
     */
    private int headWidth;
    /**
     * Finger position from the previous event, so each move scrolls by the difference only.
     */
    private int preX;
    private int preY;
    private VelocityTracker vt;
    private int mMaximumVelocity;
    private int mMinimunVelocity;
    /**
     * Linear-interpolated scrollers handed to chv (horizontal) and clv (vertical) in init, and
     * driven by the flings in dispatchTouchEvent.
     */
    private Scroller mScrollerHead;
    private Scroller mScrollerLeft;
    /**
     * Chooses the style of the ball row: 0 and 4 give red buttons, 1 gives blue buttons, 2 gives
     * tiles whose state lives in choosenSum, and 3 skips the row entirely.
     */
    private int ballType;
    /**
     * When true, the next global layout of clv (the "l" flag) or cmv (the "m" flag) scrolls that
     * view to its bottom once and clears the flag.
     */
    private boolean isNeedScrolll = true;
    private boolean isNeedScrollm = true;
    /**
     * Width in dp of the left column and the period label; some controllers widen it on wide
     * screens before init uses it.
     */
    private int widDpi = 55;

    private int currTabIdx;
    /**
     * Two hit rectangles in this view's pixel coordinates: (x11,y11)-(x12,y12) covers the period
     * label and (x21,y21)-(x22,y22) covers the choosing row.
     */
    private int x11;
    private int y11;
    private int x12;
    private int y12;
    private int x21;
    private int y21;
    private int x22;
    private int y22;
    /**
     * Becomes true once setTrendData applies a stake and is not reset here; only then does
     * inflateChoosingBall ask the grid which balls are chosen.
     */
    private boolean isStakeSet = false;
    /**
     * Selected tiles for ballType 2, keyed by their label value; filled from stake info and
     * toggled by taps.
     */
    private Set<Integer> choosenSum = new HashSet<Integer>();

    /**
     * One flag per pane; when set, the next automatic scroll keeps that pane's horizontal offset
     * instead of resetting it to 0, and the flag is cleared after use.
     */
    private boolean isChoosenChangedM;
    private boolean isChoosenChangedH1;
    private boolean isChoosenChangedH2;
    /**
     * Press time and position used to tell a tap from a drag.
     */
    private long pressStartTime;
    /**
     * Milliseconds; a press held at least this long is not treated as a tap.
     */
    private static final int MAX_CLICK_DURATION = 1000;
    private float pressedX;
    private float pressedY;
    private boolean isValidClick;
    /**
     * The three arrays line up by index, e.g. index 2 is "最近100期", "100期" and 100.
     */
    private String[] rangeData = {"最近30期", "最近50期", "最近100期", "最近200期"};
    private String[] periodStr = {"30期", "50期", "100期", "200期"};
    private int[] rangeInt = {30, 50, 100, 200};
    private int mLotteryType;

    private MainFrameController mCtrl;

    /**
     * The one-argument form always uses the default controller; both constructors inflate the
     * layout and wire the children, so the view is ready once construction returns.
     */
    public ChartMainFrameView(Context context) {
        super(context);
        mCtrl = new SsqFrameController();
        mCtrl.init();
    }

    public ChartMainFrameView(Context context, AttributeSet atset) {
        super(context, atset);
        // The attributes give a chart type, which Utils maps to a lottery code; initCtrl must
        // assign mCtrl before the next line calls init on it.
        initCtrl(Utils.getLotteryType(Utils.getChartType(context, atset)));
        mCtrl.init();
    }

    /**
     * Returns the same set instance that taps and stake updates modify, not a copy.
     */
    public Set<Integer> getChoosenSum() {
        return choosenSum;
    }

    public void setCommonCtrl(TrendCommonCtrl trendCommonCtrl) {
        this.trendCommonCtrl = trendCommonCtrl;
    }

    /**
     * Loads one page of chart data. ballType and the column count are updated first, then the ball
     * row is rebuilt, and finally the rows, the head and the cell contents are passed to the child
     * views.
     */
    public void setTrendData(final List<String> periods, final String[][] contents,
                             int ball_type, int currTabIdx, StakeInfoBase stakeInfoH, boolean isStakeSet,
                             List<Integer> colorIndexes, List<String> missAry) {
        ballType = ball_type;
        this.currTabIdx = currTabIdx;
        // Runs after ballType is updated, because some controllers pick the column count from it,
        // e.g. the default controller gives 16 columns for ballType 1.
        mCtrl.setColumn();
        if (ballType != 3) {
            // Labels must be rebuilt before inflateChoosingBall reads them a few lines below.
            setChoosingData();
            // A stake is applied only when the caller flags it and passes one; after that
            // isStakeSet stays true for later rebuilds.
            if (isStakeSet && stakeInfoH != null) {
                mCtrl.updateChoosingBall(stakeInfoH);
                this.isStakeSet = true;
            }
            // ballType 2 keeps its selection in choosenSum, so the grid gets the tab index only
            // for the other types.
            if (ballType != 2) {
                choosenGridView.setCurrTabIdx(currTabIdx);
            }
            inflateChoosingBall();
        }
        // Stops running flings so they do not keep moving the panes while new content is loaded.
        if (!mScrollerHead.isFinished()) {
            mScrollerHead.abortAnimation();
        }
        if (!mScrollerLeft.isFinished()) {
            mScrollerLeft.abortAnimation();
        }
        if (chv != null) {
            chv.setBallType(ballType);
        }
        if (clv != null) {
            clv.setLotteryPeriod(periods, ball_type, colorIndexes, missAry);
        }
        if (cmv != null) {
            cmv.setContent(ballType, contents, colorIndexes, missAry);
        }
        // Makes the next layout pass scroll the left column and body to their bottom and reset the
        // head and ball row to x = 0, unless a choosen-change flag is still pending.
        isNeedScrolll = true;
        isNeedScrollm = true;
    }

    // Picks the frame controller (layout and ball columns) for the lottery type
    private void initCtrl(int mLotteryType) {
        // Codes 0, 3, 4, 12 and any unlisted code fall through to the default controller; 26 and
        // 31 share one controller.
        this.mLotteryType = mLotteryType;
        switch (mLotteryType) {
            case 6:
                mCtrl = new Pl3FrameController();
                break;
            case 2:
                mCtrl = new SdFrameController();
                break;
            case 18:
                mCtrl = new Pl5FrameController();
                break;
            case 13:
                mCtrl = new QxcFrameController();
                break;
            case 7:
                mCtrl = new QlcFrameController();
                break;
            case 8:
                mCtrl = new DltFrameController();
                break;
            case 22:
                mCtrl = new SwxwFrameController();
                break;
            case 26:
            case 31:
                mCtrl = new K3FrameController();
                break;
            case 0:
            case 3:
            case 4:
            case 12:
            default:
                mCtrl = new SsqFrameController();
                break;
        }
    }

    /**
     * Starts with 33 columns; setColumn switches to 16 when ballType is not 0.
     */
    class SsqFrameController implements MainFrameController {

        /**
         * Order matters: ballType and columnNumber must be set before setChoosingData, and dm and
         * the inflated layout must exist before the outer init looks up views and converts sizes.
         */
        @Override
        public void init() {
            ballType = 0;
            columnNumber = 33;
            setChoosingData();
            dm = getContext().getResources().getDisplayMetrics();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_frame_ssq, ChartMainFrameView.this);
            ChartMainFrameView.this.init();
        }

        @Override
        public void setColumn() {
            if (ballType == 0) {
                columnNumber = 33;
            } else {
                columnNumber = 16;
            }
        }

        /**
         * Hands the stake to the grid and reports "OK" without checking a result.
         */
        @Override
        public void updateChoosingBall(StakeInfoBase stakeinfoinfo) {
            choosenGridView.updateChoosenBalls(stakeinfoinfo);
            stakeInfoString = "OK";
        }

    }

    /**
     * Ten columns labelled 0 to 9; the empty setColumn keeps ten columns for every ballType.
     */
    class Pl3FrameController implements MainFrameController {

        @Override
        public void init() {
            ballType = 0;
            columnNumber = 10;
            setChoosingData();
            dm = getContext().getResources().getDisplayMetrics();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_frame_pl3, ChartMainFrameView.this);
            // Widens the left column so the right area is exactly 300 dp. Example: density 2 and
            // 1080 px width give 710 < 1080, so widDpi becomes (1080 - 600) / 2 = 240.
            if (dm.density * (widDpi + 300) < dm.widthPixels) {
                widDpi = (int) ((dm.widthPixels - 300 * dm.density) / dm.density);
            }
            ChartMainFrameView.this.init();
        }

        @Override
        public void setColumn() {
        }

        @Override
        public void updateChoosingBall(StakeInfoBase stakeinfoinfo) {
            choosenGridView.updateChoosenBalls(stakeinfoinfo);
            stakeInfoString = "OK";
        }

    }

    /**
     * Same ten-column setup and widening as Pl3FrameController, but with its own layout.
     */
    class SdFrameController implements MainFrameController {

        @Override
        public void init() {
            ballType = 0;
            columnNumber = 10;
            setChoosingData();
            dm = getContext().getResources().getDisplayMetrics();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_frame_3d, ChartMainFrameView.this);
            if (dm.density * (widDpi + 300) < dm.widthPixels) {
                widDpi = (int) ((dm.widthPixels - 300 * dm.density) / dm.density);
            }
            ChartMainFrameView.this.init();
        }

        @Override
        public void setColumn() {
        }

        @Override
        public void updateChoosingBall(StakeInfoBase stakeinfoinfo) {
            choosenGridView.updateChoosenBalls(stakeinfoinfo);
            stakeInfoString = "OK";
        }

    }

    /**
     * Same ten-column setup and widening, with the five-position layout.
     */
    class Pl5FrameController implements MainFrameController {

        @Override
        public void init() {
            ballType = 0;
            columnNumber = 10;
            setChoosingData();
            dm = getContext().getResources().getDisplayMetrics();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_frame_pl5, ChartMainFrameView.this);
            if (dm.density * (widDpi + 300) < dm.widthPixels) {
                widDpi = (int) ((dm.widthPixels - 300 * dm.density) / dm.density);
            }
            ChartMainFrameView.this.init();

        }

        @Override
        public void setColumn() {
        }

        @Override
        public void updateChoosingBall(StakeInfoBase stakeinfoinfo) {
            choosenGridView.updateChoosenBalls(stakeinfoinfo);
            stakeInfoString = "OK";
        }

    }

    /**
     * Same ten-column setup and widening, with its own layout.
     */
    class QxcFrameController implements MainFrameController {

        @Override
        public void init() {
            ballType = 0;
            columnNumber = 10;
            setChoosingData();
            dm = getContext().getResources().getDisplayMetrics();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_frame_qxc, ChartMainFrameView.this);
            if (dm.density * (widDpi + 300) < dm.widthPixels) {
                widDpi = (int) ((dm.widthPixels - 300 * dm.density) / dm.density);
            }
            ChartMainFrameView.this.init();

        }

        @Override
        public void setColumn() {
        }

        @Override
        public void updateChoosingBall(StakeInfoBase stakeinfoinfo) {
            choosenGridView.updateChoosenBalls(stakeinfoinfo);
            stakeInfoString = "OK";
        }

    }

    /**
     * Thirty columns labelled 01 to 30 and no widening; setColumn leaves the count unchanged.
     */
    class QlcFrameController implements MainFrameController {

        @Override
        public void init() {
            ballType = 0;
            columnNumber = 30;
            setChoosingData();
            dm = getContext().getResources().getDisplayMetrics();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_frame_qlc, ChartMainFrameView.this);
            ChartMainFrameView.this.init();

        }

        @Override
        public void setColumn() {
        }

        @Override
        public void updateChoosingBall(StakeInfoBase stakeinfoinfo) {
            choosenGridView.updateChoosenBalls(stakeinfoinfo);
            stakeInfoString = "OK";
        }

    }

    /**
     * 35 columns for ballType 0 and 12 otherwise, both with two-digit labels.
     */
    class DltFrameController implements MainFrameController {

        @Override
        public void init() {
            ballType = 0;
            columnNumber = 35;
            setChoosingData();
            dm = getContext().getResources().getDisplayMetrics();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_frame_dlt, ChartMainFrameView.this);
            ChartMainFrameView.this.init();

        }

        @Override
        public void setColumn() {
            if (ballType == 0) {
                columnNumber = 35;
            } else {
                columnNumber = 12;
            }
        }

        @Override
        public void updateChoosingBall(StakeInfoBase stakeinfoinfo) {
            choosenGridView.updateChoosenBalls(stakeinfoinfo);
            stakeInfoString = "OK";
        }

    }

    /**
     * Starts with ballType 2, so the outer init skips the grid lookup, and the 16 labels run from
     * 3 to 18.
     */
    class K3FrameController implements MainFrameController {

        @Override
        public void init() {
            ballType = 2;
            columnNumber = 16;
            setChoosingData();
            dm = getContext().getResources().getDisplayMetrics();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_frame_k3, ChartMainFrameView.this);
            ChartMainFrameView.this.init();
        }

        @Override
        public void setColumn() {
            // Any ballType other than 2 gets 13 columns with labels 01 to 13.
            if (ballType == 2) {
                columnNumber = 16;
            } else {
                columnNumber = 13;
            }
        }

        /**
         * Expects a KuaisanDataInfo and parses its comma list into choosenSum. For example,
         * "4,10,x" adds 4 and 10 and prints a stack trace for x. Sums already in the set are kept,
         * and stakeInfoString is left unchanged.
         */
        @Override
        public void updateChoosingBall(StakeInfoBase stakeinfoinfo) {
            String value = ((KuaisanDataInfo) stakeinfoinfo).value;
            if (value != null) {
                for (String s : value.split(",")) {
                    try {
                        choosenSum.add(Integer.parseInt(s));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    class SwxwFrameController implements MainFrameController {

        @Override
        public void init() {
            ballType = 0;
            columnNumber = 15;
            setChoosingData();
            dm = getContext().getResources().getDisplayMetrics();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_frame_swxw, ChartMainFrameView.this);
            ChartMainFrameView.this.init();

        }

        @Override
        public void setColumn() {
        }

        @Override
        public void updateChoosingBall(StakeInfoBase stakeinfoinfo) {
            choosenGridView.updateChoosenBalls(stakeinfoinfo);
            stakeInfoString = "OK";
        }

    }

    /**
     * Requests a relayout after the chosen balls change. If the left column is within 30 dp of its
     * bottom (e.g. measured height 2000, sideHeight 800, density 2: scrollY 1150 is within 60 px
     * of 1200), the flags are armed so the panes stay pinned to the bottom while keeping their
     * horizontal offsets.
     */
    void updateAfterChoosenBallChanged() {
        if (Math.abs(clv.getScrollY() - (clv.getMeasuredHeight() - sideHeight)) < 30 * dm.density) {
            isNeedScrolll = true;
            isNeedScrollm = true;
            isChoosenChangedH1 = true;
            isChoosenChangedH2 = true;
            isChoosenChangedM = true;
        }
        // The layout requests fire the global layout listeners from init, which act on the flags
        // set above.
        vContainer.requestLayout();
        vContainer.postInvalidate();
        clv.requestLayout();
        clv.postInvalidate();
        cmv.requestLayout();
        cmv.postInvalidate();
    }

    /**
     * Must run after the layout is inflated and dm is set. The listeners registered here refer to
     * cmv, chv and cb5v, which are assigned later in this method; that works because layout
     * callbacks only run after init returns.
     */
    private void init() {
        periodSetting = (LinearLayout) findViewById(R.id.period_setting);
        choosingTv = (TextView) findViewById(R.id.choosing_ball_tv);
        choosenTv = (TextView) findViewById(R.id.choosen_grid_tv);
        // One params object is shared by the label views: widDpi dp by 30 dp, e.g. 110 x 60 px for
        // 55 dp at density 2.
        LayoutParams lp = new LayoutParams((int) (widDpi * dm.density),
                (int) (30 * dm.density));
        periodSetting.setLayoutParams(lp);
        if (choosingTv != null) {
            choosingTv.setLayoutParams(lp);
        }
        if (choosenTv != null) {
            choosenTv.setLayoutParams(lp);
        }
        lotteryPeriod = (TextView) findViewById(R.id.lottery_period);
        chv = (ChartHeadView) findViewById(R.id.chart_head);
        vContainer = (LinearLayout) findViewById(R.id.view_container);
        // Runs on every layout pass of the container, so sideHeight, the body frame size and the
        // hit rectangles follow size changes.
        vContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        sideHeight = vContainer.getHeight();
                        cmv.setFrameSize(headWidth, sideHeight);
                        initCustomClickRange();
                    }
                });
        clv = (ChartLeftView) findViewById(R.id.chart_left_side);
        clv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The flag limits this to one scroll per request instead of one on every
                        // layout. The post defers the scroll until the measured height is final;
                        // the target scrollY, measuredHeight - sideHeight, puts the bottom rows in
                        // view.
                        if (isNeedScrolll) {
                            isNeedScrolll = false;
                            clv.post(new Runnable() {
                                @Override
                                public void run() {
                                    clv.scrollTo(0, clv.getMeasuredHeight() - sideHeight);
                                }
                            });
                        }
                    }
                });
        cmv = (ChartBodyView) findViewById(R.id.chart_main);
        cmv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (isNeedScrollm) {
                            isNeedScrollm = false;
                            cmv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // After a ball change only the vertical position is pinned to
                                    // the bottom; otherwise the body also returns to x = 0.
                                    if (isChoosenChangedM) {
                                        cmv.scrollTo(cmv.getScrollX(), cmv.getMeasuredHeight()
                                                - sideHeight);
                                        isChoosenChangedM = false;
                                    } else {
                                        cmv.scrollTo(0, cmv.getMeasuredHeight() - sideHeight);
                                    }
                                    cmv.invalidate();
                                }
                            });
                            chv.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isChoosenChangedH1) {
                                        chv.scrollTo(chv.getScrollX(), 0);
                                        isChoosenChangedH1 = false;
                                    } else {
                                        chv.scrollTo(0, 0);
                                    }
                                }
                            });
                            // ballType 3 has no ball row to align.
                            if (ballType != 3) {
                                cb5v.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isChoosenChangedH2) {
                                            // Uses the head's offset so the ball row stays under
                                            // the matching head columns.
                                            cb5v.scrollTo(chv.getScrollX(), 0);
                                            isChoosenChangedH2 = false;
                                        } else {
                                            cb5v.scrollTo(0, 0);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        cb5v = (LinearLayout) findViewById(R.id.chart_bottom5);
        // Gets the grid only for types that use it and hands it a reference to this view.
        if ((ballType != 2) && (ballType != 3)) {
            choosenGridView = (ChoosenGridViewEx) findViewById(R.id.choosen_grid);
            choosenGridView.setMainFrameRef(this);
        }
        // Example: 1080 px width, widDpi 55 and density 2 give 1080 - 110 = 970 px.
        headWidth = (int) (dm.widthPixels - widDpi * dm.density);
        mScrollerHead = new Scroller(getContext(), new LinearInterpolator());
        chv.setScroller(mScrollerHead);
        chv.setChoosingView(cb5v);
        chv.setMainView(cmv);
        mScrollerLeft = new Scroller(getContext(), new LinearInterpolator());
        clv.setScroller(mScrollerLeft);
        clv.setMainView(cmv);
        // Density-scaled fling limits in pixels per second, used to cap and classify velocities on
        // ACTION_UP.
        mMaximumVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        mMinimunVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        if (ballType != 3) {
            inflateChoosingBall();
        }
    }

    /**
     * Builds columnNumber labels. ballType 2 gives values starting at 3 (16 columns give 3 to 18);
     * ten columns give 0 to 9; any other count gives 1-based two-digit labels, e.g. 33 columns
     * give 01 to 33.
     */
    private void setChoosingData() {
        choosingData = new String[columnNumber];
        for (int i = 0; i < columnNumber; i++) {
            String str = "";
            if (ballType == 2) {
                str = "" + (i + 3);
            } else {
                if (columnNumber == 10) {
                    str = "" + i;
                } else {
                    if ((i + 1) < 10) {
                        str = "0" + (i + 1);
                    } else {
                        str = "" + (i + 1);
                    }
                }
            }
            choosingData[i] = str;
        }
    }

    /**
     * Rebuilds the ball row from choosingData in label order, so child i matches label i. Any
     * ballType other than 0, 1, 2 or 4 leaves the row empty.
     */
    private void inflateChoosingBall() {
        cb5v.removeAllViews();
        if ((ballType == 0) || (ballType == 4)) {
            for (String str : choosingData) {
                Button bt = new Button(getContext());
                LayoutParams lp = new LayoutParams(
                        (int) (28 * dm.density), (int) (28 * dm.density));
                lp.setMargins(2, 2, 2, 2);
                bt.setLayoutParams(lp);
                // The grid is asked only after a stake is set; parseInt turns a label like "07"
                // into 7.
                if (isStakeSet && (choosenGridView.getIfBallChoosen(Integer.parseInt(str)))) {
                    bt.setBackgroundResource(R.drawable.bg_ball_red_selected);
                    bt.setTextColor(Color.WHITE);
                } else {
                    bt.setBackgroundResource(R.drawable.bg_ball_red_normal);
                    bt.setTextColor(getResources().getColor(R.color.word_choosing_red));
                }
                bt.setPadding(5, 5, 5, 5);
                bt.setText(str);
                cb5v.addView(bt);
            }
        } else if (ballType == 1) {
            for (String str : choosingData) {
                Button bt = new Button(getContext());
                bt.setLayoutParams(new LayoutParams(
                        (int) (30 * dm.density), (int) (30 * dm.density)));
                if (isStakeSet && (choosenGridView.getIfBallChoosen(Integer.parseInt(str)))) {
                    bt.setBackgroundResource(R.drawable.bg_ball_blue_selected);
                    bt.setTextColor(Color.WHITE);
                } else {
                    bt.setBackgroundResource(R.drawable.bg_ball_blue_normal);
                    bt.setTextColor(getResources().getColor(R.color.word_choosen_num_blue));
                }
                bt.setPadding(5, 5, 5, 5);
                bt.setText(str);
                cb5v.addView(bt);
            }
        } else if (ballType == 2) {
            for (String str : choosingData) {
                TextView tv = new TextView(getContext());
                LayoutParams lp =
                        new LayoutParams((int) (24 * dm.density), (int) (35 * dm.density));
                // 24 dp plus 3 dp on each side makes each tile 30 dp wide, the same step
                // getChooseBall divides by.
                lp.leftMargin = (int) (3 * dm.density);
                lp.rightMargin = (int) (3 * dm.density);
                tv.setLayoutParams(lp);
                int i = Integer.parseInt(str);
                if (choosenSum.contains(i)) {
                    tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.kuai2));
                    tv.setTextColor(getResources().getColor(R.color.word_color_k3_yellow));
                } else {
                    tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.kuai1));
                    tv.setTextColor(getResources().getColor(R.color.word_color_k3_head));
                }
                tv.setGravity(Gravity.CENTER);
                tv.setText(str);
                cb5v.addView(tv);
            }
        }
    }

    /**
     * Obtains the tracker on the first event of a gesture and adds every event to it.
     */
    private void obtainVelocityTracker(MotionEvent ev) {
        if (vt == null) {
            vt = VelocityTracker.obtain();
        }
        vt.addMovement(ev);
    }

    /**
     * Clears and recycles the tracker, then nulls it so the next gesture obtains a fresh one.
     */
    private void releaseVelocityTracker() {
        if (vt != null) {
            vt.clear();
            vt.recycle();
            vt = null;
        }
    }

    // Touch areas: the period label (change range) and the row of choosing balls
    private void initCustomClickRange() {

        // Recomputed on each container layout; the first rectangle is the top-left label, widDpi
        // dp wide and 30 dp tall.
        x11 = 0;
        y11 = 0;

        x12 = (int) (widDpi * dm.density);
        y12 = (int) (30 * dm.density);

        // The second rectangle starts below the 30 dp head plus the sideHeight body and reaches
        // the container's right edge.
        x21 = (int) (widDpi * dm.density);
        y21 = y12 + sideHeight;

        x22 = vContainer.getWidth();

        // Tiles use the row's measured height; the other types assume a 30 dp row.
        if (ballType == 2) {
            y22 = y21 + cb5v.getMeasuredHeight();
        } else {
            y22 = (int) (y21 + 30 * dm.density);
        }

    }

    /**
     * Both x bounds are inclusive, but y12 itself lies outside.
     */
    private boolean isChangeRange(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        return (x >= x11 && x <= x12) && (y >= y11 && y < y12);

    }

    /**
     * Turns a tap into a column index by adding the head's scroll offset and dividing by a 30 dp
     * step. Example: density 2, x21 = 110, x = 200, scrollX = 60 gives 150 / 60 = 2.5, truncated
     * to 2; a tap outside the rectangle gives -1.
     */
    private int getChooseBall(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int chooseBall = -1;
        if ((x >= x21 && x <= x22) && (y >= y21 && y <= y22)) {
            chooseBall = (int) ((x - x21 + chv.getScrollX()) / (30 * dm.density));
        }

        return chooseBall;
    }

    /**
     * Delegates to the grid, which init assigns only when the init-time ballType is neither 2 nor
     * 3.
     */
    public StakeInfoBase getStakeInfoBase() {
        return choosenGridView.getStakeInfoBase();
    }

    public String getStakeInfoString() {
        return stakeInfoString;
    }

    /**
     * Never passes events on to the children. Returning true on ACTION_DOWN keeps the rest of the
     * gesture coming here; the other actions return super.onTouchEvent's result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        obtainVelocityTracker(event);

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = (int) event.getX();
                preY = (int) event.getY();
                // A new touch stops any fling so the finger takes over at once.
                if (!mScrollerHead.isFinished()) {
                    mScrollerHead.abortAnimation();
                }
                if (!mScrollerLeft.isFinished()) {
                    mScrollerLeft.abortAnimation();
                }

                pressStartTime = System.currentTimeMillis();
                pressedX = event.getX();
                pressedY = event.getY();
                isValidClick = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive offsets move content left. The clamps keep the head's scrollX in [0,
                // chv width - headWidth]; e.g. at scrollX 0 a 20 px drag to the right gives -20,
                // which is clamped to 0.
                int offsetX = preX - x;
                if (offsetX < -chv.getScrollX()) {
                    offsetX = -chv.getScrollX();
                }
                if (offsetX > chv.getWidth() - headWidth - chv.getScrollX()) {
                    offsetX = chv.getWidth() - headWidth - chv.getScrollX();
                }
                int offsetY = preY - y;
                if (offsetY < -clv.getScrollY()) {
                    offsetY = -clv.getScrollY();
                }
                if (offsetY > clv.getHeight() - sideHeight - clv.getScrollY()) {
                    offsetY = clv.getHeight() - sideHeight - clv.getScrollY();
                }
                // Vertical movement under 5 dp is ignored. Setting y back to preY lets small
                // drifts add up until they pass the threshold instead of being lost.
                if (Math.abs(offsetY) < 5 * dm.density) {
                    offsetY = 0;
                    y = preY;
                }
                // The same offsets go to every pane so columns stay under the head and rows stay
                // beside their periods.
                chv.scrollBy(offsetX, 0);
                if (ballType != 3) {
                    cb5v.scrollBy(offsetX, 0);
                }
                cmv.scrollBy(offsetX, offsetY);
                clv.scrollBy(0, offsetY);
                preX = x;
                preY = y;

                // Once the finger strays more than 10 dp from the press point, the gesture stays a
                // drag until the next press.
                if (isValidClick) {
                    if (Math.abs((event.getX() - pressedX)) > dm.density * 10
                            || Math.abs((event.getY() - pressedY)) > dm.density * 10) {
                        isValidClick = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs under 1000 ms and no cancelling move; the label rectangle is checked
                // before the ball row.
                if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                    if (isValidClick) {
                        if (isChangeRange(event)) {
                            // setCommonCtrl must have been called before a tap reaches this line.
                            trendCommonCtrl.showChangeRangeDialog();
                        } else if (ballType != 3) {
                            int chooseBall = getChooseBall(event);
                            // The index is bounded by the label count, and the row has one child
                            // per label, so getChildAt returns the tapped ball.
                            if (chooseBall > -1 && chooseBall < choosingData.length) {
                                TextView tv = (TextView) cb5v.getChildAt(chooseBall);
                                if (ballType == 2) {
                                    // Tile labels start at 3, so the tapped value is the index
                                    // plus 3.
                                    if (choosenSum.contains((chooseBall + 3))) {
                                        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.kuai1));
                                        tv.setTextColor(getResources().getColor(R.color.word_color_k3_head));
                                        choosenSum.remove((chooseBall + 3));
                                    } else {
                                        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.kuai2));
                                        tv.setTextColor(getResources().getColor(R.color.word_color_k3_yellow));
                                        choosenSum.add((chooseBall + 3));
                                    }
                                } else {
                                    // For a ball already chosen, the normal look is restored
                                    // before the grid update. A nonzero result stores the grid's
                                    // error message without a toast.
                                    if (choosenGridView.getIfBallChoosen(Integer
                                            .parseInt(choosingData[chooseBall]))) {
                                        if ((ballType != 0) && (ballType != 4)) {
                                            tv.setBackgroundResource(R.drawable.bg_ball_blue_normal);
                                            tv.setTextColor(getResources().getColor(R.color.word_choosen_num_blue));
                                        } else {
                                            tv.setBackgroundResource(R.drawable.bg_ball_red_normal);
                                            tv.setTextColor(getResources().getColor(R.color.word_choosing_red));
                                        }

                                        updateChoosenResult = choosenGridView.updateChoosenBall(
                                                ballType, currTabIdx,
                                                Integer.parseInt(choosingData[chooseBall])
                                        );
                                        if (updateChoosenResult != 0) {
                                            stakeInfoString = choosenGridView.errorMsg;
                                        } else {
                                            stakeInfoString = "OK";
                                        }
                                    } else {
                                        // For a ball not yet chosen, the selected look and the
                                        // scale animation are applied only when the grid returns
                                        // 0; otherwise its message is shown as a toast.
                                        updateChoosenResult = choosenGridView.updateChoosenBall(
                                                ballType, currTabIdx, Integer.parseInt(choosingData[chooseBall]));
                                        if (updateChoosenResult == 0) {
                                            stakeInfoString = "OK";
                                            if ((ballType != 0) && (ballType != 4)) {
                                                tv.setBackgroundResource(R.drawable.bg_ball_blue_selected);
                                                tv.setTextColor(Color.WHITE);
                                                tv.startAnimation(AnimationUtils.loadAnimation(
                                                        getContext(), R.anim.scale_in));
                                            } else {
                                                tv.setBackgroundResource(R.drawable.bg_ball_red_selected);
                                                tv.setTextColor(Color.WHITE);
                                                tv.startAnimation(AnimationUtils.loadAnimation(
                                                        getContext(), R.anim.scale_in));
                                            }
                                        } else {
                                            stakeInfoString = choosenGridView.errorMsg;
                                            ToastUtil.showToast(getContext(), stakeInfoString);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                int vX = 0;
                int vY = 0;
                // Velocities in pixels per second, capped at the maximum fling velocity.
                vt.computeCurrentVelocity(1000, mMaximumVelocity);
                vX = (int) vt.getXVelocity();
                vY = (int) vt.getYVelocity();
                // Slow non-negative velocities fling as is, all others are inverted
                if ((Math.abs(vX) <= vX) && (Math.abs(vX) <= mMinimunVelocity)) {
                    // Fling bounds match the drag clamp, 0 to chv width - headWidth. For example,
                    // a leftward swipe at -2000 px/s is negated to 2000, which increases scrollX.
                    mScrollerHead.fling(chv.getScrollX(), 0, vX, 0, 0, chv.getWidth() - headWidth,
                            0, 0);
                } else {
                    mScrollerHead.fling(chv.getScrollX(), 0, -vX, 0, 0, chv.getWidth() - headWidth,
                            0, 0);
                }
                if ((Math.abs(vY) <= vY) && (Math.abs(vY) <= mMinimunVelocity)) {
                    // Vertical bounds run from 0 to the left column height minus the container
                    // height.
                    mScrollerLeft.fling(0, clv.getScrollY(), 0, vY, 0, 0, 0,
                            clv.getHeight() - vContainer.getHeight());
                } else {
                    mScrollerLeft.fling(0, clv.getScrollY(), 0, -vY, 0, 0, 0,
                            clv.getHeight() - vContainer.getHeight());
                }
                // The tracker is dropped at the end of each gesture.
                releaseVelocityTracker();

                Properties p = new Properties();
                p.put("android_trend_page", "page_slip");
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes an index 0 to 3 into periodStr, e.g. 2 shows "100期".
     */
    public void changeRange1(int range) {

        lotteryPeriod.setText(periodStr[range]);
    }

    /**
     * Shows a raw count with the suffix, e.g. 200 shows "200期".
     */
    public void changeRange(int range) {
        lotteryPeriod.setText(range + "期");
    }
}

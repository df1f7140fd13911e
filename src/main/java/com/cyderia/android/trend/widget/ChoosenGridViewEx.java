/*
 * Shows the balls picked on a lottery chart as rows of numbers followed by a count label, and
 * keeps that pick in step with a stake-info model. A controller chosen from the lottery type in
 * the constructor holds each game's rules. Its init fills the shared metrics, paints and one
 * TreeSet per selection line. Its setStakInfo copies the model's lists into those sets, and its
 * changeSelectedBall toggles a number, checks it and writes the sets back into the model. Every
 * public change requests a layout and a redraw; onMeasure sizes the view from the ball count and
 * label width and tells the main frame when the height changes after the first measure. onDraw
 * hands the canvas to the controller, and the outer fields act as state shared by the view and its
 * inner controllers, so measuring must run before drawing to set columnCount.
 */
package com.cyderia.android.trend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyderia.android.trend.R;
import com.cyderia.android.trend.common.Maths;
import com.cyderia.android.trend.common.Utils;
import com.cyderia.android.trend.model.StakeInfo15X5;
import com.cyderia.android.trend.model.StakeInfo3DT;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.model.StakeInfoDLT;
import com.cyderia.android.trend.model.StakeInfoPL3;
import com.cyderia.android.trend.model.StakeInfoPL5;
import com.cyderia.android.trend.model.StakeInfoQLC;
import com.cyderia.android.trend.model.StakeInfoQXC;
import com.cyderia.android.trend.model.StakeInfoSSQ;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ChoosenGridViewEx extends View {
    /**
     * Screen metrics read in DpcChoosenGridController.init; every size below is derived from
     * density so the grid scales with the screen.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Screen width less 55dp; it is the view's measured width and the limit that each row and the
     * count label must fit within.
     */
    private int availableWidth;
    /**
     * 35dp per row; with density 2 that is 70 pixels, so three lines measure 210 pixels tall.
     */
    private int rowHeight;
    /**
     * 27dp per ball cell; with density 2 that is 54 pixels.
     */
    private int cellWidth;

    /**
     * Red is used for the first set and for every ball of the single-line games, blue only for the
     * second set in the base drawContent, grey for the count label.
     */
    private Paint redPaint;
    private Paint bluePaint;
    private Paint greyPaint;

    /**
     * Balls per row, recomputed in getLineCount as availableWidth / cellWidth; drawContent reads
     * the value left by the last measure, so it is zero until a measure pass runs.
     */
    private int columnCount;
    /**
     * Baseline point for the next drawText, written by computeTextPosition or by the label code
     * and read straight after.
     */
    private int textX;
    private int textY;

    /**
     * Number of combinations the current pick makes, set by each controller's updateSelectedCount;
     * it feeds both the label text and the label-width test in getLineCount.
     */
    private int selectedComboCount;

    /**
     * Index into treeSetList of the line shown by the single-line games and checked by
     * getIfBallChoosen; it must be a valid index for the controller's list.
     */
    private int currentTab;

    /**
     * Top-left of the cell being drawn and the running ball index; drawContent resets all three at
     * its start so each frame lays out from the origin.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int drawIndex = 0;

    /**
     * One TreeSet per selection line, created by the controller's init; TreeSet drops duplicates
     * and iterates in ascending order, so balls draw sorted and are written back to the model
     * sorted.
     */
    List<TreeSet<Integer>> treeSetList;
    /**
     * Model the controllers read in loadFromStakeInfo and write in their save methods; each
     * controller casts it to its own game's StakeInfo type.
     */
    StakeInfoBase stakeInfoBase;

    /**
     * Notified from onMeasure when the height changes; it stays null until setMainFrameRef is
     * called, and while null no notice is sent.
     */
    private ChartMainFrameView mainFrameRef;

    /**
     * Height from the previous measure; it is zero before the first, which keeps the first measure
     * from notifying the main frame.
     */
    private int lastMeasuredHeight;

    /**
     * Upper bound on the combination count a pick may reach in the two-set games; a toggle that
     * would exceed it is undone.
     */
    private static final int MAX_SELECT_NUM = 2500;
    /**
     * Message copied into errorMsg when the bound above is exceeded.
     */
    private static final String MAX_SELECT_NUM_STR = "一注最高5000元";

    /**
     * Text of the last refusal, written only when a toggle is refused, so a caller should read it
     * just after updateChoosenBall returns 1.
     */
    public String errorMsg;

    /**
     * Game-specific logic; set once by createController in the constructors and not replaced
     * afterwards.
     */
    private ChoosenGridController controller;

    /**
     * Code-only constructor; with no attributes to read, it takes lottery type 1.
     */
    public ChoosenGridViewEx(final Context context) {
        super(context);
        // This path builds the default controller, and init then sets the metrics, paints and set
        // list.
        createController(1);
        controller.init();
    }

    public ChoosenGridViewEx(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The lottery type comes from the chart type read from the XML attributes. init then fixes
        // the sizes and paints that measuring and drawing depend on.
        createController(Utils.getLotteryType(Utils.getChartType(context, attrs)));
        controller.init();
    }

    /**
     * Stores the frame that onMeasure notifies after a height change; without it, height changes
     * go unreported.
     */
    void setMainFrameRef(final ChartMainFrameView frameView) {
        mainFrameRef = frameView;
    }

    /**
     * Switches the displayed line. Layout is requested because the base getShowedBallCount, and so
     * the height, depends on the chosen line's size; postInvalidate queues a redraw and may be
     * called off the UI thread.
     */
    public void setCurrTabIdx(final int tabIdx) {
        currentTab = tabIdx;
        requestLayout();
        postInvalidate();
    }

    /**
     * Reports whether number is in the current line's set; the two-line games also check only that
     * line, so currentTab selects red or blue there.
     */
    public boolean getIfBallChoosen(final int number) {
        return controller.getIfBallChoosen(number);
    }

    /**
     * Toggles value in line lineIdx through the controller and returns its result: 0 when the
     * toggle was applied, 1 when an add was refused and errorMsg holds the reason. Layout and
     * redraw are requested in both cases, since the count and height may have changed.
     */
    public int updateChoosenBall(final int token, final int lineIdx, final int value) {
        final int result = controller.changeSelectedBall(token, lineIdx, value);
        requestLayout();
        postInvalidate();
        return result;
    }

    public StakeInfoBase getStakeInfoBase() {
        return stakeInfoBase;
    }

    /**
     * Loads a new model: the controller stores it in stakeInfoBase, replaces its sets with the
     * model's lists and recomputes the count. It must run before any updateChoosenBall, because
     * the save methods cast and write the stored model.
     */
    public void updateChoosenBalls(final StakeInfoBase stakeInfoBase) {
        controller.setStakInfo(stakeInfoBase);
        requestLayout();
        postInvalidate();
    }

    /**
     * Maps the chart's lottery type to the controller for that game layout. Unknown types fall back
     * to the same controller as 1.
     */
    private void createController(final int lotteryType) {
        switch (lotteryType) {
            case 1: {
                controller = new SsqChoosenGridController();
                break;
            }
            case 2: {
                controller = new SdChoosenGridController();
                break;
            }
            case 6: {
                controller = new Pl3ChoosenGridController();
                break;
            }
            case 7: {
                controller = new QlcChoosenGridController();
                break;
            }
            case 8: {
                controller = new DltChoosenGridController();
                break;
            }
            case 13: {
                controller = new QxcChoosenGridController();
                break;
            }
            case 18: {
                controller = new Pl5ChoosenGridController();
                break;
            }
            case 22: {
                controller = new SwxwChoosenGridController();
                break;
            }
            default: {
                controller = new SsqChoosenGridController();
                break;
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Both sizes come from computeSize: width is availableWidth and height is getLineCount()
        // times rowHeight.
        final int width = computeSize(widthMeasureSpec, 0);
        final int height = computeSize(heightMeasureSpec, 1);
        // The frame is told only of a real change after the first measure; with rowHeight 70,
        // going from 2 lines to 3 moves the height from 140 to 210 and calls
        // updateAfterChoosenBallChanged, while a repeat measure at 140 does not.
        if (mainFrameRef != null && lastMeasuredHeight != 0 && lastMeasuredHeight != height) {
            mainFrameRef.updateAfterChoosenBallChanged();
        }
        // Stored before setMeasuredDimension so the next measure compares against this one.
        lastMeasuredHeight = height;
        setMeasuredDimension(width, height);
    }

    /**
     * Returns availableWidth for sizeType 0 and the line count times rowHeight otherwise; the
     * measureSpec's mode and size are not consulted.
     */
    private int computeSize(final int measureSpec, final int sizeType) {
        return sizeType == 0 ? availableWidth : getLineCount() * rowHeight;
    }

    // One extra line is needed when the selected-count label no longer fits after the last ball
    private int getLineCount() {
        // An empty pick gives an empty label, so the width test then only needs room for the 6dp
        // margin.
        final String selectedComboCountText = selectedComboCount == 0 ? "" : "(已选" + selectedComboCount + "注)";
        final float comboCountPadding = greyPaint.measureText(selectedComboCountText);
        // columnCount is refreshed here, during measure, for drawContent to use.
        columnCount = availableWidth / cellWidth;
        final int displayedBallCount = controller.getShowedBallCount();
        // The balls fill displayedBallCount / columnCount full rows; the remainder row's used
        // width plus the label and 6dp either fits, adding one line, or overflows, adding two.
        // With availableWidth 610 and cellWidth 54, columnCount is 11; 13 balls give 1 full row
        // plus 2 balls using 108 pixels, which with a 150-pixel label and 12 pixels of margin
        // fits, so 2 lines. 11 balls give 1 full row and no remainder, so also 2 lines, the second
        // holding only the label.
        return (comboCountPadding + displayedBallCount % columnCount * cellWidth + displayMetrics.density * 6 > availableWidth ? 2
                : 1) + displayedBallCount / columnCount;
    }

    /**
     * Centres text in a block of blockWidth by blockHeight whose top-left is (offsetX, offsetY),
     * leaving the baseline in textX and textY.
     */
    private void computeTextPosition(final String text, final int blockHeight, final int blockWidth, final Paint paint) {
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        final float textWidth = paint.measureText(text);
        // Half of the spare width goes to each side; a 30-pixel number in a 54-pixel cell at
        // offsetX 108 starts at 120.
        textX = (blockWidth - (int) textWidth) / 2 + offsetX;
        // FontMetrics top is negative and bottom positive, so bottom minus top is the glyph box
        // height; the box is centred and then shifted down by -top to reach the baseline. With
        // rowHeight 70, top -30 and bottom 8: (70 - 8 - 30) / 2 = 16, plus 30 gives a baseline 46
        // below the block top, leaving 16 pixels above and below the box.
        textY = (int) (offsetY + (blockHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Nothing is drawn until a controller's init has created the set list; an empty list would
        // be skipped as well.
        if (treeSetList != null && treeSetList.size() > 0) {
            controller.drawContent(canvas);
        }
        super.onDraw(canvas);
    }

    class SdChoosenGridController extends DpcChoosenGridController {

        SdChoosenGridController() {
            super();
        }

        @Override
        public void init() {
            super.init();
            // Four empty lines, indices 0 to 3, matching the cases in saveColumnStatus and
            // loadFromStakeInfo.
            treeSetList = new ArrayList<TreeSet<Integer>>();
            for (int i = 0; i < 4; ++i) {
                final TreeSet<Integer> set = new TreeSet<Integer>();
                treeSetList.add(set);
            }
        }

        @Override
        public int changeSelectedBall(final int gameToken, final int lineIdx, final int value) {
            // A present value is removed and an absent one added, and either way the changed line
            // is written back to the model at once; no limits apply and the result is always 0.
            // gameToken is not read.
            if (treeSetList.get(lineIdx).contains(value)) {
                treeSetList.get(lineIdx).remove(value);
                saveColumnStatus(lineIdx);
            } else {
                treeSetList.get(lineIdx).add(value);
                saveColumnStatus(lineIdx);
            }
            return 0;
        }

        @Override
        public void setStakInfo(final StakeInfoBase stakeInfoBase) {
            // The model is stored on the outer view before loading, because loadFromStakeInfo and
            // later saves read it from there; the super call is the base no-op.
            ChoosenGridViewEx.this.stakeInfoBase = stakeInfoBase;
            loadFromStakeInfo();
            super.setStakInfo(stakeInfoBase);
        }

        @Override
        public void drawContent(final Canvas canvas) {
            // Only the current line is drawn, as plain numbers with no zero padding, in red.
            drawIndex = 0;
            offsetX = 0;
            offsetY = 0;
            for (final int tmp : treeSetList.get(currentTab)) {
                final String text = "" + tmp;
                // Row-major placement: with 11 columns, index 12 lands in column 1 of row 1, at
                // (54, 70) for a 54 by 70 cell.
                offsetX = (drawIndex % columnCount) * cellWidth;
                offsetY = (drawIndex / columnCount) * rowHeight;
                computeTextPosition(text, rowHeight, cellWidth, redPaint);

                canvas.drawText(text, textX, textY, redPaint);
                ++drawIndex;
            }
            // The label only follows a non-empty line. Here its text is empty, so only the wrap
            // test's cell width and 6dp margin decide where it goes.
            if (drawIndex != 0) {
                final String selectedComboCountText;
                selectedComboCountText = "";

                final Paint.FontMetrics fontMetrics = greyPaint.getFontMetrics();
                final float comboCountPadding = greyPaint.measureText(selectedComboCountText);
                // offsetX still holds the last ball's column, so the test asks whether one more
                // cell, the margin and the label fit on that row; if not, the label starts a new
                // row at x 0.
                if (comboCountPadding + offsetX + (displayMetrics.density * 6) + cellWidth > availableWidth) {
                    offsetX = 0;
                    offsetY += rowHeight;
                } else {
                    offsetX += cellWidth;
                }
                // The label starts a fixed 20 pixels, not scaled by density, into its slot; its
                // baseline is centred the same way as in computeTextPosition.
                textX = offsetX + 20;
                textY = (int) (offsetY + (rowHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top);
                canvas.drawText(selectedComboCountText, textX, textY, greyPaint);
            }
        }

        /**
         * Copies one line into its model list after clearing that list, then refreshes the count.
         * The cast requires the stored model to be a StakeInfo3DT.
         */
        private void saveColumnStatus(final int lineIdx) {
            final StakeInfo3DT info = (StakeInfo3DT) stakeInfoBase;
            switch (lineIdx) {
                case 0: {
                    info.mBallStatusZX100.clear();
                    info.mBallStatusZX100.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 1: {
                    info.mBallStatusZX10.clear();
                    info.mBallStatusZX10.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 2: {
                    info.mBallStatusZX1.clear();
                    info.mBallStatusZX1.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 3: {
                    info.mBallStatusZ6.clear();
                    info.mBallStatusZ3.clear();
                    info.mBallStatusZ6.addAll(treeSetList.get(lineIdx));
                    info.mBallStatusZ3.addAll(treeSetList.get(lineIdx));
                    break;
                }
            }
            updateSelectedCount();
        }

        /**
         * Any null model list is replaced by an empty ArrayList first, so the clear and addAll
         * calls here and in saveColumnStatus have a list to work on; the new lists are also stored
         * in the model.
         */
        private void loadFromStakeInfo() {
            final StakeInfo3DT info = (StakeInfo3DT) stakeInfoBase;
            if (info.mBallStatusZX1 == null) {
                info.mBallStatusZX1 = new ArrayList<Integer>();
            }
            if (info.mBallStatusZX10 == null) {
                info.mBallStatusZX10 = new ArrayList<Integer>();
            }
            if (info.mBallStatusZX100 == null) {
                info.mBallStatusZX100 = new ArrayList<Integer>();
            }

            if (info.mBallStatusZ3 == null) {
                info.mBallStatusZ3 = new ArrayList<Integer>();
            }

            if (info.mBallStatusZ6 == null) {
                info.mBallStatusZ6 = new ArrayList<Integer>();
            }

            // Each line is cleared before filling so numbers from an earlier model do not remain.
            treeSetList.get(0).clear();
            treeSetList.get(0).addAll(info.mBallStatusZX100);
            treeSetList.get(1).clear();
            treeSetList.get(1).addAll(info.mBallStatusZX10);
            treeSetList.get(2).clear();
            treeSetList.get(2).addAll(info.mBallStatusZX1);

            treeSetList.get(3).clear();
            if (info.mBallStatusZ3.size() > 0 && info.mBallStatusZ6.size() == 0) {
                treeSetList.get(3).addAll(info.mBallStatusZ3);
            } else {
                treeSetList.get(3).addAll(info.mBallStatusZ6);

            }
            updateSelectedCount();
        }

        private void updateSelectedCount() {
            selectedComboCount = treeSetList.get(0).size() * treeSetList.get(1).size() * treeSetList.get(2).size();
        }
    }

    /**
     * Controller for lottery type 6; its lines, toggling, drawing and counting follow the type 2
     * controller, with StakeInfoPL3 as the model type that the casts below require.
     */
    class Pl3ChoosenGridController extends DpcChoosenGridController {

        Pl3ChoosenGridController() {
            super();
        }

        @Override
        public void init() {
            super.init();
            treeSetList = new ArrayList<TreeSet<Integer>>();
            for (int i = 0; i < 4; ++i) {
                final TreeSet<Integer> set = new TreeSet<Integer>();
                treeSetList.add(set);
            }
        }

        /**
         * Toggles without any limit and always returns 0; each toggle rewrites only the touched
         * line's model list.
         */
        @Override
        public int changeSelectedBall(final int gameToken, final int lineIdx, final int value) {
            if (treeSetList.get(lineIdx).contains(value)) {
                treeSetList.get(lineIdx).remove(value);
                saveColumnStatus(lineIdx);
            } else {
                treeSetList.get(lineIdx).add(value);
                saveColumnStatus(lineIdx);
            }
            return 0;
        }

        @Override
        public void setStakInfo(final StakeInfoBase stakeInfoBase) {
            // Stored first so loadFromStakeInfo can cast it.
            ChoosenGridViewEx.this.stakeInfoBase = stakeInfoBase;
            loadFromStakeInfo();
            super.setStakInfo(stakeInfoBase);
        }

        /**
         * Draws the currentTab line as unpadded red numbers in ascending set order, then an empty
         * label placed by the same wrap test.
         */
        @Override
        public void drawContent(final Canvas canvas) {
            drawIndex = 0;
            offsetX = 0;
            offsetY = 0;
            for (final int tmp : treeSetList.get(currentTab)) {
                final String text = "" + tmp;
                offsetX = (drawIndex % columnCount) * cellWidth;
                offsetY = (drawIndex / columnCount) * rowHeight;
                computeTextPosition(text, rowHeight, cellWidth, redPaint);

                canvas.drawText(text, textX, textY, redPaint);
                ++drawIndex;
            }
            if (drawIndex != 0) {
                final String selectedComboCountText;
                selectedComboCountText = "";

                final Paint.FontMetrics fontMetrics = greyPaint.getFontMetrics();
                final float comboCountPadding = greyPaint.measureText(selectedComboCountText);
                if (comboCountPadding + offsetX + (displayMetrics.density * 6) + cellWidth > availableWidth) {
                    offsetX = 0;
                    offsetY += rowHeight;
                } else {
                    offsetX += cellWidth;
                }
                textX = offsetX + 20;
                textY = (int) (offsetY + (rowHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top);
                canvas.drawText(selectedComboCountText, textX, textY, greyPaint);
            }
        }

        /**
         * The cast fails with ClassCastException unless updateChoosenBalls supplied a
         * StakeInfoPL3.
         */
        private void saveColumnStatus(final int lineIdx) {
            final StakeInfoPL3 info = (StakeInfoPL3) stakeInfoBase;
            switch (lineIdx) {
                case 0: {
                    info.mBallStatusZX100.clear();
                    info.mBallStatusZX100.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 1: {
                    info.mBallStatusZX10.clear();
                    info.mBallStatusZX10.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 2: {
                    info.mBallStatusZX1.clear();
                    info.mBallStatusZX1.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 3: {
                    info.mBallStatusZ6.clear();
                    info.mBallStatusZ3.clear();
                    info.mBallStatusZ6.addAll(treeSetList.get(lineIdx));
                    info.mBallStatusZ3.addAll(treeSetList.get(lineIdx));
                    break;
                }
            }
            updateSelectedCount();
        }

        /**
         * Null lists become empty ones before use, and the new lists stay in the model.
         */
        private void loadFromStakeInfo() {
            final StakeInfoPL3 info = (StakeInfoPL3) stakeInfoBase;
            if (info.mBallStatusZX1 == null) {
                info.mBallStatusZX1 = new ArrayList<Integer>();
            }
            if (info.mBallStatusZX10 == null) {
                info.mBallStatusZX10 = new ArrayList<Integer>();
            }
            if (info.mBallStatusZX100 == null) {
                info.mBallStatusZX100 = new ArrayList<Integer>();
            }
            if (info.mBallStatusZ3 == null) {
                info.mBallStatusZ3 = new ArrayList<Integer>();
            }

            if (info.mBallStatusZ6 == null) {
                info.mBallStatusZ6 = new ArrayList<Integer>();
            }

            treeSetList.get(0).clear();
            treeSetList.get(0).addAll(info.mBallStatusZX100);
            treeSetList.get(1).clear();
            treeSetList.get(1).addAll(info.mBallStatusZX10);
            treeSetList.get(2).clear();
            treeSetList.get(2).addAll(info.mBallStatusZX1);

            treeSetList.get(3).clear();
            // Z3 is used only when it alone holds numbers; otherwise Z6 is loaded, even when
            // empty.
            if (info.mBallStatusZ3.size() > 0 && info.mBallStatusZ6.size() == 0) {
                treeSetList.get(3).addAll(info.mBallStatusZ3);
            } else {
                treeSetList.get(3).addAll(info.mBallStatusZ6);

            }
            updateSelectedCount();
        }

        /**
         * Product of the three positional line sizes; a line with no pick gives 0.
         */
        private void updateSelectedCount() {
            selectedComboCount = treeSetList.get(0).size() * treeSetList.get(1).size() * treeSetList.get(2).size();
        }
    }

    /**
     * Controller for lottery type 18 with five positional lines stored in a StakeInfoPL5. Unlike
     * the two four-line controllers, its label shows the combination count.
     */
    class Pl5ChoosenGridController extends DpcChoosenGridController {

        Pl5ChoosenGridController() {
            super();
        }

        @Override
        public void init() {
            super.init();
            treeSetList = new ArrayList<TreeSet<Integer>>();
            // Five lines; index 0 maps to ZX10000 and index 4 to ZX1.
            for (int i = 0; i < 5; ++i) {
                final TreeSet<Integer> set = new TreeSet<Integer>();
                treeSetList.add(set);
            }
        }

        /**
         * Plain toggle with no limit; it returns 0 every time.
         */
        @Override
        public int changeSelectedBall(final int gameToken, final int lineIdx, final int value) {
            if (treeSetList.get(lineIdx).contains(value)) {
                treeSetList.get(lineIdx).remove(value);
                saveColumnStatus(lineIdx);
            } else {
                treeSetList.get(lineIdx).add(value);
                saveColumnStatus(lineIdx);
            }
            return 0;
        }

        @Override
        public void setStakInfo(final StakeInfoBase stakeInfoBase) {
            // Same order as the other controllers: store, load, then the base no-op.
            ChoosenGridViewEx.this.stakeInfoBase = stakeInfoBase;
            loadFromStakeInfo();
            super.setStakInfo(stakeInfoBase);
        }

        @Override
        public void drawContent(final Canvas canvas) {
            drawIndex = 0;
            offsetX = 0;
            offsetY = 0;
            for (final int tmp : treeSetList.get(currentTab)) {
                final String text = "" + tmp;
                offsetX = (drawIndex % columnCount) * cellWidth;
                offsetY = (drawIndex / columnCount) * rowHeight;
                computeTextPosition(text, rowHeight, cellWidth, redPaint);

                canvas.drawText(text, textX, textY, redPaint);
                ++drawIndex;
            }
            if (drawIndex != 0) {
                // The label reads the count from the last updateSelectedCount, for example 2 x 1 x
                // 3 x 1 x 1 = 6.
                final String selectedComboCountText = "(已选" + selectedComboCount + "注)";
                final Paint.FontMetrics fontMetrics = greyPaint.getFontMetrics();
                final float comboCountPadding = greyPaint.measureText(selectedComboCountText);
                // If the label and one more cell do not fit after the last ball, it wraps to the
                // start of the next row, matching the extra line getLineCount reserved.
                if (comboCountPadding + offsetX + (displayMetrics.density * 6) + cellWidth > availableWidth) {
                    offsetX = 0;
                    offsetY += rowHeight;
                } else {
                    offsetX += cellWidth;
                }
                textX = offsetX + 20;
                textY = (int) (offsetY + (rowHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top);
                canvas.drawText(selectedComboCountText, textX, textY, greyPaint);
            }
        }

        /**
         * Product of all five line sizes; with picks of 2, 1, 3, 1 and 1 numbers it is 6, and an
         * empty line makes it 0.
         */
        private void updateSelectedCount() {
            selectedComboCount = treeSetList.get(0).size() * treeSetList.get(1).size() * treeSetList.get(2).size()
                    * treeSetList.get(3).size() * treeSetList.get(4).size();
        }

        /**
         * Clears and refills the model list for the touched line only, then recounts.
         */
        private void saveColumnStatus(final int lineIdx) {
            final StakeInfoPL5 info = (StakeInfoPL5) stakeInfoBase;
            switch (lineIdx) {
                case 0: {
                    info.mBallStatusZX10000.clear();
                    info.mBallStatusZX10000.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 1: {
                    info.mBallStatusZX1000.clear();
                    info.mBallStatusZX1000.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 2: {
                    info.mBallStatusZX100.clear();
                    info.mBallStatusZX100.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 3: {
                    info.mBallStatusZX10.clear();
                    info.mBallStatusZX10.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 4: {
                    info.mBallStatusZX1.clear();
                    info.mBallStatusZX1.addAll(treeSetList.get(lineIdx));
                    break;
                }
            }
            updateSelectedCount();
        }

        private void loadFromStakeInfo() {
            final StakeInfoPL5 info = (StakeInfoPL5) stakeInfoBase;
            if (info.mBallStatusZX1 == null) {
                info.mBallStatusZX1 = new ArrayList<Integer>();
            }
            if (info.mBallStatusZX10 == null) {
                info.mBallStatusZX10 = new ArrayList<Integer>();
            }
            if (info.mBallStatusZX100 == null) {
                info.mBallStatusZX100 = new ArrayList<Integer>();
            }
            if (info.mBallStatusZX1000 == null) {
                info.mBallStatusZX1000 = new ArrayList<Integer>();
            }
            if (info.mBallStatusZX10000 == null) {
                info.mBallStatusZX10000 = new ArrayList<Integer>();
            }
            treeSetList.get(0).clear();
            treeSetList.get(0).addAll(info.mBallStatusZX10000);
            treeSetList.get(1).clear();
            treeSetList.get(1).addAll(info.mBallStatusZX1000);
            treeSetList.get(2).clear();
            treeSetList.get(2).addAll(info.mBallStatusZX100);
            treeSetList.get(3).clear();
            treeSetList.get(3).addAll(info.mBallStatusZX10);
            treeSetList.get(4).clear();
            treeSetList.get(4).addAll(info.mBallStatusZX1);
            updateSelectedCount();
        }
    }

    /**
     * Controller for lottery type 13 with seven positional lines stored in mBallStatus1 through
     * mBallStatus7 of a StakeInfoQXC.
     */
    class QxcChoosenGridController extends DpcChoosenGridController {

        QxcChoosenGridController() {
            super();
        }

        @Override
        public void init() {
            super.init();
            treeSetList = new ArrayList<TreeSet<Integer>>();
            // Seven lines, index 0 paired with mBallStatus1 up to index 6 with mBallStatus7.
            for (int i = 0; i < 7; ++i) {
                final TreeSet<Integer> set = new TreeSet<Integer>();
                treeSetList.add(set);
            }
        }

        /**
         * Toggle with no limit; the result is 0.
         */
        @Override
        public int changeSelectedBall(final int gameToken, final int lineIdx, final int value) {
            if (treeSetList.get(lineIdx).contains(value)) {
                treeSetList.get(lineIdx).remove(value);
                saveColumnStatus(lineIdx);
            } else {
                treeSetList.get(lineIdx).add(value);
                saveColumnStatus(lineIdx);
            }
            return 0;
        }

        @Override
        public void setStakInfo(final StakeInfoBase stakeInfoBase) {
            ChoosenGridViewEx.this.stakeInfoBase = stakeInfoBase;
            loadFromStakeInfo();
            super.setStakInfo(stakeInfoBase);
        }

        /**
         * Same drawing as the five-line controller: the currentTab line in red, then the count
         * label.
         */
        @Override
        public void drawContent(final Canvas canvas) {
            drawIndex = 0;
            offsetX = 0;
            offsetY = 0;
            for (final int tmp : treeSetList.get(currentTab)) {
                final String text = "" + tmp;
                offsetX = (drawIndex % columnCount) * cellWidth;
                offsetY = (drawIndex / columnCount) * rowHeight;
                computeTextPosition(text, rowHeight, cellWidth, redPaint);

                canvas.drawText(text, textX, textY, redPaint);
                ++drawIndex;
            }
            if (drawIndex != 0) {
                final String selectedComboCountText = "(已选" + selectedComboCount + "注)";
                final Paint.FontMetrics fontMetrics = greyPaint.getFontMetrics();
                final float comboCountPadding = greyPaint.measureText(selectedComboCountText);
                if (comboCountPadding + offsetX + (displayMetrics.density * 6) + cellWidth > availableWidth) {
                    offsetX = 0;
                    offsetY += rowHeight;
                } else {
                    offsetX += cellWidth;
                }
                textX = offsetX + 20;
                textY = (int) (offsetY + (rowHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top);
                canvas.drawText(selectedComboCountText, textX, textY, greyPaint);
            }
        }

        /**
         * Product of all seven line sizes; one number on each line gives 1, and any empty line
         * gives 0.
         */
        private void updateSelectedCount() {
            selectedComboCount = treeSetList.get(0).size() * treeSetList.get(1).size() * treeSetList.get(2).size()
                    * treeSetList.get(3).size() * treeSetList.get(4).size() * treeSetList.get(5).size()
                    * treeSetList.get(6).size();
        }

        /**
         * Clears and refills only the touched line's list, keeping the other six as they were,
         * then recounts.
         */
        private void saveColumnStatus(final int lineIdx) {
            final StakeInfoQXC info = (StakeInfoQXC) stakeInfoBase;
            switch (lineIdx) {
                case 0: {
                    info.mBallStatus1.clear();
                    info.mBallStatus1.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 1: {
                    info.mBallStatus2.clear();
                    info.mBallStatus2.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 2: {
                    info.mBallStatus3.clear();
                    info.mBallStatus3.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 3: {
                    info.mBallStatus4.clear();
                    info.mBallStatus4.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 4: {
                    info.mBallStatus5.clear();
                    info.mBallStatus5.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 5: {
                    info.mBallStatus6.clear();
                    info.mBallStatus6.addAll(treeSetList.get(lineIdx));
                    break;
                }
                case 6: {
                    info.mBallStatus7.clear();
                    info.mBallStatus7.addAll(treeSetList.get(lineIdx));
                    break;
                }
            }
            updateSelectedCount();
        }

        /**
         * Null lists become empty ones; each mBallStatus list then refills its line.
         */
        private void loadFromStakeInfo() {
            final StakeInfoQXC info = (StakeInfoQXC) stakeInfoBase;
            if (info.mBallStatus1 == null) {
                info.mBallStatus1 = new ArrayList<Integer>();
            }
            if (info.mBallStatus2 == null) {
                info.mBallStatus2 = new ArrayList<Integer>();
            }
            if (info.mBallStatus3 == null) {
                info.mBallStatus3 = new ArrayList<Integer>();
            }
            if (info.mBallStatus4 == null) {
                info.mBallStatus4 = new ArrayList<Integer>();
            }
            if (info.mBallStatus5 == null) {
                info.mBallStatus5 = new ArrayList<Integer>();
            }
            if (info.mBallStatus6 == null) {
                info.mBallStatus6 = new ArrayList<Integer>();
            }
            if (info.mBallStatus7 == null) {
                info.mBallStatus7 = new ArrayList<Integer>();
            }
            treeSetList.get(0).clear();
            treeSetList.get(0).addAll(info.mBallStatus1);
            treeSetList.get(1).clear();
            treeSetList.get(1).addAll(info.mBallStatus2);
            treeSetList.get(2).clear();
            treeSetList.get(2).addAll(info.mBallStatus3);
            treeSetList.get(3).clear();
            treeSetList.get(3).addAll(info.mBallStatus4);
            treeSetList.get(4).clear();
            treeSetList.get(4).addAll(info.mBallStatus5);
            treeSetList.get(5).clear();
            treeSetList.get(5).addAll(info.mBallStatus6);
            treeSetList.get(6).clear();
            treeSetList.get(6).addAll(info.mBallStatus7);
            updateSelectedCount();
        }
    }

    /**
     * Controller for lottery type 7: a single red line stored in StakeInfoQLC.mRedBall, limited to
     * 13 numbers and counted by combinations of 7. It uses the base getShowedBallCount and
     * drawContent, which draw zero-padded red numbers.
     */
    class QlcChoosenGridController extends DpcChoosenGridController {

        QlcChoosenGridController() {
            super();
        }

        @Override
        public void init() {
            super.init();
            // A single line, so currentTab must stay 0 for the base getShowedBallCount and
            // getIfBallChoosen.
            treeSetList = new ArrayList<TreeSet<Integer>>();
            final TreeSet<Integer> redSet = new TreeSet<Integer>();
            treeSetList.add(redSet);
        }

        @Override
        public void setStakInfo(final StakeInfoBase stakeInfoBase) {
            ChoosenGridViewEx.this.stakeInfoBase = stakeInfoBase;
            loadFromStakeInfo();
            super.setStakInfo(stakeInfoBase);
        }

        /**
         * A new number is added first so the limit check sees the would-be size; on refusal it is
         * removed again, the model is left as it was and 1 is returned. Removals are never
         * refused.
         */
        @Override
        public int changeSelectedBall(final int gameToken, final int lineIdx, final int value) {
            int result = 0;
            if (treeSetList.get(lineIdx).contains(value)) {
                treeSetList.get(lineIdx).remove(value);
                saveToStakeInfo();
            } else {
                treeSetList.get(lineIdx).add(value);
                if (!isRedBallCountValid()) {
                    treeSetList.get(lineIdx).remove(value);
                    result = 1;
                } else {
                    saveToStakeInfo();
                    result = 0;
                }
            }

            return result;
        }

        /**
         * Refuses more than 13 numbers: the 14th add fails and sets errorMsg; nothing clears
         * errorMsg on success.
         */
        private boolean isRedBallCountValid() {
            boolean isValid = true;
            if (treeSetList.get(0).size() > 13) {
                errorMsg = "最多只能选择13个红球";
                isValid = false;
            } else {
                isValid = true;
            }
            return isValid;
        }

        /**
         * Mirrors the line into mRedBall and recounts; it relies on mRedBall being non-null, which
         * loadFromStakeInfo ensures.
         */
        private void saveToStakeInfo() {
            final StakeInfoQLC qlcInfo = (StakeInfoQLC) stakeInfoBase;
            qlcInfo.mRedBall.clear();
            qlcInfo.mRedBall.addAll(treeSetList.get(0));
            updateSelectedCount();
        }

        /**
         * Creates mRedBall if null, then replaces the line with its contents.
         */
        private void loadFromStakeInfo() {
            final StakeInfoQLC qlcInfo = (StakeInfoQLC) stakeInfoBase;
            if (qlcInfo.mRedBall == null) {
                qlcInfo.mRedBall = new ArrayList<Integer>();
            }
            treeSetList.get(0).clear();
            treeSetList.get(0).addAll(qlcInfo.mRedBall);
            updateSelectedCount();
        }

        /**
         * Fewer than 7 numbers make no combination, so the count is 0; from 7 up it is
         * Maths.combinations(size, 7).
         */
        private void updateSelectedCount() {
            if (treeSetList.get(0).size() < 7) {
                selectedComboCount = 0;
            } else {
                selectedComboCount = Maths.combinations(treeSetList.get(0).size(), 7);
            }
        }

    }

    /**
     * Controller for lottery type 22: a single red line stored in StakeInfo15X5.mRedBall, limited
     * to 13 numbers and counted by combinations of 5, drawn by the base drawContent.
     */
    class SwxwChoosenGridController extends DpcChoosenGridController {

        SwxwChoosenGridController() {
            super();
        }

        @Override
        public void init() {
            super.init();
            treeSetList = new ArrayList<TreeSet<Integer>>();
            final TreeSet<Integer> redSet = new TreeSet<Integer>();
            treeSetList.add(redSet);
        }

        /**
         * Same add-check-undo flow as the type 7 controller: 1 on refusal, 0 otherwise.
         */
        @Override
        public int changeSelectedBall(final int gameToken, final int lineIdx, final int value) {
            int result = 0;
            if (treeSetList.get(lineIdx).contains(value)) {
                treeSetList.get(lineIdx).remove(value);
                saveToStakeInfo();
            } else {
                treeSetList.get(lineIdx).add(value);
                if (!isRedBallCountValid()) {
                    treeSetList.get(lineIdx).remove(value);
                    result = 1;
                } else {
                    saveToStakeInfo();
                    result = 0;
                }
            }
            return result;
        }

        @Override
        public void setStakInfo(final StakeInfoBase stakeInfoBase) {
            ChoosenGridViewEx.this.stakeInfoBase = stakeInfoBase;
            loadFromStakeInfo();
            super.setStakInfo(stakeInfoBase);
        }

        /**
         * More than 13 numbers is refused with errorMsg set; the limit is on the line size,
         * independent of the combination size 5.
         */
        private boolean isRedBallCountValid() {
            boolean isValid = true;
            if (treeSetList.get(0).size() > 13) {
                errorMsg = "最多只能选择13个红球";
                isValid = false;
            } else {
                isValid = true;
            }
            return isValid;
        }

        /**
         * The model is written only after a pick passed the check, or after a removal.
         */
        private void saveToStakeInfo() {
            final StakeInfo15X5 stakeInfo15x5 = (StakeInfo15X5) stakeInfoBase;
            stakeInfo15x5.mRedBall.clear();
            stakeInfo15x5.mRedBall.addAll(treeSetList.get(0));
            updateSelectedCount();
        }

        private void loadFromStakeInfo() {
            final StakeInfo15X5 stakeInfo15x5 = (StakeInfo15X5) stakeInfoBase;
            if (stakeInfo15x5.mRedBall == null) {
                stakeInfo15x5.mRedBall = new ArrayList<Integer>();
            }
            treeSetList.get(0).clear();
            treeSetList.get(0).addAll(stakeInfo15x5.mRedBall);
            updateSelectedCount();
        }

        /**
         * Below 5 numbers the count is 0; from 5 it is Maths.combinations(size, 5).
         */
        private void updateSelectedCount() {
            if (treeSetList.get(0).size() < 5) {
                selectedComboCount = 0;
            } else {
                selectedComboCount = Maths.combinations(treeSetList.get(0).size(), 5);
            }
        }
    }

    class DltChoosenGridController extends DpcChoosenGridController {

        DltChoosenGridController() {
            super();
        }

        @Override
        public void init() {
            super.init();
            treeSetList = new ArrayList<TreeSet<Integer>>();
            final TreeSet<Integer> redSet = new TreeSet<Integer>();
            treeSetList.add(redSet);
            final TreeSet<Integer> blueSet = new TreeSet<Integer>();
            treeSetList.add(blueSet);
        }

        /**
         * Add-then-check: the new number, red or blue, stays only if isSelectionValid passes;
         * otherwise it is taken out again and 1 is returned.
         */
        @Override
        public int changeSelectedBall(final int gameToken, final int lineIdx, final int value) {
            int result = 0;
            if (treeSetList.get(lineIdx).contains(value)) {
                treeSetList.get(lineIdx).remove(value);
                saveToStakeInfo();
            } else {
                treeSetList.get(lineIdx).add(value);
                if (!isSelectionValid()) {
                    treeSetList.get(lineIdx).remove(value);
                    result = 1;
                } else {
                    saveToStakeInfo();
                    result = 0;
                }
            }
            return result;
        }

        @Override
        public void setStakInfo(final StakeInfoBase stakeInfoBase) {
            ChoosenGridViewEx.this.stakeInfoBase = stakeInfoBase;
            loadFromStakeInfo();
            super.setStakInfo(stakeInfoBase);
        }

        /**
         * Both lines are drawn together, so the height counts red plus blue numbers, not just the
         * current line.
         */
        @Override
        public int getShowedBallCount() {
            return treeSetList.get(0).size() + treeSetList.get(1).size();
        }

        /**
         * Checks the red count first, then, once the pick is complete with at least 5 red and 2
         * blue, the product of the two combination counts against MAX_SELECT_NUM; an incomplete
         * pick passes. With Maths.combinations giving 792 for the reds and 3 for the blues, the
         * product 2376 passes; with 6 for the blues it is 4752 and the add is refused.
         */
        private boolean isSelectionValid() {
            boolean isValid = true;

            if (treeSetList.get(0).size() > 12) {
                errorMsg = "最多只能选择12个红球";
                isValid = false;
            } else {
                if (treeSetList.get(0).size() >= 5 && treeSetList.get(1).size() >= 2) {
                    final int redSelectionCount = Maths.combinations(treeSetList.get(0).size(), 5);
                    final int blueSelectionCount = Maths.combinations(treeSetList.get(1).size(), 2);
                    if ((redSelectionCount * blueSelectionCount) > MAX_SELECT_NUM) {
                        errorMsg = MAX_SELECT_NUM_STR;
                        isValid = false;
                    } else {
                        isValid = true;
                    }
                } else {
                    isValid = true;
                }
            }
            return isValid;
        }

        /**
         * Both model lists are rewritten even though only one line changed.
         */
        private void saveToStakeInfo() {
            final StakeInfoDLT dltStakeInfo = (StakeInfoDLT) stakeInfoBase;
            dltStakeInfo.mRedBall.clear();
            dltStakeInfo.mRedBall.addAll(treeSetList.get(0));
            dltStakeInfo.mBlueBall.clear();
            dltStakeInfo.mBlueBall.addAll(treeSetList.get(1));
            updateSelectedCount();
        }

        /**
         * Zero until the pick is complete; then red combinations of 5 times blue combinations of
         * 2, the same product the validity check bounds.
         */
        private void updateSelectedCount() {
            if (treeSetList.get(0).size() < 5 || treeSetList.get(1).size() < 2) {
                selectedComboCount = 0;
            } else {
                final int redSelectionCombo = Maths.combinations(treeSetList.get(0).size(), 5);
                final int blueSelectionCombo = Maths.combinations(treeSetList.get(1).size(), 2);
                selectedComboCount = redSelectionCombo * blueSelectionCombo;
            }
        }

        /**
         * Null lists are created before each line is refilled from them.
         */
        private void loadFromStakeInfo() {
            final StakeInfoDLT dltStakeInfo = (StakeInfoDLT) stakeInfoBase;
            if (dltStakeInfo.mRedBall == null) {
                dltStakeInfo.mRedBall = new ArrayList<Integer>();
            }
            treeSetList.get(0).clear();
            treeSetList.get(0).addAll(dltStakeInfo.mRedBall);
            if (dltStakeInfo.mBlueBall == null) {
                dltStakeInfo.mBlueBall = new ArrayList<Integer>();
            }
            treeSetList.get(1).clear();
            treeSetList.get(1).addAll(dltStakeInfo.mBlueBall);
            updateSelectedCount();
        }
    }

    class SsqChoosenGridController extends DpcChoosenGridController {

        SsqChoosenGridController() {
            super();
        }

        @Override
        public void init() {
            super.init();
            treeSetList = new ArrayList<TreeSet<Integer>>();
            final TreeSet<Integer> redSet = new TreeSet<Integer>();
            treeSetList.add(redSet);
            final TreeSet<Integer> blueSet = new TreeSet<Integer>();
            treeSetList.add(blueSet);
        }

        /**
         * Same add-check-undo flow as the type 8 controller; a refused number leaves both the sets
         * and the model unchanged.
         */
        @Override
        public int changeSelectedBall(final int gameToken, final int lineIdx, final int value) {
            int result = 0;
            if (treeSetList.get(lineIdx).contains(value)) {
                treeSetList.get(lineIdx).remove(value);
                saveToStakeInfo();
            } else {
                treeSetList.get(lineIdx).add(value);
                if (!isSelectionValid()) {
                    treeSetList.get(lineIdx).remove(value);
                    result = 1;
                } else {
                    saveToStakeInfo();
                    result = 0;
                }
            }
            return result;
        }

        @Override
        public void setStakInfo(final StakeInfoBase stakeInfoBase) {
            ChoosenGridViewEx.this.stakeInfoBase = stakeInfoBase;
            loadFromStakeInfo();
            super.setStakInfo(stakeInfoBase);
        }

        /**
         * Red plus blue, since the base drawContent lays both out in one run.
         */
        @Override
        public int getShowedBallCount() {
            return treeSetList.get(0).size() + treeSetList.get(1).size();
        }

        /**
         * Reds over 12 are refused. With at least 6 red and 1 blue, red combinations of 6 times
         * the blue count must not exceed MAX_SELECT_NUM: a red figure of 924 with 2 blues gives
         * 1848 and passes, with 3 blues 2772 and the third blue is refused.
         */
        private boolean isSelectionValid() {
            boolean isValid = true;

            if (treeSetList.get(0).size() > 12) {
                errorMsg = "最多只能选择12个红球";
                isValid = false;
            } else {
                if (treeSetList.get(0).size() >= 6 && treeSetList.get(1).size() >= 1) {
                    final int redSelectionCount = Maths.combinations(treeSetList.get(0).size(), 6);
                    final int blueSelectionCount = treeSetList.get(1).size();
                    if ((redSelectionCount * blueSelectionCount) > MAX_SELECT_NUM) {
                        errorMsg = MAX_SELECT_NUM_STR;
                        isValid = false;
                    } else {
                        isValid = true;
                    }
                } else {
                    isValid = true;
                }
            }
            return isValid;
        }

        /**
         * Rewrites both model lists from the sets, in ascending order.
         */
        private void saveToStakeInfo() {
            final StakeInfoSSQ ssqStakeInfo = (StakeInfoSSQ) stakeInfoBase;
            ssqStakeInfo.mRedBall.clear();
            ssqStakeInfo.mRedBall.addAll(treeSetList.get(0));
            ssqStakeInfo.mBlueBall.clear();
            ssqStakeInfo.mBlueBall.addAll(treeSetList.get(1));
            updateSelectedCount();
        }

        /**
         * 0 until at least 6 red and 1 blue are picked; then combinations of 6 reds times the
         * number of blues, so each blue multiplies the count.
         */
        private void updateSelectedCount() {
            if (treeSetList.get(0).size() < 6 || treeSetList.get(1).size() < 1) {
                selectedComboCount = 0;
            } else {
                final int redSelectionCombo = Maths.combinations(treeSetList.get(0).size(), 6);
                final int blueSelectionCount = treeSetList.get(1).size();
                selectedComboCount = redSelectionCombo * blueSelectionCount;
            }
        }

        /**
         * Each set is cleared before its model list is checked and copied; null lists are replaced
         * with empty ones in the model.
         */
        private void loadFromStakeInfo() {
            final StakeInfoSSQ ssqStakeInfo = (StakeInfoSSQ) stakeInfoBase;
            treeSetList.get(0).clear();
            if (ssqStakeInfo.mRedBall == null) {
                ssqStakeInfo.mRedBall = new ArrayList<Integer>();
            }
            treeSetList.get(0).addAll(ssqStakeInfo.mRedBall);
            treeSetList.get(1).clear();
            if (ssqStakeInfo.mBlueBall == null) {
                ssqStakeInfo.mBlueBall = new ArrayList<Integer>();
            }
            treeSetList.get(1).addAll(ssqStakeInfo.mBlueBall);
            updateSelectedCount();
        }
    }

    /**
     * Game-specific behaviour behind the view. init must run before the others since it creates
     * treeSetList, and setStakInfo must run before changeSelectedBall for the controllers that
     * save to the model.
     */
    interface ChoosenGridController {

        void init();

        /**
         * Returns 0 when the toggle is applied and 1 when it is refused.
         */
        int changeSelectedBall(int gameToken, int lineIdx, int value);

        boolean getIfBallChoosen(int number);

        void drawContent(Canvas canvas);

        void setStakInfo(StakeInfoBase stakeInfoBase);

        /**
         * Number of balls the layout reserves cells for when measuring.
         */
        int getShowedBallCount();
    }

    /**
     * Base controller: sets up sizes and paints, answers queries against the currentTab line and
     * draws up to two lines. Every controller in this file extends it.
     */
    class DpcChoosenGridController implements ChoosenGridController {

        @Override
        public void init() {
            // Sizes depend only on the display, so they are fixed at construction and do not
            // follow the view's own bounds.
            displayMetrics = getContext().getResources().getDisplayMetrics();
            // 55dp is kept free of the screen width; at density 2 on a 720-pixel screen that
            // leaves 610 pixels.
            availableWidth = (int) (displayMetrics.widthPixels - displayMetrics.density * 55);
            rowHeight = (int) (displayMetrics.density * 35);
            cellWidth = (int) (displayMetrics.density * 27);

            redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            redPaint.setColor(getContext().getResources().getColor(R.color.word_choosing_red));
            redPaint.setTextSize(displayMetrics.density * 15);
            bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bluePaint.setColor(getContext().getResources().getColor(R.color.word_choosen_num_blue));
            bluePaint.setTextSize(displayMetrics.density * 15);
            greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            greyPaint.setColor(getContext().getResources().getColor(R.color.word_choosen_num_grey));
            // The label paint is 14dp against 15dp for the balls.
            greyPaint.setTextSize(14 * displayMetrics.density);
        }

        /**
         * Moves currentTab to the touched line and accepts; the controllers above override it
         * without calling it, so for them the tab changes only through setCurrTabIdx.
         */
        @Override
        public int changeSelectedBall(final int gameToken, final int lineIdx, final int value) {
            currentTab = lineIdx;
            return 0;
        }

        /**
         * No-op; subclasses call it last, after loading their own model.
         */
        @Override
        public void setStakInfo(final StakeInfoBase stakeInfoBase) {
        }

        /**
         * Size of the currentTab line only; the two-line controllers override this.
         */
        @Override
        public int getShowedBallCount() {
            return treeSetList.get(currentTab).size();
        }

        @Override
        public boolean getIfBallChoosen(final int number) {
            return treeSetList.get(currentTab).contains(number);
        }

        @Override
        public void drawContent(final Canvas canvas) {
            drawIndex = 0;
            offsetX = 0;
            offsetY = 0;
            if (treeSetList.size() >= 1) {
                for (final int tmp : treeSetList.get(0)) {
                    String text;
                    // Numbers below 10 get a leading zero, so 7 shows as 07 while 12 stays 12.
                    if (tmp < 10) {
                        text = "0" + tmp;
                    } else {
                        text = "" + tmp;
                    }
                    // drawIndex runs on across both loops, so with 11 columns the first blue after
                    // 6 reds takes index 6 at x 324.
                    offsetX = (drawIndex % columnCount) * cellWidth;
                    offsetY = (drawIndex / columnCount) * rowHeight;
                    computeTextPosition(text, rowHeight, cellWidth, redPaint);

                    canvas.drawText(text, textX, textY, redPaint);
                    ++drawIndex;
                }
                if (treeSetList.size() > 1) {
                    for (final int tmp : treeSetList.get(1)) {
                        String text;
                        if (tmp < 10) {
                            text = "0" + tmp;
                        } else {
                            text = "" + tmp;
                        }
                        offsetX = (drawIndex % columnCount) * cellWidth;
                        offsetY = (drawIndex / columnCount) * rowHeight;
                        computeTextPosition(text, rowHeight, cellWidth, bluePaint);

                        canvas.drawText(text, textX, textY, bluePaint);
                        ++drawIndex;
                    }
                }
                // The count label, including a count of 0, follows whenever any ball was drawn.
                if (drawIndex != 0) {
                    final String selectedComboCountText = "(已选" + selectedComboCount + "注)";
                    final Paint.FontMetrics fontMetrics = greyPaint.getFontMetrics();
                    final float comboCountPadding = greyPaint.measureText(selectedComboCountText);
                    // Wrap test for the label after the last ball: with availableWidth 610,
                    // cellWidth 54 and 12 pixels of margin, a 150-pixel label after a ball at x
                    // 108 fits (324) and moves to x 162; after a ball at x 540 it does not (756)
                    // and starts the next row at x 0.
                    if (comboCountPadding + offsetX + (displayMetrics.density * 6) + cellWidth > availableWidth) {
                        offsetX = 0;
                        offsetY += rowHeight;
                    } else {
                        offsetX += cellWidth;
                    }
                    textX = offsetX + 20;
                    textY = (int) (offsetY + (rowHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top);
                    canvas.drawText(selectedComboCountText, textX, textY, greyPaint);
                }
            }
        }
    }
}

/*
 * Draws the fixed-width left column of a chart as a vertically scrolling strip of striped,
 * labelled rows, one row per entry in pages, with the last four entries drawn as summary rows in
 * their own colors. A LeftController chosen from the chart type in the XML attributes does all
 * setup and painting: init fills the shared paint and display-metric fields and adds placeholder
 * rows, and draw paints from the current scroll position down to the last row. setLotteryPeriod
 * later swaps in real rows and markers, then asks for a new measure and a redraw. computeScroll
 * follows an outside Scroller and passes each vertical offset to the paired ChartBodyView so both
 * columns move together.
 */
package com.cyderia.android.trend.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Scroller;

import com.cyderia.android.trend.R;
import com.cyderia.android.trend.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChartLeftView extends View {

    /**
     * Row labels from top to bottom; after construction it holds dataRowCount placeholder labels
     * followed by four summary labels.
     */
    private List<String> pages = new ArrayList<String>();
    /**
     * Row indices used only by the K3 drawing to shift rows; each marker also adds one row height
     * to the measured height.
     */
    private List<Integer> markers = new ArrayList<Integer>();

    private List<String> notes = new ArrayList<String>();

    /**
     * Width in dp, turned into pixels in measureSize; the Pl3, Qxc and Pl5 controllers may widen
     * it during init.
     */
    private int leftWidth = 55;

    private Paint stripeDarkPaint;
    private Paint stripeLightPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint maxPaint;

    private Scroller scroller;
    private ChartBodyView mainView;
    private DisplayMetrics displayMetrics;

    /**
     * Number of rows before the four summary rows; measureSize adds 4 and the marker count to it
     * to get the total row count.
     */
    private int dataRowCount;
    /**
     * Read only by the K3 drawing, where 2 selects orange and blue summary text and a full-height
     * right border.
     */
    private int ballType;
    /**
     * Holds the ballType last passed to setLotteryPeriod; the shared draw trims Pl3 labels only
     * while it is 0.
     */
    private int lotteryType;

    /**
     * Set by layoutText and read straight after by drawText, so each pair always belongs to the
     * current label.
     */
    private int textY;
    private int textX;

    private LeftController controller;

    /**
     * displayMetrics is only filled by the controller's init, so init has to run here, before the
     * first measure pass reads it.
     */
    public ChartLeftView(Context context) {
        super(context);

        controller = new SsqLeftController();
        controller.init();
    }

    public ChartLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // controller
        initCtrl(Utils.getLotteryType(Utils.getChartType(context, attrs)));
        // Runs after initCtrl has replaced the controller, so the paints and placeholder rows
        // belong to the chosen type.
        controller.init();
    }

    public ChartLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // controller
        initCtrl(Utils.getLotteryType(Utils.getChartType(context, attrs)));
        controller.init();
    }

    /**
     * Appends and never clears, so it relies on being called once on the initial empty list; with
     * dataRowCount 200 it gives 204 rows.
     */
    public void setEmptyContent() {
        // 模拟数据，不存在
        for (int i = 0; i < dataRowCount; i++) {
            pages.add("x期");
        }
        pages.add("出现次数");
        pages.add("平均遗漏");
        pages.add("最大遗漏");
        pages.add("最大连出");
    }

    /**
     * A null or empty list is ignored and the previous rows stay; markers must not be null,
     * because measureSize and the K3 drawing call its size.
     */
    public void setLotteryPeriod(List<String> lotteryPeriod, int ballType, List<Integer> markers,
                                 List<String> notes) {
        if (lotteryPeriod == null || lotteryPeriod.size() < 1) {
            return;
        }
        this.pages = lotteryPeriod;
        // the last four entries are the statistics rows
        dataRowCount = pages.size() - 4;
        this.markers = markers;
        this.notes = notes;

        // Only the K3 controller stores the value; the shared controller ignores it.
        controller.changeBallType(ballType);

        this.lotteryType = ballType;
        // A new layout is needed because the height depends on the row and marker counts, not just
        // on new text.
        requestLayout();
        postInvalidate();
    }

    /**
     * Maps the lottery type to a controller; any unlisted value, including 0, falls back to the Ssq
     * controller.
     */
    void initCtrl(int ctrlType) {
        switch (ctrlType) {
            case 6:
                controller = new Pl3LeftController();
                break;
            case 7:
                controller = new QlcLeftController();
                break;
            case 8:
                controller = new DltLeftController();
                break;
            case 13:
                controller = new QxcLeftController();
                break;
            case 18:
                controller = new Pl5LeftController();
                break;
            case 22:
                controller = new SwxwLeftController();
                break;
            case 26:
            case 31:
                controller = new K3LeftController();
                break;
            default:
                controller = new SsqLeftController();
                break;
        }
    }

    /**
     * Without a scroller, computeScroll does nothing.
     */
    public void setScroller(Scroller scroller) {
        this.scroller = scroller;
    }

    public void setMainView(ChartBodyView mainView) {
        this.mainView = mainView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both sizes are computed from content and the given measure specs are not consulted.
        setMeasuredDimension(measureSize(widthMeasureSpec, 0),
                measureSize(heightMeasureSpec, 1));
    }

    private int measureSize(int measureSpec, int pos) {
        int result = 0;

        if (pos == 0) {
            // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 55 dp at density 2.0
            // gives 110.5, which becomes 110.
            int specSize = (int) (leftWidth * displayMetrics.density + 0.5);
            return specSize;
        } else {
            // Each row is 30 dp, e.g. 200 data rows, 4 summary rows and no markers at density 2.0
            // give 30 * 2 * 204 = 12240 px.
            result = (int) (30 * displayMetrics.density * (dataRowCount + 4 + markers.size()));
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The controller paints first, so anything super.onDraw draws ends up on top.
        controller.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * textX centers the label across the view; textY is a baseline offset from the row top, e.g.
     * rowHeight 60, descent 5, top -20, bottom 6 give dy = 30 - 5 = 25 and textY = 25 + 13 = 38.
     */
    private void layoutText(String text, int rowHeight) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(text);

        textX = (getMeasuredWidth() - (int) textWidth) / 2;

        float dy = rowHeight / 2 - fontMetrics.descent;
        textY = (int) (dy + (fontMetrics.bottom - fontMetrics.top) / 2);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the scroll ends, and postInvalidate triggers the
        // next computeScroll until then.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (mainView != null) {
                // Only the vertical offset is forwarded, so the body's rows stay level with these
                // labels.
                mainView.setMyScrollY(scroller.getCurrY());
            }
            postInvalidate();
        }

    }


    /**
     * init is called once from the constructor; changeBallType is called from setLotteryPeriod
     * before the redraw it asks for.
     */
    interface LeftController {
        void init();

        void draw(Canvas canvas);

        void changeBallType(int ballType);
    }

    /**
     * Base painter for every type except K3; it writes its paints into the outer fields, which
     * layoutText reads too.
     */
    class DpcLeftController implements LeftController {

        @Override
        public void init() {
            Resources resources = getContext().getResources();
            // Stored in the outer field because measureSize and the width checks in the subclasses
            // read it.
            displayMetrics = resources.getDisplayMetrics();

            stripeLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            stripeLightPaint.setColor(getContext().getResources().
                            getColor(R.color.bg_color_stripe_bright)
            );


            stripeDarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            stripeDarkPaint.setColor(getContext().getResources().
                            getColor(R.color.bg_color_stripe_dark)
            );

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_head));
            textPaint.setTextSize(12 * displayMetrics.density);

            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(getContext().getResources().
                    getColor(R.color.line_color_horizontal_brown));
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getMeasuredWidth();
            // Markers are not counted here, e.g. 12240 px over 204 rows gives 60 px per row.
            int rowHeight = getMeasuredHeight() / pages.size();

            int scrollY = getScrollY();

            // Drawing starts at the first visible row and lineTop starts one row higher because
            // the loop adds rowHeight first, e.g. scrollY 130 and rowHeight 60 give i = 2 and a
            // first row top of 120.
            int i = scrollY / rowHeight;
            int lineTop = i * rowHeight - rowHeight;
            for (; i < pages.size(); i++) {
                lineTop = lineTop + rowHeight;
                // Even rows use the light stripe and odd rows the dark one.
                if (i % 2 == 0) {
                    canvas.drawRect(0, lineTop, width, lineTop + rowHeight, stripeLightPaint);
                } else {
                    canvas.drawRect(0, lineTop, width, lineTop + rowHeight, stripeDarkPaint);
                }
                String page = pages.get(i);
                if (i < pages.size() - 4) {
                    textPaint.setColor(getContext().getResources().getColor(R.color.word_color_left_main));
                    // Cuts the label at the first marker character that is followed by a space,
                    // keeping the marker and dropping the rest.
                    if (this instanceof Pl3LeftController && lotteryType == 0) {
                        int spacePos = page.indexOf("期 ");
                        page = spacePos != -1 ? page.substring(0, spacePos) + "期" : page;
                    }
                } else if (i >= pages.size() - 4 && i % 2 == 0) {
                    textPaint.setColor(getContext().getResources().getColor(R.color.word_color_left_blue));
                } else if (i >= pages.size() - 4 && i >= 0 && i % 2 == 1 || i < 0 && (-i) % 2 == 1) {
                    textPaint.setColor(getContext().getResources().getColor(R.color.word_color_left_brown));
                }

                layoutText(page, rowHeight);
                canvas.drawText(page, textX, textY + lineTop, textPaint);

                // Rows 0, 5, 10 and so on get a 3 px top line; the width is reset after each line
                // so the other rows get 1 px.
                if (i % 5 == 0) {
                    linePaint.setStrokeWidth(3.0F);
                }
                canvas.drawLine(0, lineTop, width, lineTop, linePaint);
                linePaint.setStrokeWidth(1.0F);
            }
            // Draws the border between data and summary rows, then a right border from the scroll
            // top down to the bottom of the view.
            if (pages.size() > 4) {
                canvas.drawLine(0, rowHeight * (pages.size() - 4), width, rowHeight * (pages.size() - 4), linePaint);

                linePaint.setColor(getContext().getResources().getColor(R.color.line_color_vertical_main));
                canvas.drawLine(width - 1, getScrollY(), width - 1, getMeasuredHeight(), linePaint);
            }

        }

        @Override
        public void changeBallType(int ballType) {

        }
    }

    class DltLeftController extends DpcLeftController {
        @Override
        public void init() {
            super.init();

            // Two hundred placeholder rows keep the measured height usable until real rows arrive.
            dataRowCount = 200;
            setEmptyContent();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class QlcLeftController extends DpcLeftController {
        @Override
        public void init() {
            super.init();

            dataRowCount = 200;
            // Replaces markers with a fresh empty list, so placeholder measurement adds no marker
            // rows.
            markers = new ArrayList<Integer>();
            setEmptyContent();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class SsqLeftController extends DpcLeftController {
        @Override
        public void init() {
            super.init();

            dataRowCount = 200;
            setEmptyContent();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class Pl3LeftController extends DpcLeftController {
        @Override
        public void init() {
            super.init();

            dataRowCount = 200;
            setEmptyContent();

            // Widens the column so that it plus 300 dp fills the screen, e.g. 1080 px at density 3
            // gives 3 * 355 = 1065 < 1080 and a new leftWidth of (1080 - 900) / 3 = 60 dp.
            if (displayMetrics.density * (leftWidth + 300) < displayMetrics.widthPixels) {
                leftWidth = (int) ((displayMetrics.widthPixels - 300 * displayMetrics.density) / displayMetrics.density);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class QxcLeftController extends DpcLeftController {
        @Override
        public void init() {
            super.init();

            dataRowCount = 200;
            setEmptyContent();

            if (displayMetrics.density * (leftWidth + 300) < displayMetrics.widthPixels) {
                leftWidth = (int) ((displayMetrics.widthPixels - 300 * displayMetrics.density) / displayMetrics.density);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class Pl5LeftController extends DpcLeftController {
        @Override
        public void init() {
            super.init();

            dataRowCount = 200;
            setEmptyContent();

            if (displayMetrics.density * (leftWidth + 300) < displayMetrics.widthPixels) {
                leftWidth = (int) ((displayMetrics.widthPixels - 300 * displayMetrics.density) / displayMetrics.density);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    /**
     * Paints its own colors and also lays out marker rows, so it does not extend the shared
     * controller.
     */
    class K3LeftController implements LeftController {

        @Override
        public void init() {
            Resources resources = getContext().getResources();
            displayMetrics = resources.getDisplayMetrics();

            stripeLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            stripeLightPaint.setColor(getContext().getResources().
                    getColor(R.color.bg_color_k3_light));

            stripeDarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            stripeDarkPaint.setColor(getContext().getResources().
                    getColor(R.color.bg_color_k3_dark));

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_head));
            textPaint.setTextSize(12 * displayMetrics.density);

            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(getContext().getResources().
                    getColor(R.color.line_color_k3_horizontal_light));

            maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maxPaint.setColor(getContext().getResources().
                    getColor(R.color.bg_color_k3_max));

            ballType = 2;
            dataRowCount = 200;
            setEmptyContent();
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getMeasuredWidth();
            // Dividing by rows plus markers matches the row count measureSize used for the height.
            int rowHeight = getMeasuredHeight() / (pages.size() + markers.size());

            int scrollY = getScrollY();

            int i = scrollY / rowHeight;
            // Starts four rows above the visible row, clamped to 0, then counts the markers before
            // that row, e.g. scrollY 600, rowHeight 60 and markers [3, 8] give i = 6, markerCount
            // 1 and lineTop 360.
            i = i - 4 < 0 ? 0 : i - 4;
            int markerCount = 0;
            for (Integer marker : markers) {
                markerCount = i > marker ? markerCount + 1 : markerCount;
            }

            int lineTop = (i + markerCount) * rowHeight - rowHeight;
            for (; i < pages.size(); i++) {
                // A row with exactly this label gets a maxPaint band above it, and it and every
                // row after it move down by one row.
                if ("001期".equals(pages.get(i))) {
                    canvas.drawRect(0, lineTop + rowHeight, width, lineTop + rowHeight * 2,
                            maxPaint);
                    lineTop = lineTop + rowHeight;
                }
                lineTop = lineTop + rowHeight;
                // The stripe order is the reverse of the shared controller: even rows dark, odd
                // rows light.
                if (i % 2 == 0) {
                    canvas.drawRect(0, lineTop, width, lineTop + rowHeight, stripeDarkPaint);
                } else {
                    canvas.drawRect(0, lineTop, width, lineTop + rowHeight, stripeLightPaint);
                }

                String page = pages.get(i);
                layoutText(page, rowHeight);

                if (i < pages.size() - 4) {
                    textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_head));
                } else if (i >= pages.size() - 4 && i % 2 == 0) {
                    // With ballType 2 the summary text is orange and blue; otherwise it reuses the
                    // two K3 background colors.
                    if (ballType == 2) {
                        textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_orange));
                    } else {
                        textPaint.setColor(getContext().getResources().getColor(R.color.bg_color_k3_dark));
                    }
                } else if (i >= pages.size() - 4 && i >= 0 && i % 2 == 1 || i < 0 && (-i) % 2 == 1) {
                    if (ballType == 2) {
                        textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_blue));
                    } else {
                        textPaint.setColor(getContext().getResources().getColor(R.color.bg_color_k3_light));
                    }
                }

                canvas.drawText(page, textX, textY + lineTop, textPaint);
            }
            if (pages.size() > 4) {
                linePaint.setColor(getContext().getResources().getColor(R.color.line_color_k3_horizontal_light));
                // The separator is pushed down by the marker count, matching the extra rows the
                // loop inserts.
                canvas.drawLine(0, (pages.size() - 4 + markers.size()) * rowHeight,
                        width, (pages.size() - 4 + markers.size()) * rowHeight, linePaint);

                linePaint.setColor(getContext().getResources().getColor(R.color.line_color_k3_vertical));
                // With any ballType other than 2, the right border stops four rows above the
                // bottom and leaves the summary rows unbordered.
                if (ballType == 2) {
                    canvas.drawLine(width - 1, getScrollY(), width - 1, getMeasuredHeight(), linePaint);
                } else {
                    canvas.drawLine(width - 1, getScrollY(), width - 1,
                            getMeasuredHeight() - rowHeight * 4, linePaint);
                }
            }

        }

        @Override
        public void changeBallType(int ballType) {
            // Writes the outer field because draw reads ChartLeftView.ballType and this controller
            // keeps no state of its own.
            ChartLeftView.this.ballType = ballType;
        }
    }

    class SwxwLeftController extends DpcLeftController {
        @Override
        public void init() {
            super.init();

            // Sets up like the Ssq controller: shared paints and 200 placeholder rows.
            dataRowCount = 200;
            setEmptyContent();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }


}

/*
 * Draws the scrollable header row of a lottery trend chart: one cell per number or column label,
 * with a vertical divider line after each cell. At construction a HeadController is chosen from
 * the lottery type read from the XML attributes, and its init() sets up the paints and display
 * metrics, the ball type, the column count and the labels. The view measures itself from those
 * shared fields. onDraw hands the canvas to the controller. A Scroller supplied from outside moves
 * the header, and computeScroll copies the same horizontal offset to the chart body and the
 * choosing view so that they stay aligned.
 */
package com.cyderia.android.trend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cyderia.android.trend.R;
import com.cyderia.android.trend.common.Utils;

/**
 * 走势图表格头
 */
public class ChartHeadView extends View {
    private String[] labels;
    private Scroller scroller;

    private ChartBodyView mainView;
    private LinearLayout choosingView;
    private int textY;
    private int textX;
    private DisplayMetrics displayMetrics;

    // 标识当前选中的球种
    private int ballType;
    /**
     * Number of header cells. Together with the ball type it decides both the labels and the
     * measured width.
     */
    private int itemCount;
    /**
     * Used only in the K3 summary layout: three sized columns followed by six fixed columns of
     * 30dp. The array is filled by computeColumnWidths during measuring.
     */
    private int[] columnWidths = new int[9];

    private Paint textPaint;
    private Paint linePaint;

    private Paint bgPaint;

    private HeadController controller;

    public ChartHeadView(Context context) {
        super(context);
        // Without attributes no lottery type can be read, so this constructor always uses the Ssq
        // layout.
        controller = new SsqHeadController();
        controller.init();
    }

    public ChartHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init() must run here, before the first measure, because measureSize reads displayMetrics
        // and itemCount, which init sets.
        selectController(Utils.getLotteryType(Utils.getChartType(context, attrs)));
        controller.init();
    }

    public ChartHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectController(Utils.getLotteryType(Utils.getChartType(context, attrs)));
        controller.init();
    }

    public void setBallType(int ballType) {
        controller.changeBallType(ballType);
    }

    /**
     * Builds the labels from the current ballType and itemCount. For ball type 2 the cells are "3"
     * to "18" when itemCount is 16. For ball type 3 the labels are the three summary headings
     * followed by "1" to "6", which needs itemCount to be at least 9. With ten items the labels
     * are "0" to "9". Any other count gives zero-padded labels, for example 33 gives "01" to "33".
     */
    private void initLabels() {
        if (ballType == 2) {
            labels = new String[itemCount];
            for (int i = 0; i < itemCount; i++) {
                labels[i] = "" + (i + 3);
            }
        } else if (ballType == 3) {
            labels = new String[itemCount];
            labels[0] = "开奖号";
            labels[1] = "和值";
            labels[2] = "跨度";
            for (int i = 3; i < 9; i++) {
                labels[i] = "" + (i - 2);
            }
        } else if (itemCount == 10) {
            labels = new String[itemCount];
            for (int i = 0; i < itemCount; i++) {
                labels[i] = "" + i;
            }
        } else {
            labels = new String[itemCount];
            for (int i = 0; i < itemCount; i++) {
                if ((i + 1) < 10) {
                    labels[i] = "0" + (i + 1);
                } else {
                    labels[i] = "" + (i + 1);
                }
            }
        }
    }

    private int computeColumnWidths() {
        // The content width is the screen width minus 55dp. For example, 1080px at density 3 gives
        // 1080 - 165 = 915.
        int totalContentWidth = (int) (displayMetrics.widthPixels - 55.0F * displayMetrics.density);
        int width = (int) (displayMetrics.density * 30);

        // After the six 30dp columns are taken out, the remainder is split 2/5, 3/10 and 3/10. In
        // the example the remainder is 915 - 540 = 375, so the columns come to 150, 112 and 112.
        // Because of integer division the sum can be a pixel short of the total.
        columnWidths[0] = (totalContentWidth - width * 6) * 2 / 5;
        columnWidths[1] = (totalContentWidth - width * 6) * 3 / 10;
        columnWidths[2] = (totalContentWidth - width * 6) * 3 / 10;
        for (int i = 3; i < 9; i++) {
            columnWidths[i] = width;
        }
        return totalContentWidth;
    }

    /**
     * Unlisted lottery types fall back to the Ssq controller; 26 and 31 share the K3 controller.
     */
    private void selectController(int lotteryType) {
        switch (lotteryType) {
            case 6:
                controller = new Pl3HeadController();
                break;
            case 7:
                controller = new QlcHeadController();
                break;
            case 8:
                controller = new DltHeadController();
                break;
            case 13:
                controller = new QxcHeadController();
                break;
            case 18:
                controller = new Pl5HeadController();
                break;
            case 22:
                controller = new SwxwHeadController();
                break;
            case 26:
            case 31:
                controller = new K3HeadController();
                break;
            default:
                controller = new SsqHeadController();
                break;
        }

    }

    /**
     * The scroller is owned by the caller. This view only reads it in computeScroll to follow its
     * animation.
     */
    public void setScroller(Scroller scroller) {
        this.scroller = scroller;
    }

    public void setMainView(ChartBodyView mainView) {
        this.mainView = mainView;
    }

    /**
     * Replaces the labels directly. A later init() or changeBallType rebuilds them from ballType
     * and itemCount.
     */
    public void setArrayData(String[] arrayData) {
        this.labels = arrayData;
    }

    public void setChoosingView(LinearLayout choosingView) {
        this.choosingView = choosingView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = measureSize(widthMeasureSpec, 0);
        int height = measureSize(heightMeasureSpec, 1);
        setMeasuredDimension(width, height);
    }

    /**
     * axis 0 is the width and any other value is the height; the measure spec itself is not
     * consulted. Cells are square, 30dp on each side. For example, 33 items at density 2 give a
     * width of 1980px and a height of 60px. Ball type 3 instead takes the screen-based width and
     * fills columnWidths as a side effect.
     */
    private int measureSize(int measureSpec, int axis) {
        if (axis == 0) {
            if (ballType == 3) {
                return computeColumnWidths();
            } else {
                return (int) (displayMetrics.density * itemCount * 30);
            }
        } else {
            return (int) (displayMetrics.density * 30);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        controller.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * The cell is square, so the measured height also serves as the cell width when centring the
     * label horizontally. textX is relative to the cell's left edge, and the caller adds the cell
     * offset.
     */
    private void computeTextPosition(String label) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float length = textPaint.measureText(label);
        textX = (getMeasuredHeight() - (int) length) / 2;
        float baseline = getMeasuredHeight() / 2 - fontMetrics.descent;
        textY = (int) ((fontMetrics.bottom - fontMetrics.top) / 2 + baseline);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame of the scroller's animation moves this view and mirrors the X offset to the
        // body view. For the K3 summary layout the choosing view is left where it is, because that
        // header fits the screen width.
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                if (mainView != null) {
                    mainView.setMyScrollX(scroller.getCurrX());
                }
                if (choosingView != null && ballType != 3) {
                    choosingView.scrollTo(scroller.getCurrX(), choosingView.getScrollY());
                }
                // Asking for another frame keeps computeScroll running until computeScrollOffset
                // reports that the animation is done.
                postInvalidate();
            }
        }
    }

    /**
     * Strategy for one lottery layout. init() is called once from the constructor, changeBallType
     * when the caller switches ball type, and draw from onDraw.
     */
    interface HeadController {
        void init();

        void changeBallType(int ballType);

        void draw(Canvas canvas);

    }

    class SsqHeadController extends DpcHeadController {
        @Override
        public void init() {
            super.init();
            ballType = 0;
            itemCount = 33;
            initLabels();
        }

        /**
         * Ball type 0 uses 33 columns and any other value uses 16. requestLayout is needed because
         * the measured width changes with the column count.
         */
        @Override
        public void changeBallType(int ballType) {
            super.changeBallType(ballType);
            ChartHeadView.this.ballType = ballType;
            if (ChartHeadView.this.ballType == 0) {
                itemCount = 33;
            } else {
                itemCount = 16;
            }
            initLabels();
            requestLayout();
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class Pl3HeadController extends DpcHeadController {
        @Override
        public void init() {
            super.init();
            ballType = 0;
            itemCount = 10;
            initLabels();
        }

        /**
         * This layout has a single set of ten digits, so any requested ball type is stored as 0.
         * Only a redraw is needed because the width does not change.
         */
        @Override
        public void changeBallType(int ballType) {
            super.changeBallType(ballType);
            ChartHeadView.this.ballType = 0;
            initLabels();
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class Pl5HeadController extends DpcHeadController {
        @Override
        public void init() {
            super.init();
            ballType = 0;
            itemCount = 10;
            initLabels();
        }

        @Override
        public void changeBallType(int ballType) {
            super.changeBallType(ballType);
            ChartHeadView.this.ballType = 0;
            initLabels();
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class QxcHeadController extends DpcHeadController {
        @Override
        public void init() {
            super.init();
            ballType = 0;
            itemCount = 10;
            initLabels();
        }

        @Override
        public void changeBallType(int ballType) {
            super.changeBallType(ballType);
            ChartHeadView.this.ballType = 0;
            initLabels();
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class DltHeadController extends DpcHeadController {
        @Override
        public void init() {
            super.init();
            ballType = 0;
            itemCount = 35;
            initLabels();
        }

        /**
         * Ball type 0 uses 35 columns and any other value uses 12. The view is then re-measured
         * and redrawn.
         */
        @Override
        public void changeBallType(int ballType) {
            super.changeBallType(ballType);
            ChartHeadView.this.ballType = ballType;
            if (ChartHeadView.this.ballType == 0) {
                itemCount = 35;
            } else {
                itemCount = 12;
            }
            initLabels();
            requestLayout();
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class QlcHeadController extends DpcHeadController {
        @Override
        public void init() {
            super.init();
            ballType = 0;
            itemCount = 30;
            initLabels();
        }

        /**
         * Ball type changes are ignored here, so the 30 columns set up in init() stay fixed.
         */
        @Override
        public void changeBallType(int ballType) {
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class SwxwHeadController extends DpcHeadController {
        @Override
        public void init() {
            super.init();
            ballType = 0;
            itemCount = 15;
            initLabels();
        }

        @Override
        public void changeBallType(int ballType) {
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }
    }

    class K3HeadController implements HeadController {
        @Override
        public void init() {
            // This sets up the same shared fields as DpcHeadController.init but with the K3
            // colours, and it starts in ball type 2 with 16 cells.
            displayMetrics = getContext().getResources().getDisplayMetrics();
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(getContext().getResources().getColor(R.color.line_color_k3_vertical));

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(getContext().getResources().getColor(R.color.word_color_k3_head));
            textPaint.setTextSize(12 * displayMetrics.density);

            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(getContext().getResources().getColor(R.color.bg_color_k3_head));
            ballType = 2;
            itemCount = 16;
            initLabels();
        }

        /**
         * Ball type 2 gives the 16 cells labelled "3" to "18"; any other value gives 9 columns.
         * requestLayout matters here because ball type 3 switches measuring to
         * computeColumnWidths, which fills columnWidths before draw reads it.
         */
        @Override
        public void changeBallType(int ballType) {
            ChartHeadView.this.ballType = ballType;
            if (ChartHeadView.this.ballType == 2) {
                itemCount = 16;
            } else {
                itemCount = 9;
            }
            initLabels();
            requestLayout();
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawColor(getContext().getResources().getColor(R.color.bg_color_k3_head));
            if (ballType == 2) {
                int height = getMeasuredHeight();
                // accumulation starts one cell to the left so that the first increment puts cell i
                // at i * height. The divider is drawn on the cell's right edge at (i + 1) *
                // height.
                int accumulation = 0 - height;
                for (int i = 0; i < labels.length; i++) {
                    accumulation = accumulation + height;
                    canvas.drawLine(accumulation + height, 0, accumulation + height, height, linePaint);

                    ChartHeadView.this.computeTextPosition(labels[i]);  // 当前画多个单元格，当前索引对应的文字
                    canvas.drawText(labels[i], textX + accumulation, textY, textPaint);
                }
            } else {
                int height = getMeasuredHeight();
                int accumulation = 0;

                // The summary layout always draws nine columns, using the widths filled during the
                // last measure. Each divider and label is placed from the running left edge, which
                // then moves forward by that column's width.
                for (int i = 0; i < 9; i++) {
                    canvas.drawLine(accumulation + columnWidths[i], 0, accumulation + columnWidths[i], height, linePaint);
                    computeTextPosition(labels[i], columnWidths[i]);  // 当前画多个单元格，当前索引对应的文字
                    canvas.drawText(labels[i], textX + accumulation, textY, textPaint);
                    accumulation = accumulation + columnWidths[i];
                }
            }
        }

        /**
         * This centres the label within the given column width. The baseline is placed so that the
         * font's top-to-bottom box sits centred in the view height: the free space is halved and
         * the negative top ascent is subtracted.
         */
        private void computeTextPosition(String label, int width) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float length = textPaint.measureText(label);
            textX = (int) (width - length) / 2;
            float baseline = (getMeasuredHeight() - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.top;
            textY = (int) baseline;
        }

    }

    /**
     * Base layout used by every lottery type except K3. It sets up the shared paints and display
     * metrics and draws square cells of labels on a brown background. Subclasses set ballType,
     * itemCount and the labels after calling super.init().
     */
    class DpcHeadController implements HeadController {
        @Override
        public void init() {
            displayMetrics = getContext().getResources().getDisplayMetrics();
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(getContext().getResources().getColor(R.color.line_color_vertical_main));

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(getContext().getResources().getColor(R.color.word_color_head));
            textPaint.setTextSize(12 * displayMetrics.density);

            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(getContext().getResources().getColor(R.color.bg_color_head_brown));
        }

        @Override
        public void changeBallType(int ballType) {
        }


        @Override
        public void draw(Canvas canvas) {
            canvas.drawColor(getContext().getResources().getColor(R.color.bg_color_head_brown));
            int height = getMeasuredHeight();
            // The first cell starts at 0 and each cell is one height wide. For example, with a
            // height of 60px the second divider is at x = 120.
            int accumulation = 0 - height;
            for (int i = 0; i < labels.length; i++) {
                accumulation = accumulation + height;
                canvas.drawLine(accumulation + height, 0, accumulation + height, height, linePaint);

                computeTextPosition(labels[i]);  // 当前画多个单元格，当前索引对应的文字
                canvas.drawText(labels[i], textX + accumulation, textY, textPaint);
            }
        }
    }

}

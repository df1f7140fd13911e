/*
 * Draws a horizontal slider with evenly spaced marks, a text label above each mark, a gradient
 * bar, and a thumb with a diamond pointer, and lets the user pick one mark by dragging or tapping.
 * Mark x positions are computed before the first draw, and again on size changes or after new
 * marks are set; touch handling and drawing both read them. While dragging, thumbX follows the
 * finger between the first and last mark. On release, snapToNearestMark moves the thumb to the
 * nearest mark, updates selectedIndex and notifies the listener. Only the selected index is kept
 * across instance-state saving.
 */
package com.cyderia.android.widget.ssv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cyderia.android.widget.R;

public class ScaleSliderView extends View {

    /**
     * 默认短线条的颜色
     */
    private static final int DEFAULT_SLIDER_COLOR = Color.parseColor("#FB9F00");

    /**
     * 默认长线条的颜色
     */
    private static final int DEFAULT_BAR_COLOR = Color.parseColor("#B7B7B7");

    /**
     * Default of 5, replaced by the XML attribute or by setMarks. It sizes markPositions and is a
     * divisor in computeMarkPositions and drawMarkLabels, so it must stay above zero.
     */
    int markCount = 5;                          // 标记个数
    /**
     * Centre x of each mark in view pixels, left padding included; the length always equals
     * markCount.
     */
    private float[] markPositions;              // 标记位置
    /**
     * While this is null, onDraw draws nothing. When it comes from the XML attribute it may be
     * shorter than markCount, and labels past its end are drawn as empty strings.
     */
    String[] markTexts;                         // 标记文字

    /**
     * Set on the first computation; setMarks recomputes positions only after this is true.
     */
    boolean isDrawingPositonComputed = false;   // 是否计算过标记位置

    private int sliderColor = DEFAULT_SLIDER_COLOR; // 短线条颜色
    private int barColor = DEFAULT_BAR_COLOR;       // 长线条颜色

    private int selectedIndex;                  // 当前选中的标记index
    private float selectedIndexF;               // 当前选中的标记浮点型index
    /**
     * Resting x of the selected mark; isOverThumb measures the drag hit band around it.
     */
    private float snapX;                        // 与已选中的标记位置x

    /**
     * Mark nearest to an ACTION_DOWN that missed the thumb; a tap selects only if the ACTION_UP is
     * nearest the same mark.
     */
    private int touchedMarkIndex = -1;

    private boolean dragging = false;           // 正在拖动中

    private OnSlideListener onSlideListener;    // 滑动监听


    int textSizeInPx;                           // 文字大小
    int barHeightInPx;                          // 长线条高度
    int sliderWidthInPx;                        // 短线条宽度
    int sliderHeightInPx;                       // 短线条高度
    int sliderMarginTopBottomInPx;

    private int startColor, endColor;           // 渐变起始点颜色

    protected Paint paint;
    /**
     * Raw layout_height: WRAP_CONTENT (-2), MATCH_PARENT (-1), or a pixel size; -2 when the
     * attribute is absent.
     */
    private int layoutHeightAttr;               // layout中SSV的height属性
    /**
     * Drawn x of the thumb; it differs from snapX only during a drag.
     */
    private float thumbX;                       // SSV的当前x坐标

    public ScaleSliderView(Context context) {
        this(context, null);
    }

    public ScaleSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScaleSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleSliderView);
            // layout_height is read through its own TypedArray because getLayoutDimension returns
            // the WRAP_CONTENT and MATCH_PARENT constants as they are.
            TypedArray b = context.obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.layout_height
            });
            try {

                layoutHeightAttr = b.getLayoutDimension(0, -2);
                markCount = a.getInt(R.styleable.ScaleSliderView_markCount, 5);
                sliderColor = a.getColor(R.styleable.ScaleSliderView_sliderColor, DEFAULT_SLIDER_COLOR);
                barColor = a.getColor(R.styleable.ScaleSliderView_barColor, DEFAULT_BAR_COLOR);

                startColor = a.getColor(R.styleable.ScaleSliderView_startColor, 0xFFFF6C07);
                endColor = a.getColor(R.styleable.ScaleSliderView_endColor, 0xFFFF4878);

                textSizeInPx = a.getDimensionPixelSize(R.styleable.ScaleSliderView_ssvTextSize, 0);
                // Zero or less means the attribute was not given, so a dp default is converted at
                // the screen density; for example 16dp at density 2 gives 32px.
                if (textSizeInPx <= 0) textSizeInPx = dpToPx(context, 16);

                barHeightInPx = a.getDimensionPixelSize(R.styleable.ScaleSliderView_barHeight, 0);
                if (barHeightInPx <= 0) barHeightInPx = dpToPx(context, 4);

                sliderWidthInPx = a.getDimensionPixelSize(R.styleable.ScaleSliderView_sliderWidth, 0);
                if (sliderWidthInPx <= 0) sliderWidthInPx = dpToPx(context, 12);
                // The height is 1.5 times the width, so 24px gives 36px; it is used only for the
                // wrap_content height.
                sliderHeightInPx = (int) (1.5f * sliderWidthInPx);

                sliderMarginTopBottomInPx = a.getDimensionPixelSize(R.styleable.ScaleSliderView_sliderMarginTopBottom, 0);
                if (sliderMarginTopBottomInPx <= 0) sliderMarginTopBottomInPx = dpToPx(context, 2);


                String markTextsStr = a.getString(R.styleable.ScaleSliderView_markTexts);
                // Labels are split on commas with no trimming, so "a, b" yields "a" and " b".
                if (markTextsStr != null) markTexts = markTextsStr.split(",");

            } finally {
                // Recycling in finally returns both arrays even if a getter throws.
                a.recycle();
                b.recycle();
            }
        }


        // Sized after the attributes are read because markCount may have changed. With no attrs,
        // the count stays 5 and markTexts stays null, so nothing is drawn until setMarks.
        markPositions = new float[markCount];

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);


        // 在首次绘制前计算标记的位置
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes it run once; returning true lets this frame
                // draw.
                getViewTreeObserver().removeOnPreDrawListener(this);
                computeMarkPositions();
                return true;
            }
        });

        selectedIndex = 0;
    }

    /**
     * SSV滑动的监听接口
     */
    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /**
     * 设置标记个数和标记文字
     */
    public void setMarks(int markCount, String[] markTexts) {

        // The count must be positive and match the text array length exactly.
        if (markCount <= 0 || markTexts == null || markCount != markTexts.length) {
            throw new IllegalArgumentException("Attempted to set marks arg error");
        }

        this.markCount = markCount;
        // The fresh array is all zeros until computeMarkPositions fills it, either here or from
        // the pre-draw listener.
        this.markPositions = new float[this.markCount];
        this.markTexts = new String[this.markCount];
        System.arraycopy(markTexts, 0, this.markTexts, 0, this.markCount);

        // 若已经计算过位置，更新计算位置
        if (isDrawingPositonComputed) {            //re-compute the position
            computeMarkPositions();
            invalidate();
        }

    }

    /**
     * 设置默认选中标记的index
     */
    public void setInitialIndex(int index) {

        // Valid indexes are 0 to markCount - 1.
        if (index < 0 || index >= this.markCount) {
            throw new IllegalArgumentException("Attempted to set index=" + index + " out of range [0," + this.markCount + "]");
        }

        this.selectedIndex = index;
        this.selectedIndexF = index;
        // Before positions are computed this reads 0. computeMarkPositions later moves thumbX and
        // snapX onto this index.
        this.snapX = markPositions[this.selectedIndex];
        this.thumbX = this.snapX;

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Positions depend on the width, so any size change recomputes them.
        computeMarkPositions();
    }

    private void computeMarkPositions() {

        isDrawingPositonComputed = true;

        int width = getWidthWithPadding();
        getHeightWithPadding();

        // Each mark sits at the centre of an equal cell. With a padded width of 500, left padding
        // 20 and 5 marks: distance 100, and marks at 70, 170, 270, 370, 470.
        int markDistance = width / markCount;
        int horizontalPadding = getPaddingLeft();
        float markV = markDistance / 2 + horizontalPadding;

        for (int i = 0; i < markCount; ++i, markV += markDistance) {
            this.markPositions[i] = markV;

            // Puts the thumb back on the selected mark after relayout, dropping any drag offset.
            if (i == this.selectedIndex) {
                thumbX = markV;
                snapX = markV;
            }
        }
    }

    /**
     * 设置长线条的颜色
     */
    public void setBarColor(int color) {
        this.barColor = color;
        invalidate();
    }

    /**
     * 设置短线条的颜色
     */
    public void setSliderColor(int color) {
        this.sliderColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);


        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int t;
            if (layoutHeightAttr == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // The content is one text line, the slider height and two margins: 32 + 36 + 2*4 =
                // 76, plus padding.
                t = textSizeInPx + sliderHeightInPx + sliderMarginTopBottomInPx * 2;
            } else if (layoutHeightAttr == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Under AT_MOST it fills the space less padding, which is added back below;
                // otherwise it keeps the previous measured height.
                t = specMode == MeasureSpec.AT_MOST ? specSize - getPaddingTop() - getPaddingBottom() : getMeasuredHeight();
            } else { //0 or >0
                // A fixed or zero height is the content height, with padding added on top.
                t = layoutHeightAttr;
            }

            result = getPaddingTop() + t + getPaddingBottom();

            if (specMode == MeasureSpec.AT_MOST)
                result = Math.min(result, specSize);
        }

        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Under AT_MOST this sum exceeds specSize whenever padding or slider width is
            // positive, so the min gives the full available width. For example, 1080 + 72 is
            // clamped to 1080.
            result = getPaddingLeft() + specSize + getPaddingRight() + sliderWidthInPx * 3;
            if (specMode == MeasureSpec.AT_MOST)
                result = Math.min(result, specSize);
        }

        return result;
    }

    /**
     * 根据x坐标找到最近的标记index
     */
    private int findNearestMarkIndex(float x) {
        // A linear scan where ties keep the lower index because of the strict less-than. With
        // marks at 70 and 170, x = 120 picks index 0.
        int min_i = 0;
        float min_v = Float.MAX_VALUE;
        for (int i = 0; i < markCount; ++i) {
            float d = Math.abs(x - markPositions[i]);
            if (d < min_v) {
                min_v = d;
                min_i = i;
            }
        }

        return min_i;
    }

    /**
     * 贴靠到最近的标记
     */
    private void snapToNearestMark() {
        int index = findNearestMarkIndex(thumbX);
        // The listener fires only when the index changes and labels exist, receiving "" for an
        // index past the label array.
        if (index != selectedIndex && onSlideListener != null && markTexts != null) {
            onSlideListener.onSlide(index, index < markTexts.length ? markTexts[index] : "");
        }
        selectedIndex = index;

        selectedIndexF = selectedIndex;
        // Thumb and snapX land exactly on the mark, so the next isOverThumb band centres there.
        thumbX = markPositions[index];
        snapX = thumbX;
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {

        float y = e.getY();
        float x = e.getX();

        switch (e.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // A drag starts only within two slider widths of the resting thumb. With width 24
                // and snapX 270, the band is 222 to 318.
                dragging = isOverThumb(x, y);
                if (!dragging)
                    touchedMarkIndex = findNearestMarkIndex(x);
                break;

            case MotionEvent.ACTION_MOVE:

                if (dragging) {
                    // Moves outside the first-to-last mark span are ignored, so the thumb stays at
                    // its last in-range x and never leaves the bar.
                    if (x >= markPositions[0] && x <= markPositions[markCount - 1]) {
                        thumbX = x;

                        selectedIndexF = findNearestMarkIndex(thumbX);

                        invalidate();
                    }

                    // 告诉父view，我们自行处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;


            case MotionEvent.ACTION_CANCEL:
            // A cancel commits the same way as a lift.
            case MotionEvent.ACTION_UP:

                if (dragging) {
                    dragging = false;
                    thumbX = x;
                    snapToNearestMark();
                } else {
                    int clickedIndex = findNearestMarkIndex(x);
                    if (touchedMarkIndex == clickedIndex && touchedMarkIndex >= 0) {
                        thumbX = x;
                        snapToNearestMark();
                    }
                }
                break;
        }

        // Every event is consumed so that move and up events keep arriving after the down.
        return true;
    }

    /**
     * Only the horizontal band matters; y is ignored.
     */
    private boolean isOverThumb(float x, float y) {
        // 判断点击事件在thumb的附近
        return (snapX - 2 * sliderWidthInPx) <= x && x <= (snapX + 2 * sliderWidthInPx);
    }


    public int getHeightWithPadding() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    public int getWidthWithPadding() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }


    /**
     * 长线条的颜色渐变绘制
     */
    private void drawGradientBar(Canvas canvas, int left, int right, int yMid) {
        // The gradient spans the whole view width, so the bar, which runs from the first to the
        // last mark, shows only the middle part of it.
        LinearGradient shader = new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.MIRROR);
        paint.setShader(shader);

        // Halving and then doubling drops a pixel from odd heights: 5 gives a half of 2 and a 4px
        // bar.
        int halfHeight = barHeightInPx >> 1;
        // The bar is centred on the same line as the dots and the thumb: bottom padding, margin
        // and half the slider width above the bottom.
        int top = getHeight() - getPaddingBottom() - sliderMarginTopBottomInPx - sliderWidthInPx / 2 - halfHeight;
        int bottom = top + halfHeight + halfHeight;

        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 标记点位垂直绘制
     */
    private void drawMarkDots(Canvas canvas) {
        paint.setShader(null);

        // Dots are 2.2 bar heights tall and one eighth of that wide. An 8px bar gives 17px by 2px.
        int downW = (int) (barHeightInPx * 2.2f / 8.0f);
        int downH = (int) (barHeightInPx * 2.2f);

        int yMid = getHeight() - getPaddingBottom() - sliderMarginTopBottomInPx - sliderWidthInPx / 2;

        for (int i = 0; i < markCount; i++) {
            // The colour fraction is i/100, so mark 4 takes 4% of the way from startColor to
            // endColor.
            float val = i / 100f;
            // The blended ARGB int is written as eight hex digits and parsed back with a "#"
            // prefix, giving the same colour.
            String hexStr = String.format("%08x", blendColors(val, startColor, endColor));
            paint.setColor(Color.parseColor("#"+hexStr));

            // Each dot rises downH from the bar's bottom edge; the bar drawn later covers its
            // lower part.
            canvas.drawRect(markPositions[i] - downW / 2, yMid - downH + barHeightInPx / 2,
                    markPositions[i] + downW / 2, yMid + barHeightInPx / 2, paint);
        }
    }

    /**
     * 渐变颜色
     */
    private static Integer blendColors(float fractions, Integer startValue, Integer endValue) {
        // Each channel is start + fraction*(end - start), truncated toward zero. With a blue
        // channel of 0x07 to 0x78 at 0.5: 7 + 56 = 63.
        int startA = (startValue >> 24) & 0xFF;
        int startR = (startValue >> 16) & 0xFF;
        int startG = (startValue >> 8) & 0xFF;
        int startB = startValue & 0xFF;

        int endA = (endValue >> 24) & 0xFF;
        int endR = (endValue >> 16) & 0xFF;
        int endG = (endValue >> 8) & 0xFF;
        int endB = endValue & 0xFF;

        return ((startA + (int) (fractions * (endA - startA))) << 24) |
                ((startR + (int) (fractions * (endR - startR))) << 16) |
                ((startG + (int) (fractions * (endG - startG))) << 8) |
                (startB + (int) (fractions * (endB - startB)));
    }

    private void drawMarkLabels(Canvas canvas) {
        paint.setShader(null);
        paint.setColor(barColor);

        int top = getPaddingTop();
        paint.setTextSize(textSizeInPx);

        // Each label box is as wide as the mark spacing and centred on its mark.
        int rectWidth = getWidthWithPadding() / markCount;
        for (int i = 0; i < markCount; ++i) {//draw text

            float val = i / 100f;

            String hexStr = String.format("%08x", blendColors(val, startColor, endColor));
            paint.setColor(Color.parseColor("#"+hexStr));

            Rect textRect = new Rect((int) (markPositions[i] - rectWidth / 2), top, (int) (markPositions[i] + rectWidth / 2), textSizeInPx);
            // markTexts is non-null here because onDraw returns early when it is null.
            String markText = i < markTexts.length ? markTexts[i] : "";

            Paint.FontMetricsInt fonts = paint.getFontMetricsInt();
            // Centres the text vertically in the box using the font's top and bottom metrics.
            int baseline = (textRect.bottom + textRect.top - fonts.bottom - fonts.top) / 2;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(markText, textRect.centerX(), baseline, paint);

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (markTexts == null) {
            return;
        }

        drawMarkDots(canvas);
        drawMarkLabels(canvas);

        // draw the bar
        drawGradientBar(canvas, (int) markPositions[0], (int) markPositions[markCount - 1], barColor);

        // Clearing the shader makes the thumb use the flat sliderColor.
        paint.setShader(null);

        // draw the thumb
        {
            paint.setColor(sliderColor);

            // The thumb is a square one slider width wide, centred on the bar line, with corner
            // radius width/8.
            int yMid = getHeight() - getPaddingBottom() - sliderMarginTopBottomInPx - sliderWidthInPx / 2;
            RectF rect = new RectF(thumbX - sliderWidthInPx / 2, yMid - sliderWidthInPx / 2,
                    thumbX + sliderWidthInPx / 2, yMid + sliderWidthInPx / 2);
            canvas.drawRoundRect(rect, sliderWidthInPx / 8, sliderWidthInPx / 8, paint);

            // rotate the thumb
            canvas.save();

            // A second square is scaled by 1/√2 and rotated 45°, making a diamond whose diagonal
            // equals the square's side. It is centred just below the square's top edge, so its
            // upper half forms a pointer. save and restore keep these transforms off later
            // drawing.
            canvas.translate(thumbX, yMid - sliderWidthInPx / 2 + sliderWidthInPx / 16);
            canvas.scale(0.7071067811865476f, 0.7071067811865476f);
            canvas.rotate(45);
            rect = new RectF(-sliderWidthInPx / 2, -sliderWidthInPx / 2, sliderWidthInPx / 2,
                    sliderWidthInPx / 2);
            canvas.drawRoundRect(rect, sliderWidthInPx / 8, sliderWidthInPx / 8, paint);

            canvas.restore();
        }
    }


    /**
     * Carries only the selected index across state saving.
     */
    static class SavedState extends BaseSavedState {
        int saveIndex;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: super state first, then the index.
            this.saveIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(saveIndex);
        }

        /**
         * Parcelable requires this CREATOR to rebuild the state.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.saveIndex = selectedIndex;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of another type goes to super unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            // Only the index is restored; computeMarkPositions places thumbX and snapX on it the
            // next time it runs.
            this.selectedIndex = ss.saveIndex;
        }
    }

    /**
     * 回调接口
     */
    public interface OnSlideListener {
        /**
         * Called with the new index and its label, or "" when the index is past the label array.
         */
        void onSlide(int index, String text);
    }

    /**
     * The int cast truncates toward zero.
     */
    static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * The int cast truncates: 4dp at density 2.75 gives 11px.
     */
    static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}

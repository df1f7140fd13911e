/*
 * Builds styled text from an ordered list of pieces and shows it in a TextView whose text size is
 * managed by an AutofitHelper. Callers add, insert, replace or remove pieces, and those edits
 * reach the screen only on the next display(). display() joins every piece's text and then lays
 * spans over each piece's own character range. Text size, line limits and fit bounds are passed on
 * to the helper created in init(), and this view registers itself as the helper's size-change
 * listener. Pieces are made through Piece.Builder, which supplies defaults for color, background,
 * relative size and style.
 */
package com.cyderia.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.cyderia.android.widget.autofittextview.AutofitHelper;

import java.util.ArrayList;
import java.util.List;

public class AutoFitSpannabletextView extends TextView implements AutofitHelper.OnTextSizeChangeListener {
    /**
     * Static, so it is shared by all instances, and each new instance overwrites it with its own
     * starting text size.
     */
    private static int DEFAULT_ABSOLUTE_TEXT_SIZE;
    /**
     * Builders start from this factor, and 1.0 gives a RelativeSizeSpan that leaves the size
     * unchanged.
     */
    private static float DEFAULT_RELATIVE_TEXT_SIZE = 1.0f;

    /**
     * List order is the order in which piece texts appear in the displayed string.
     */
    private List<Piece> mPieces;
    private AutofitHelper mHelper;


    public AutoFitSpannabletextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoFitSpannabletextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AutoFitSpannabletextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mPieces = new ArrayList<>();
        // getTextSize() is in pixels, and the cast truncates, so 42.5 becomes 42.
        DEFAULT_ABSOLUTE_TEXT_SIZE = (int) getTextSize();

        // The helper is created only after super() returns, so any overridden setter that runs
        // during TextView construction sees mHelper as null.
        mHelper = AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener((AutofitHelper.OnTextSizeChangeListener) this);

    }

    public void addPiece(Piece piece) {
        mPieces.add(piece);
    }

    public void addPieceList(List<Piece> list) {
        mPieces.addAll(list);
    }

    public void clearPieces() {
        mPieces.clear();
    }

    /**
     * Later pieces shift up by one, and index must be between 0 and size() inclusive or List.add
     * throws.
     */
    public void addPiece(Piece piece, int index) {
        mPieces.add(index, piece);
    }

    /**
     * index must name an existing piece, from 0 to size() - 1.
     */
    public void replacePieceAt(int index, Piece piece) {
        mPieces.set(index, piece);
    }

    /**
     * Removes by position, and later pieces shift down by one.
     */
    public void removePiece(int index) {
        mPieces.remove(index);
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public Piece getPiece(int index) {
        return index >= 0 && index < mPieces.size() ? mPieces.get(index) : null;
    }

    /**
     * Two passes are needed: the whole string must exist before any span can be set on it, then a
     * running offset gives each piece its range. For example, pieces "Hi" and "there" get [0,2)
     * and [2,7). Each piece's text must be non-null because its length() is read.
     */
    public void display() {
        StringBuilder completeStringBuilder = new StringBuilder();
        for (Piece piece : mPieces) {
            completeStringBuilder.append(piece.text);
        }
        SpannableString wordtoSpan = new SpannableString(completeStringBuilder.toString());
        int position = 0;
        for (Piece piece : mPieces) {
            applySpannablesTo(piece, wordtoSpan, position, position + piece.text.length());
            position += piece.text.length();
        }

        setText(wordtoSpan);
    }

    /**
     * Every span is exclusive at both ends, so it covers exactly [start, end) and does not spread
     * to neighbouring pieces. Style and foreground color are set on every piece; the other spans
     * depend on the piece's fields.
     */
    private void applySpannablesTo(Piece piece, SpannableString str, int start, int end) {
        if (piece.subscript) {
            str.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (piece.superscript) {
            str.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (piece.strikethrough) {
            str.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (piece.underline) {
            str.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        str.setSpan(new StyleSpan(piece.style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The single-argument AbsoluteSizeSpan treats the size as pixels, and 0, the builder
        // default, keeps the view's size.
        if (piece.textSize > 0) {
            str.setSpan(new AbsoluteSizeSpan(piece.textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The default of 1.0 passes this check, so a neutral RelativeSizeSpan is added unless
        // relativeSize is 0 or below.
        if (piece.relativeSize > 0)
            str.setSpan(new RelativeSizeSpan(piece.relativeSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(new ForegroundColorSpan(piece.color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Color.WHITE is 0xFFFFFFFF, which is -1 as an int, so the builder's default white
        // background adds no span.
        if (piece.backgroundColor != -1) {
            str.setSpan(new BackgroundColorSpan(piece.backgroundColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A resource id takes precedence over any drawable passed in, and it is reloaded into
        // piece.drawable on every display().
        if (piece.drawableResId > 0) {
            piece.drawable = getContext().getResources().getDrawable(piece.drawableResId);
        }
        if (piece.drawable != null) {
            // Scale the image to the font ascent, keeping its aspect ratio
            int maxImageHeight = piece.drawable.getIntrinsicHeight();
            // The image height is the font ascent of the piece's own size, or of the view's size
            // when the piece has none.
            int textAscent = getFontAscent(piece.textSize > 0 ? piece.textSize : getTextSize());
            // Width keeps the aspect ratio. For example, ascent 30 and an intrinsic 120x60 image
            // give ratio 30.1/60 ≈ 0.502 and width (int) 60.2 = 60.
            float ratio = (textAscent + 0.1f) / maxImageHeight;
            int width = (int) (ratio * piece.drawable.getIntrinsicWidth());
            piece.drawable.setBounds(0, 0, width, textAscent);
            // ALIGN_BASELINE puts the image's bottom on the text baseline, and the image replaces
            // the piece's characters, such as the "w" placeholder.
            ImageSpan imageSpan = new ImageSpan(piece.drawable, ImageSpan.ALIGN_BASELINE);
            str.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * A fresh Paint uses the default typeface, so the result ignores this view's typeface. Ascent
     * is negative, so descent - ascent is the full height, rounded up.
     */
    public static int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Height above the baseline less half the descent. For example, ascent -37.1 and descent 9.8
     * give 37.1 - 4.9 = 32.2, rounded up to 33.
     */
    public static int getFontAscent(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(-fm.ascent - (fm.descent/2f));
    }

    /**
     * Unlike clearPieces(), this also empties the shown text at once.
     */
    public void reset() {
        mPieces = new ArrayList<>();
        setText("");
    }

    /**
     * setColor changes the stored Piece objects, so the new color lasts through later display()
     * calls and is seen wherever those pieces are held.
     */
    public void changeTextColor(int color) {
        for (Piece piece : mPieces) {
            piece.setColor(color);
        }
        display();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Null while the TextView constructor runs, because init() runs only after super().
        if (mHelper != null) {
            mHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (mHelper != null) {
            mHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (mHelper != null) {
            mHelper.setMaxLines(maxLines);
        }
    }

    public AutofitHelper getAutofitHelper() {
        return mHelper;
    }

    public boolean isSizeToFit() {
        return mHelper.isEnabled();
    }

    public void setSizeToFit() {
        setSizeToFit(true);
    }

    public void setSizeToFit(boolean sizeToFit) {
        mHelper.setEnabled(sizeToFit);
    }

    public float getMaxTextSize() {
        return mHelper.getMaxTextSize();
    }

    public void setMaxTextSize(float size) {
        mHelper.setMaxTextSize(size);
    }

    public void setMaxTextSize(int unit, float size) {
        mHelper.setMaxTextSize(unit, size);
    }

    public float getMinTextSize() {
        return mHelper.getMinTextSize();
    }

    /**
     * Sets the minimum text size in scaled pixels.
     */
    public void setMinTextSize(int minSize) {
        mHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minSize);
    }

    public void setMinTextSize(int unit, float minSize) {
        mHelper.setMinTextSize(unit, minSize);
    }

    public float getPrecision() {
        return mHelper.getPrecision();
    }

    public void setPrecision(float precision) {
        mHelper.setPrecision(precision);
    }

    /**
     * Registered with the helper in init(); the empty body means size changes cause nothing
     * further here.
     */
    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {

    }

    /**
     * One run of text with its styling. color is changed by setColor(), and drawable is replaced
     * during display() when drawableResId is set.
     */
    public static class Piece {
        private final int style;
        private final float relativeSize;
        private int color, backgroundColor;
        private final boolean underline, superscript, subscript, strikethrough;
        private final int textSize;
        private String text;
        private Drawable drawable;
        private int drawableResId;

        /**
         * Values are copied from the builder, so one builder can produce several pieces.
         */
        public Piece(Builder builder) {
            text = builder.text;
            textSize = builder.textSize;
            color = builder.color;
            backgroundColor = builder.backgroundColor;
            relativeSize = builder.relativeSize;
            style = builder.style;
            underline = builder.underline;
            superscript = builder.superscript;
            subscript = builder.subscript;
            strikethrough = builder.strikethrough;
            drawable = builder.drawable;
            drawableResId = builder.drawableResId;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public static class Builder {
            private String text;
            /**
             * 0 means no absolute size span, so the view's own size applies.
             */
            private int textSize = 0;
            private int color = Color.BLACK;
            /**
             * Equal to -1 as an int, which display skips, so no background is drawn by default.
             */
            private int backgroundColor = Color.WHITE;
            private float relativeSize = DEFAULT_RELATIVE_TEXT_SIZE;
            private int style = Typeface.NORMAL;
            private boolean underline = false;
            private boolean strikethrough = false;
            private boolean superscript = false;
            private boolean subscript = false;
            private Drawable drawable = null;
            private int drawableResId = 0;

            public Builder(String text) {
                this.text = text;
            }

            public Builder textSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public Builder color(int color) {
                this.color = color;
                return this;
            }

            public Builder drawable(Drawable drawable) {
                this.drawable = drawable;
                // An image span needs at least one character to replace
                if (TextUtils.isEmpty(text)) {
                    text = "w";
                }
                return this;
            }

            public Builder drawableResId(int drawableResId) {
                this.drawableResId = drawableResId;
                // Same placeholder rule as drawable(); non-empty text is kept and is wholly
                // covered by the image.
                if (TextUtils.isEmpty(text)) {
                    text = "w";
                }
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }

        }
    }
}

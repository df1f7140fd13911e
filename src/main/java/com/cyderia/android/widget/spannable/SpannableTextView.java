/*
 * Builds styled text from an ordered list of Piece objects: display joins all piece texts into one
 * string, then sets size, color, style and an optional image span over each piece's character
 * range. Pieces are made with Piece.Builder, appended through addPieceList and dropped with reset.
 */
package com.cyderia.android.widget.spannable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextView extends TextView {

    /**
     * List order is text order; the same Piece may appear more than once.
     */
    private List<Piece> mPieces = new ArrayList<>();

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPieceList(List<Piece> list) {
        // Appends after the existing pieces; nothing is shown until display is called.
        mPieces.addAll(list);
    }

    /**
     * Changes to the pieces show only after this call; it rebuilds the whole text.
     */
    public void display() {
        // The full string is built first because spans can only be set on the final string.
        StringBuilder completeStringBuilder = new StringBuilder();
        for (Piece piece : mPieces) {
            completeStringBuilder.append(piece.text);
        }
        SpannableString wordtoSpan = new SpannableString(completeStringBuilder.toString());
        int position = 0;
        for (Piece piece : mPieces) {
            // Ranges run back to back; pieces "ab" and "cde" get [0,2) and [2,5).
            applySpannablesTo(piece, wordtoSpan, position, position + piece.text.length());
            position += piece.text.length();
        }
        setText(wordtoSpan);
    }

    private void applySpannablesTo(Piece piece, SpannableString str, int start, int end) {
        // A size of 0 or less leaves the view's own text size.
        if (piece.textSize > 0) {
            str.setSpan(new AbsoluteSizeSpan(piece.textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Color is always set; pieces built without a color get black from the builder.
        str.setSpan(new ForegroundColorSpan(piece.color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (piece.style != Typeface.NORMAL) {
            str.setSpan(new StyleSpan(piece.style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The image span replaces the piece's characters when drawn.
        if (piece.imageResId != 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), piece.imageResId);
            // Scaled to the text ascent, keeping the image's aspect ratio.
            int height = getFontAscent(piece.textSize > 0 ? piece.textSize : getTextSize());
            // At least 1 keeps the division below from being by zero and handles drawables that
            // report no intrinsic size.
            int intrinsicHeight = Math.max(drawable.getIntrinsicHeight(), 1);
            // For example a 40 by 20 image drawn 30 px high gets width 40 × 30 / 20 = 60.
            int width = Math.max(drawable.getIntrinsicWidth(), 1) * height / intrinsicHeight;
            drawable.setBounds(0, 0, width, height);
            str.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static int getFontAscent(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative; with ascent -30 and descent 8 this gives ceil(30 - 4) = 26 px.
        return (int) Math.ceil(-fm.ascent - (fm.descent / 2f));
    }

    /**
     * Drops all pieces and blanks the visible text at once.
     */
    public void reset() {
        // setText here blanks the view without waiting for display.
        mPieces = new ArrayList<>();
        setText("");
    }

    public static class Piece {
        /**
         * Not final so setText can change it; the change shows after display.
         */
        private String text;
        private final int textSize;
        private final int color;
        private final int style;
        private final int imageResId;

        public Piece(Builder builder) {
            text = builder.text;
            textSize = builder.textSize;
            color = builder.color;
            style = builder.style;
            imageResId = builder.imageResId;
        }

        public void setText(String text) {
            this.text = text;
        }

        public static class Builder {
            private String text;
            /**
             * Defaults: view text size, black, normal style, no image.
             */
            private int textSize = 0;
            private int color = Color.BLACK;
            private int style = Typeface.NORMAL;
            private int imageResId = 0;

            public Builder(String text) {
                this.text = text;
            }

            /**
             * Size in pixels.
             */
            public Builder textSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public Builder textColor(int color) {
                this.color = color;
                return this;
            }

            /**
             * A Typeface style, e.g. Typeface.BOLD.
             */
            public Builder textStyle(int style) {
                this.style = style;
                return this;
            }

            public Builder imageResource(int imageResId) {
                this.imageResId = imageResId;
                // An image span needs at least one character to replace.
                if (TextUtils.isEmpty(text)) {
                    // Only checks the text at the time of this call; a one-character placeholder
                    // is used when it is null or empty.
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

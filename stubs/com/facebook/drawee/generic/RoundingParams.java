// Stand-in for Fresco's RoundingParams: how a hierarchy rounds its image (circle or corner radii, border, overlay colour).
package com.facebook.drawee.generic;

public class RoundingParams {
    public enum RoundingMethod {
        OVERLAY_COLOR,
        BITMAP_ONLY
    }

    private boolean roundAsCircle;
    private float[] cornersRadii;
    private int borderColor;
    private float borderWidth;
    private int overlayColor;
    private RoundingMethod roundingMethod = RoundingMethod.BITMAP_ONLY;

    public static RoundingParams fromCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new RoundingParams().setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }

    public RoundingParams setCornersRadius(float radius) {
        return setCornersRadii(radius, radius, radius, radius);
    }

    /** Radii clockwise from the top-left corner. */
    public RoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Keeps four radii; Fresco keeps eight, an x and y radius for each corner.
        cornersRadii = new float[] {topLeft, topRight, bottomRight, bottomLeft};
        return this;
    }

    public float[] getCornersRadii() {
        return cornersRadii;
    }

    /**
     * Border, overlay colour and rounding method have no getters here, so nothing uses them;
     * Fresco exposes all three.
     */
    public RoundingParams setBorder(int color, float width) {
        this.borderColor = color;
        this.borderWidth = width;
        return this;
    }



    public RoundingParams setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        return this;
    }


    public RoundingParams setRoundingMethod(RoundingMethod roundingMethod) {
        this.roundingMethod = roundingMethod;
        return this;
    }

}

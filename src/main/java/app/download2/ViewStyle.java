/*
 * Immutable drawing style; the no-argument constructor gives stroke width 1, and every instance
 * uses color #0066cc, corner radius 3 and at most 3 lines.
 */
package app.download2;

public final class ViewStyle {
    
    public final String color;
    public final float strokeWidth;
    public final float cornerRadius;
    public final int maxLines;
    
    public ViewStyle() {
        this(1);
    }
    
    public ViewStyle(float strokeWidth) {
        this.color = "#0066cc";
        this.strokeWidth = strokeWidth;
        this.cornerRadius = 3;
        this.maxLines = 3;
    }
}

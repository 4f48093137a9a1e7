/*
 * Mutable zoom state: per-axis scale, pivot and offset. toString prints pivot X and pivot Y, then
 * scale X and scale Y.
 */
package app.viewer3;

public final class ZoomParams{

    public float scaleY = 1f;
    public float scaleX = 1f;

    public float pivotX = 1f;
    public float pivotY = 1f;

    public float offset;

    @Override public String toString() {
        return super.toString() + " " + pivotX + " " + pivotY + " " + scaleX + " " + scaleY;
    }
}

/*
 * Keeps one outline polygon with its article id, and computes the polygon's bounding box once, in
 * the constructor.
 */
package model;

/** One outline polygon of an article. */
public class ArticlePosition {
    public float[] xs;
    public float[] ys;
    public String articleId;
    /** Bounding box of the polygon. */
    public float left, top, right, bottom;

    public ArticlePosition(float[] xs, float[] ys, String articleId) {
        this.xs = xs;
        this.ys = ys;
        this.articleId = articleId;
        // The bounds start inverted so that the first vertex sets all four. With an empty xs they
        // stay inverted, and ys must be at least as long as xs.
        left = top = Float.MAX_VALUE;
        right = bottom = -Float.MAX_VALUE;
        for (int i = 0; i < xs.length; i++) {
            left = Math.min(left, xs[i]);
            right = Math.max(right, xs[i]);
            top = Math.min(top, ys[i]);
            bottom = Math.max(bottom, ys[i]);
        }
    }
}

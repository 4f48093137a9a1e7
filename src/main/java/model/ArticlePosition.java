package model;

/** One outline polygon of an article. */
public class ArticlePosition {
    public float[] xs;
    public float[] ys;
    public String articleId;

    public ArticlePosition(float[] xs, float[] ys, String articleId) {
        this.xs = xs;
        this.ys = ys;
        this.articleId = articleId;
    }
}

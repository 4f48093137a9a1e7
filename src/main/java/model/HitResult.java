package model;

import android.graphics.RectF;

/**
 * Result of a hit test or layout on a page: type 0 none, 1 miss, 2 article hit, 3 selected article;
 * rect is the article's box in page pixels, detail its box on screen.
 */
public class HitResult {
    public int type;
    public boolean found;
    public boolean onSecondPage;
    public String articleId;
    public int pageIndex;
    public RectF rect;
    public RectF detail;
}

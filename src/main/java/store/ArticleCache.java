package store;

import model.ViewerInfo;

/** The edition's article list once loaded, and whether the last article-list and revision loads failed. */
public final class ArticleCache {
    public static ViewerInfo articles;
    public static final ArticleCache instance = new ArticleCache();

    public boolean articleFailed;
    public boolean revisionFailed;
    public String tag;
}

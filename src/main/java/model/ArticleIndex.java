package model;

import java.util.ArrayList;

/** One edition as read from its edition XML (EditionXmlHandler). */
public class ArticleIndex {
    public String name;
    public boolean rightToLeft;
    public boolean pageShift;
    public float pageWidth;
    public float pageHeight;
    public String revision;
    public ArrayList<ArticleRef> pages = new ArrayList<>();

    /** One page entry of the edition. */
    public class ArticleRef {
        public String id;
        public String xmlLocation;
        public int pageNumber;
        public String thumbnailUrl;
        public String section;
        /** Marked as the current page in the page lists. */
        public boolean selected;
    }
}

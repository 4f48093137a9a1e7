package model;

import java.util.ArrayList;

/** One page as read from its page XML (PagesXmlHandler). */
public class PageInfo2 {
    public String id;
    public String directory;
    public String fileType;
    public int basePixelWidth;
    public int basePixelHeight;
    public ArrayList<PageGroup> groups = new ArrayList<>();
    /** The page's article outlines, once loaded. */
    public ArticleList articles;

    /** One RichMedia block of the page. */
    public static class PageGroup {
        public ArrayList<PictureRef> pictures = new ArrayList<>();
        public ArrayList<UrlRef> urls = new ArrayList<>();
        public ArrayList<ThumbRef> thumbs = new ArrayList<>();
        public MovieRef movie = new MovieRef();
        /** Bounds from the x and y attributes, and whether the media opens full screen. */
        public float xMin;
        public float xMax;
        public float yMin;
        public float yMax;
        public boolean fullscreen;

        public static class PictureRef {
            public String fileUrl;
            public String urlLink;
            public String movLink;
        }

        public static class UrlRef {
            public String fileUrl;
            public boolean external;
        }

        public static class ThumbRef {
            public String pictureUrl;
            public int pictureNum;
        }

        public static class MovieRef {
            public String fileUrl;
            public boolean auto;
        }
    }
}

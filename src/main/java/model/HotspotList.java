package model;

import java.util.ArrayList;

/** Rich-media hotspots and inserted pages of an edition (RichMediaXmlHandler). */
public class HotspotList {
    public ArrayList<PageItem> items = new ArrayList<>();
    public ArrayList<InsertPageRef> insertPages = new ArrayList<>();

    /** The page inserted at location index, or null. */
    public InsertPageRef getInsertPage(int index) {
        for (InsertPageRef ref : insertPages) {
            if (ref.location == index) return ref;
        }
        return null;
    }

    public static class PageItem {
        public int pageNumber;
        public float xMin;
        public float xMax;
        public float yMin;
        public float yMax;
        public String lineColor;
        public String fillColor;
        public String blink;
        public String dialogMsg;
        public RichMediaUrl url;

        /** A hotspot is drawn and tapped only when it has a link. */
        public boolean isEnabled() {
            return url != null;
        }

        public static class RichMediaUrl {
            public String type;
            public boolean external;
            public String url;
        }
    }

    public static class InsertPageRef {
        public String type;
        public int location;
        public String url;
    }
}

package model;

/** A screen to return to: its activity class and the edition, page and article it showed. */
public final class ViewerPage {
    public Class<?> activityClass;
    public String magazineId;
    public String pageId;
    public String articleId;

    public ViewerPage() {
    }

    public ViewerPage(Class<?> activityClass, String magazineId, String pageId) {
        this.activityClass = activityClass;
        this.magazineId = magazineId;
        this.pageId = pageId;
    }
}

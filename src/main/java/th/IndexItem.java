package th;

/** One row of the article index: its number (null for a message row) and title. */
public final class IndexItem {
    public final String number;
    public final String title;

    public IndexItem(String number, String title) {
        this.number = number;
        this.title = title;
    }
}

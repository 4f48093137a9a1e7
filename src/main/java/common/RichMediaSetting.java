package common;

/**
 * Look of the rich-media hotspots of one media type (key null: the default): frame colour, fill alpha
 * (0-1), frame width and the number of blinks. The host gives the alpha; the rest start at the viewer's
 * own defaults (DisplayUtils).
 */
public class RichMediaSetting {
    public String frameColor = "#4682B4";
    public float alpha;
    public float strokeWidth = 10;
    public int blinkCount = 2;

    public RichMediaSetting(float alpha) {
        this.alpha = alpha;
    }
}

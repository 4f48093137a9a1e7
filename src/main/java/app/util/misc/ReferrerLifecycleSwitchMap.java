/*
 * Holds two identical tables indexed by TrackingEvent.Type ordinal. REFERRER maps to 1, LIFECYCLE
 * maps to 2, and every other type stays 0, so a switch can branch on fixed case numbers whatever
 * order the enum constants are in.
 */
package app.util.misc;

/**
 * Maps {@link TrackingEvent.Type} ordinals to switch case indices.
 */
public final class ReferrerLifecycleSwitchMap {
    public static final int[] typeSwitchMap = new int[TrackingEvent.Type.values().length];
    public static final int[] typeSwitchMapCopy;

    static {
        TrackingEvent.Type referrer = TrackingEvent.Type.REFERRER;
        typeSwitchMap[referrer.ordinal()] = 1;
        TrackingEvent.Type lifecycle = TrackingEvent.Type.LIFECYCLE;
        typeSwitchMap[lifecycle.ordinal()] = 2;
        typeSwitchMapCopy = new int[TrackingEvent.Type.values().length];
        typeSwitchMapCopy[referrer.ordinal()] = 1;
        typeSwitchMapCopy[lifecycle.ordinal()] = 2;
    }
}

/*
 * Does nothing; used as the dialog callback when an error dialog needs no follow-up action.
 */
package app.viewer3;

public final class EmptyRunnable implements Runnable {
    @Override
    public void run() {}
}

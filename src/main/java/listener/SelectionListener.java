package listener;

/** Receives the thumbnail strip's selection; the viewer fragment is the one listener. */
public interface SelectionListener {
}

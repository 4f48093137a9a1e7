package listener;

/** Marks a view that an edition load callback fills (the thumbnail strip). */
public interface ListViewHolder {
}

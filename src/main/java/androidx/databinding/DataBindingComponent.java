package androidx.databinding;

/** What the data-binding compiler generates for an app without binding adapters: an empty interface. */
public interface DataBindingComponent {
}

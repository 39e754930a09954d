package androidx.databinding;

/** Replacement for the data-binding component type (not served): the type a mapper is handed. */
public interface DataBindingComponent {
}

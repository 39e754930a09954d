package androidx.databinding;

/** Replacement for the data-binding runtime's binding base (not served): the type a mapper returns. */
public abstract class ViewDataBinding {
}

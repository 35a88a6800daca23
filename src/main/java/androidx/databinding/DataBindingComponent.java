package androidx.databinding;

/**
 * What the data-binding compiler generates for an app whose layouts use no instance binding
 * adapters: an empty component, passed through the bindings and DataBindingUtil.
 */
public interface DataBindingComponent {
}

// Stand-in for androidx.databinding:databinding-runtime (not served): DataBindingComponent.
package androidx.databinding;

/** Supplies instance binding adapters to bindings; this project's layouts use none. */
public interface DataBindingComponent {
}

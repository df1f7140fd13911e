// Stand-in for the data-binding runtime library: the component that generated bindings receive.
package android.databinding;

/** Holds instance binding adapters; this app's adapters are all static, so it declares none. */
public interface DataBindingComponent {
}

// Stands in for androidx.databinding.DataBindingComponent (the data-binding runtime, not served by
// any registry). The data-binding compiler fills it with getters for instance binding adapters;
// this app has none, so it stays empty.
package androidx.databinding;

public interface DataBindingComponent {
}

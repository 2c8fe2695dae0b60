// Stands in for androidx.databinding.DataBinderMapper (the data-binding runtime, not served by any
// registry): turns a layout id and its inflated root into the layout's generated binding.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /**
     * Returns the binding for the view inflated from layoutId, or null when layoutId is no
     * data-binding layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}

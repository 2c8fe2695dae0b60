// Stands in for androidx.viewbinding.ViewBinding (androidx.viewbinding:viewbinding, not served by
// any registry): the interface every generated view binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /**
     * Returns the outermost view of the bound layout (for a merge layout, the parent it was bound
     * to).
     */
    @NonNull
    View getRoot();
}

// Stands in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
// generates into the app: the table from this app's data-binding layouts to their binding classes.
package androidx.databinding;

import android.view.View;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.databinding.ActivityBaseBindingImpl;
import com.torletro.powerplayer.databinding.ActivityContentSourceBindingImpl;
import com.torletro.powerplayer.databinding.ActivityMainBindingImpl;
import com.torletro.powerplayer.databinding.FragmentContinueMovieBindingImpl;
import com.torletro.powerplayer.databinding.FragmentMovieBindingImpl;

class DataBinderMapperImpl extends DataBinderMapper {

    /** Returns the binding of layoutId's root view, or null for a layout without data binding. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_base) {
            checkRootTag(view, "activity_base");
            return new ActivityBaseBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_content_source) {
            checkRootTag(view, "activity_content_source");
            return new ActivityContentSourceBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_main) {
            checkRootTag(view, "activity_main");
            return new ActivityMainBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_continue_movie) {
            checkRootTag(view, "fragment_continue_movie");
            return new FragmentContinueMovieBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_movie) {
            checkRootTag(view, "fragment_movie");
            return new FragmentMovieBindingImpl(component, view);
        }
        return null;
    }

    /** The processed layout tags its root layout/name_0; any other root is not that layout. */
    private static void checkRootTag(View view, String layoutName) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException(
                    "The tag for " + layoutName + " is invalid. Received: " + tag);
        }
    }
}

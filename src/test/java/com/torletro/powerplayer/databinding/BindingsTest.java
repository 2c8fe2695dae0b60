/*
 * Finds every generated *Binding class in the folder that holds ActivityMainBinding, inflates each
 * by reflection with the app theme, and checks every public view field against the view whose
 * resource id it names. Bindings with a three-argument inflate are inflated unattached and use
 * their own root; those with only a two-argument inflate are <merge> layouts, bound to the parent.
 * Data bindings must also be their generated Impl class and leave no tag on the root. checkFields
 * recurses into included bindings and compares each field with findViewById, using the R.id value
 * looked up by name.
 */
package com.torletro.powerplayer.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.torletro.powerplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsTest {

    /** The app theme, as the activities that inflate these layouts have it. */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Default_Theme_App);
    /**
     * Built from the themed context, so every view inflated in the test sees the app theme.
     */
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void everyKeptBindingInflatesItsLayoutWithEachFieldTheViewOfItsId() throws Exception {
        // The folder is found from one known class file, which works only while classes sit on
        // disk; a jar URI would fail in the File constructor.
        File dir = new File(getClass().getClassLoader()
                .getResource("com/torletro/powerplayer/databinding/ActivityMainBinding.class").toURI())
                .getParentFile();
        String[] names = dir.list((d, name) -> name.endsWith("Binding.class"));
        // Sorted so that classes are checked, and failures reported, in a stable order.
        Arrays.sort(names);
        // 77 view bindings and 5 data bindings stay in the build.
        assertEquals(82, names.length);
        for (String name : names) {
            Class<?> cls = Class.forName(getClass().getPackage().getName() + "."
                    + name.substring(0, name.length() - ".class".length()));
            FrameLayout parent = new FrameLayout(context);
            Object binding;
            View root;
            try {
                // A missing three-argument inflate marks a merge layout, which the catch handles.
                Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                binding = inflate.invoke(null, inflater, parent, false);
                root = ((ViewBinding) binding).getRoot();
            } catch (NoSuchMethodException e) {
                // A <merge> layout inflates into its parent and binds the parent.
                binding = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                        .invoke(null, inflater, parent);
                root = parent;
                assertSame(cls.getSimpleName(), root, ((ViewBinding) binding).getRoot());
            }
            if (binding instanceof ViewDataBinding) {
                // The instance must be the class of the same name with Impl appended.
                assertEquals(cls.getName() + "Impl", binding.getClass().getName());
                assertNull(cls.getSimpleName() + " root tag", root.getTag());
            }
            checkFields(binding, root);
        }
    }

    /**
     * Checks that each public view field is the view of the layout whose id, camel-cased, is the
     * field's name, and that the committed R.id value finds that view; included bindings are
     * checked the same way within their own root.
     */
    private static void checkFields(Object binding, View root) throws Exception {
        for (Field field : binding.getClass().getFields()) {
            // Static fields such as constants are not views of the layout.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String where = binding.getClass().getSimpleName() + "." + field.getName();
            Object value = field.get(binding);
            assertNotNull(where, value);
            // An included layout's field holds a binding, and that binding's root is the view
            // carrying the include's id.
            View view = value instanceof ViewBinding ? ((ViewBinding) value).getRoot() : (View) value;
            assertNotEquals(where + " has no id", View.NO_ID, view.getId());
            // The entry name is the id without its package: main_list_view, which camelCase turns
            // into mainListView.
            String idName = root.getResources().getResourceEntryName(view.getId());
            assertEquals(where + " id", field.getName(), camelCase(idName));
            // Platform ids such as android:id/list are looked up in android.R.id; all others are
            // looked up in the app's R.id.
            Class<?> ids = "android".equals(root.getResources().getResourcePackageName(view.getId()))
                    ? android.R.id.class : R.id.class;
            assertSame(where + " is the view with R.id." + idName, view,
                    root.findViewById(ids.getField(idName).getInt(null)));
            if (value instanceof ViewBinding) {
                checkFields(value, view);
            }
        }
    }

    /**
     * Splits on underscores and upper-cases the first letter of each part after the first:
     * nav_view gives navView. An empty part, as from a double underscore, makes charAt(0) throw.
     */
    private static String camelCase(String idName) {
        String[] parts = idName.split("_");
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            sb.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
        }
        return sb.toString();
    }
}

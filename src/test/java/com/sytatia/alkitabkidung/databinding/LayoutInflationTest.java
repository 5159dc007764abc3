/*
 * Goes through every layout file in the source tree and maps each file name to a binding class
 * name in this test's package. When that class exists, the layout is inflated through its static
 * inflate; otherwise it is inflated by its R.layout id. Failures are collected rather than thrown,
 * so one run reports every broken layout, and the test also requires at least 100 inflations
 * through bindings.
 */
package com.sytatia.alkitabkidung.databinding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sytatia.alkitabkidung.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every app layout inflates under the app theme; where a binding class exists, it is inflated
 * through it, so each id the binding looks up is there with its type.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        // The app theme supplies the attributes the layouts refer to; without it, theme attributes
        // would not resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AlkitabKidung);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int bound = 0;
        // The path is relative to the working directory. If the directory is missing, listFiles
        // returns null and requireNonNull throws.
        for (File file : Objects.requireNonNull(new File("src/main/res/layout").listFiles())) {
            String name = file.getName().replace(".xml", "");
            // For example, "activity_home.xml" becomes "ActivityHome", and with "Binding" added
            // below the class looked up is ActivityHomeBinding.
            StringBuilder binding = new StringBuilder(getClass().getPackage().getName()).append('.');
            // A name with an empty segment, such as a double underscore, makes charAt throw here,
            // outside the try, and that ends the test.
            for (String part : name.split("_")) {
                binding.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            try {
                Class<?> type;
                try {
                    type = Class.forName(binding.append("Binding").toString());
                } catch (ClassNotFoundException e) {
                    type = null;
                }
                if (type != null) {
                    // The method is called reflectively, so an inflation error arrives wrapped in
                    // InvocationTargetException; the catch below unwraps it with getCause.
                    type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                    bound++;
                } else {
                    int id = R.layout.class.getField(name).getInt(null);
                    // A parent with attach false lets the root's layout params resolve without
                    // adding the view anywhere.
                    inflater.inflate(id, new FrameLayout(context), false);
                }
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(name + ": " + cause);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Fails if the name mapping found too few binding classes, since each miss falls back to
        // plain inflation and would pass unnoticed.
        assertTrue(bound >= 100);
    }
}

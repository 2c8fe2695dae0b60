/*
 * Reads the R.java that aapt wrote under target, splits it with a regex into its nested resource
 * classes, and compares each int id there to the same field of the committed R class by
 * reflection. Styleable and anim classes, classes missing from the committed R and fields missing
 * from a class are skipped. More than 300 ids must be compared, so a parse that finds nothing
 * cannot pass.
 */
package com.torletro.powerplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every resource that aapt's table and the committed R.java both name has the committed id. */
public class ResourceIdsTest {
    @Test
    public void committedIdsMatchTheResourceTable() throws Exception {
        String table = new String(Files.readAllBytes(Paths.get("target/aapt-app-r/R.java")), "UTF-8");
        // The closing brace is found by its newline and four-space indent; the lazy, DOTALL body
        // stops at the first such brace.
        Matcher type = Pattern.compile("static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(table);
        int compared = 0;
        while (type.find()) {
            if (type.group(1).equals("styleable") || type.group(1).equals("anim")) {
                continue;
            }
            Class<?> committed;
            try {
                committed = Class.forName("com.torletro.powerplayer.R$" + type.group(1));
            } catch (ClassNotFoundException e) {
                continue;
            }
            Matcher entry = Pattern.compile("int (\\w+)=(0x\\w+);").matcher(type.group(2));
            while (entry.find()) {
                Field field;
                try {
                    field = committed.getField(entry.group(1));
                } catch (NoSuchFieldException e) {
                    continue;
                }
                // Long.decode accepts hex values above 0x7fffffff that Integer.decode rejects; the
                // cast keeps the low 32 bits, which is how the int field holds them.
                assertEquals(type.group(1) + "." + entry.group(1), (int) Long.decode(entry.group(2)).longValue(), field.getInt(null));
                compared++;
            }
        }
        assertTrue(compared > 300);
    }
}

/*
 * Runs under Robolectric and walks every nested class of R. For each public field it reads the
 * static int id, then checks that the app's resources name that id with the nested class as its
 * type and the field name as its entry.
 */
package com.lantatra.learnanimal;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void everyEntryNamesItsOwnResource() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int entries = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                entries++;
            }
        }
        // Total of fields across all nested R classes, so adding or removing any resource, in any
        // type, changes this count and fails the test.
        assertEquals(343, entries);
    }
}

/*
 * Pins the values of generated resource tables by reflection, so a change in resource ids fails
 * the build. assertContiguous sorts the static fields by name and expects field i to hold first +
 * i. For example, with 2131427328 and a count of 4, the interpolator fields in name order must
 * hold 2131427328 to 2131427331.
 */
package com.evvemex.camera1;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import org.junit.Test;

public class ResourceTablesTest {

    /** The handles run without gaps in name (character code) order from the first one. */
    private static void assertContiguous(Class<?> table, int first, int count) throws Exception {
        Field[] fields = Arrays.stream(table.getDeclaredFields())
                .filter(f -> Modifier.isStatic(f.getModifiers()))
                .sorted(Comparator.comparing(Field::getName))
                .toArray(Field[]::new);
        assertEquals(count, fields.length);
        for (int i = 0; i < fields.length; i++) {
            // The field name is the message, so a failure names the entry that moved.
            assertEquals(fields[i].getName(), first + i, fields[i].getInt(null));
        }
    }

    @Test
    public void tablesKeepTheirValues() throws Exception {
        assertContiguous(R$dimen.class, 2131165184, 252);
        assertContiguous(R$integer.class, 2131361792, 18);
        assertContiguous(R$interpolator.class, 2131427328, 4);
        assertEquals(2131230811, com.test.rommatch.R$drawable.ad_bg_install);
    }
}

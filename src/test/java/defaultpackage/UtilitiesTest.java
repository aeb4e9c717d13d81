/*
 * Plain JUnit tests for small helpers: a chunked character buffer, an OptionalValue container, a
 * Releasable guard, and an ItemList that filters and clones its items.
 */
package defaultpackage;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void chunkedBufferWritesAcrossBufferBoundaries() throws Exception {
        ChunkedStringBuffer buffer = new ChunkedStringBuffer();
        buffer.append("abcde");
        // append returns the total length held so far: 5 + 4 = 9.
        assertEquals(9, buffer.append("fghi"));
        StringWriter out = new StringWriter();
        // The 4-char scratch array is smaller than the 9 chars held, so writeTo must fill it more
        // than once and still keep the order.
        buffer.writeTo(out, new char[4]);
        assertEquals("abcdefghi", out.toString());
        buffer.clear();
        assertEquals(0, buffer.getLength());
        assertFalse(buffer.iterator().hasNext());
    }

    @Test
    public void optionalValueEmptiesAreEqualAndOfRejectsNull() {
        // An empty value made by the constructor equals empty(), so emptiness is compared by
        // value.
        assertEquals(OptionalValue.empty(), new OptionalValue<String>());
        assertEquals(OptionalValue.of("a"), OptionalValue.of("a"));
        assertNotEquals(OptionalValue.of("a"), OptionalValue.empty());
        assertEquals("b", OptionalValue.<String>empty().orElse("b"));
        assertEquals("a", OptionalValue.of("a").orElse("b"));
        try {
            OptionalValue.of(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void releasableThrowsOnlyAfterSetReleased() {
        // release may be called any number of times while the released flag is off; only after
        // setReleased(true) does it throw IllegalStateException.
        Releasable releasable = Releasable.create();
        releasable.release();
        releasable.release();
        releasable.setReleased(true);
        try {
            releasable.release();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void itemListDropsNullsAndClones() {
        Item a = new Item();
        Item b = new Item();
        ItemList list = new ItemList();
        // With no items ever set, copyItems gives null rather than an empty list.
        assertNull(list.copyItems());
        list.setItems(new ArrayList<>(Arrays.asList(a, null, b)));
        List<Item> copy = list.copyItems();
        // The null entry is dropped, and each remaining item is a new object, distinct both from
        // the original and from the stored entry.
        assertEquals(2, copy.size());
        assertNotSame(a, copy.get(0));
        assertNotSame(list.items.get(0), copy.get(0));
        // setItems(null) leaves the stored items alone. The stored list already had the null
        // filtered out: three entries in, two kept.
        list.setItems(null);
        assertEquals(2, list.items.size());
    }
}

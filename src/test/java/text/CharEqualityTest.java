/*
 * Tests of CharEquality.charsEqual, whose third argument makes the comparison ignore case.
 */
package text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharEqualityTest {

    @Test
    public void sameCharsAreEqualWhateverTheCaseRule() {
        assertTrue(CharEquality.charsEqual('a', 'a', false));
        assertTrue(CharEquality.charsEqual('7', '7', true));
    }

    @Test
    public void caseOnlyCountsWhenNoCaseIsAsked() {
        assertFalse(CharEquality.charsEqual('a', 'A', false));
        // Case is ignored only when the flag is true; this covers Cyrillic letters too.
        assertTrue(CharEquality.charsEqual('a', 'A', true));
        assertTrue(CharEquality.charsEqual('Ж', 'ж', true));
        // dotless ı and i share the upper case I
        assertTrue(CharEquality.charsEqual('ı', 'i', true));
        // Different letters stay unequal even when case is ignored.
        assertFalse(CharEquality.charsEqual('a', 'b', true));
    }
}

/*
 * Checks that a thrown MoodleCategoryException gives back its constructor text through getFehler.
 */
package daten.moodle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class MoodleCategoryExceptionTest {
    @Test
    void carriesItsText() {
        MoodleCategoryException e = assertThrows(MoodleCategoryException.class, () -> {
            throw new MoodleCategoryException("Kategorie fehlt");
        });
        assertEquals("Kategorie fehlt", e.getFehler());
    }
}

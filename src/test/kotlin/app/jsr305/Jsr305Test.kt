/*
 * Checks the flag strings Jsr305FlagsLambda builds from a Jsr305Settings, when such settings count
 * as allIgnored, and that TripleKey instances equal one another and nothing else.
 */
package app.jsr305

import app.compare.TripleKey
import app.name.FqName
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class Jsr305Test {
    @Test
    fun flagsListGlobalThenMigrationThenEachAnnotation() {
        val settings = Jsr305Settings(
            Jsr305Level.STRICT,
            Jsr305Level.WARN,
            linkedMapOf(FqName("a.Nullable") to Jsr305Level.IGNORE, FqName("b.NonNull") to Jsr305Level.STRICT)
        )
        // The global level comes first, then the migration level, then each override in the
        // linkedMapOf's insertion order.
        assertArrayEquals(
            arrayOf("strict", "under-migration:warn", "@a.Nullable:ignore", "@b.NonNull:strict"),
            Jsr305FlagsLambda(settings).invoke()
        )
        // A null migration level adds no flag.
        assertArrayEquals(arrayOf("warn"), Jsr305FlagsLambda(Jsr305Settings(Jsr305Level.WARN, null)).invoke())
    }

    @Test
    fun allIgnoredNeedsBothLevelsIgnored() {
        val overrides = mapOf(FqName("a.Nullable") to Jsr305Level.STRICT)
        // A STRICT override is expected not to stop allIgnored, while a null migration level does.
        assertTrue(Jsr305Settings(Jsr305Level.IGNORE, Jsr305Level.IGNORE, overrides).allIgnored)
        assertFalse(Jsr305Settings(Jsr305Level.IGNORE, null).allIgnored)
    }

    @Test
    fun tripleKeysAreAllEqualButNeverToOtherTypes() {
        assertEquals(TripleKey(), TripleKey())
        assertNotEquals(TripleKey(), null)
        assertNotEquals(TripleKey(), "key")
        assertEquals(1, hashSetOf(TripleKey(), TripleKey()).size)
    }
}

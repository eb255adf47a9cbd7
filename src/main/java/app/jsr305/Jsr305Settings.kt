/*
 * Holds the global, migration and per-annotation Jsr305 levels. allIgnored is true only when both
 * the global and the migration level equal IGNORE, so a null migration level makes it false.
 */
package app.jsr305

import app.name.FqName

data class Jsr305Settings(
    val globalLevel: Jsr305Level,
    val migrationLevel: Jsr305Level?,
    val userDefinedLevelForSpecificAnnotation: Map<FqName, Jsr305Level> = emptyMap()
) {
    val allIgnored: Boolean =
        globalLevel == Jsr305Level.IGNORE &&
                migrationLevel == Jsr305Level.IGNORE

    init {
        // The lazy description is created but not stored.
        lazy(Jsr305FlagsLambda(this))
    }
}

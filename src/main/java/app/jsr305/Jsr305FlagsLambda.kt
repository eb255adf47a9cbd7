/*
 * Builds the array of flag strings for a Jsr305Settings: the global level's description first,
 * then an optional under-migration entry, then one "@name:level" entry for each annotation
 * override.
 */
package app.jsr305

class Jsr305FlagsLambda(private val settings: Jsr305Settings) : Function0<Array<String?>> {
    override fun invoke(): Array<String?> {
        val result = buildList {
            add(settings.globalLevel.description)
            settings.migrationLevel?.let { add("under-migration:${it.description}") }
            settings.userDefinedLevelForSpecificAnnotation.forEach { (fqName, state) ->
                add("@$fqName:${state.description}")
            }
        }
        return result.toTypedArray()
    }
}

package app.name

/** A fully qualified annotation name, as a map key and in the "@name:level" flag strings. */
data class FqName(private val name: String) {
    override fun toString(): String = name
}

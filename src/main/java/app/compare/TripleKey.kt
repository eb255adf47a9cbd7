package app.compare

class TripleKey {
    // Every instance equals every other instance.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and any other type fall here, never equal.
        if (other !is TripleKey) return false
        return true
    }

    // Equal instances hash alike, so every instance has the same hash.
    override fun hashCode(): Int {
        return 0
    }
}

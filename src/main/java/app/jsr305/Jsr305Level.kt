package app.jsr305

/** How JSR-305 nullability annotations are reported; the flag strings are built from [description]. */
enum class Jsr305Level(val description: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict")
}

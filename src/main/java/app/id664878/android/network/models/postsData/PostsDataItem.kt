package app.id664878.android.network.models.postsData

/** A blog post as the WordPress REST API sends it, with its embedded authors and terms. */
data class PostsDataItem(
    val id: Int?,
    val date: String?,
    val link: String?,
    val sticky: Boolean?,
    val title: Rendered?,
    val content: Content?,
    val excerpt: Rendered?,
    val featuredImageSource: String?,
    val source_url: String?,
    val _embedded: Embedded?
) {
    data class Rendered(val rendered: String?)

    data class Content(val rendered: String)

    data class Embedded(val author: List<Author>?, val wp_term: List<List<WpTerm>>?)

    data class Author(val name: String?)

    data class WpTerm(val id: Int, val name: String?, val taxonomy: String?)
}

package app.custompost

import app.model.PostContent
import java.io.Serializable

/**
 * Holds the serializable state of a post list item.
 */
class PostComposeState : Serializable {
    var postId: String? = null
    var title: String? = null
    var slug: String? = null
    var thumbnail: String? = null
    var published: Boolean = false
    var commentsEnabled: Boolean = true
    var author: String? = null
    var excerpt: String? = null
    var content: String? = null
    var likesEnabled: Boolean = true
    var sharesEnabled: Boolean = true
    var bookmarkEnabled: Boolean = true
    var summary: String? = null
    var submitted: Boolean = false
    var composing: Boolean = false
    var hidden: Boolean = false

    /**
     * Only ever sets true; nothing here clears it, though submitted stays a public var.
     */
    fun markSubmitted() {
        submitted = true
    }

    var hint: String = ""
    var label: String? = ""
    var buttonText: String = ""
    var headerText: String = ""
    var footerText: String? = ""
    var subtitle: String = ""
    var resolvedTitle: String? = null
    var draft: String? = null

    var columns: Int = 0
    var padding: Int = 0
    var height: Int = 0
    var gridSpacing: Int = 0
    var layoutType: Int = 0
    var itemCount: Int = 0
    /**
     * Defaults to -1, below any valid index, while the other counters start at 0.
     */
    var selectedIndex: Int = -1
    var cornerStyle: String? = "soft_corner"
    var aspectRatio: String? = "1:1"
    /**
     * The reference is fixed, but the list itself stays mutable.
     */
    val tags: ArrayList<String> = arrayListOf()
    var visible: Boolean = false
    var footer: String? = null
    var headerTitle: String = ""
    var hasMore: Boolean = false
    var showHeader: Boolean = false
    var showImage: Boolean = true
    var showAuthor: Boolean = false
    var showDate: Boolean = false
    var showCategories: Boolean = false
    var colorHex: String = ""
    var iconUrl: String = ""
    var imageAlign: String = ""

    /**
     * Serializing this state needs PostContent to be Serializable, or writing it fails.
     */
    var attachments: ArrayList<PostContent>? = null

    var mediaItems: ArrayList<PostContent>? = null
    var selectedIds: List<Int>? = null

    /** Stock quantity: -1 when the store doesn't count it, 0 when out of stock. */
    var count: Int = 0
    var ratingCount: Int = 0
    /** Whether the product opens in the store's web view. */
    var ready: Boolean = false
    var discountPercent: String = ""
    /** Whether the product is in stock. */
    var loading: Boolean = false
    /** Whether the rating count is shown. */
    var expanded: Boolean = false
    var currencySymbol: String = ""
    /** The product page's image on show. */
    var serverVersion: Int = 0
}

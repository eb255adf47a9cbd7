package app.model

import java.io.Serializable

/** A post's term (a tag or category): its id and name. */
class PostContent : Serializable {
    var id: String = ""
    var name: String? = null
}

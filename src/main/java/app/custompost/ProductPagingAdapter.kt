package app.custompost

/**
 * The constructor is protected, so only subclasses create instances; null goes to the superclass.
 */
internal class ProductPagingAdapter protected constructor() : n4.e2_2<PostComposeState, Any>(null)

package cartorders

/**
 * Translation callback for the product name: shows the ready translation
 * in the name text view.
 */
class CartTranslationBinder(private val holder: CartAdapter.CartViewHolder) : (String) -> Unit {
    override fun invoke(translation: String) {
        // Overwrites the raw name that was set during binding.
        holder.nameText.text = translation
    }
}

package cartorders

/** Shows the given text as the product name. */
class CartNameBinder(private val holder: CartAdapter.CartViewHolder) :
    (String) -> Unit {
    override fun invoke(text: String) {
        // Replaces whatever name text the row currently shows.
        holder.nameText.text = text
    }
}

package cartorders

/** Shows the given text as the row's variations. */
class VariationsTextBinder(private val holder: CartAdapter.CartViewHolder) : (String) -> Unit {
    override fun invoke(text: String) {
        holder.variationsText.text = text
    }
}

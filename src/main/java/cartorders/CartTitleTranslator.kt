package cartorders

import app.id664878.android.network.models.cart.CartProductItem

import app.util.EffectHelper

/**
 * Receives the language identification result for a cart item's name. When
 * the result's flag is set, the name is translated from the identified
 * language and the translation is shown in the name text view.
 */
 class CartTitleTranslator(private val item: CartProductItem,
                           private val holder: CartAdapter.CartViewHolder
):
    (Pair<*, *>) -> Unit {

    override fun invoke(result: Pair<*, *>) {
        // first must be a Boolean and second a String, otherwise the casts throw; a false flag
        // leaves the name untranslated.
        if (result.first as Boolean) EffectHelper.translate(item.name, result.second as String, CartTranslationBinder(holder))
    }
}

/*
 * Draws one related product's card from a PostComposeState and takes its colours, text styles and
 * texts from RelatedProductsAdapter's static helpers. A tap on the card calls
 * actions.onProductSelected. The + label counts a local quantity up from item.height and reports
 * each new value through actions.onQuantityChanged. It then writes the value back into
 * item.height, so a card built again for that item starts from that count.
 */
package app.custompost

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import theme.ThemeColors

/** One related product's card, from [adapter]'s colours, styles and texts; its + reaches the adapter's actions. */
class ProductCardContent(private val item: PostComposeState, private val adapter: RelatedProductsAdapter) {
    @Composable
    fun Render() {
        val styles = RelatedProductsAdapter.getTextStyles(adapter)
        // Seeded from item.height and remembered per item, so a different item starts from its own
        // count.
        val quantity = remember(item) { mutableStateOf(item.height) }
        Column(
            Modifier.fillMaxWidth().padding(8.dp)
                .background(Color(RelatedProductsAdapter.getBackgroundColor(adapter)), RoundedCornerShape(10.dp))
                .border(1.dp, Color(RelatedProductsAdapter.getBorderColor(adapter)), RoundedCornerShape(10.dp))
                .clickable { adapter.actions.onProductSelected(item) }
                .padding(8.dp)
        ) {
            Image(
                painter = rememberAsyncImagePainter(item.slug, placeholder = painterResource(ThemeColors.placeholderDrawable())),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().height(96.dp),
                contentScale = ContentScale.Crop
            )
            Text(item.postId.orEmpty(), color = Color(RelatedProductsAdapter.getTitleColor(adapter)), style = styles.h3)
            val rating = RelatedProductsAdapter.buildRatingText(item, adapter)
            // The rating number and the text part are joined and trimmed, so an empty second part
            // leaves no trailing space, for example "4.5".
            Text("${RelatedProductsAdapter.parseRating(item, adapter)} ${rating.second}".trim(),
                color = Color(RelatedProductsAdapter.getHighlightColor(adapter)), style = styles.h4)
            val prices = RelatedProductsAdapter.buildPriceText(item, adapter)
            Row {
                // A non-empty second price marks a sale. It is shown first, with the first price
                // struck through after it, for example "8.00" then a struck "10.00". Otherwise
                // only the first price shows.
                if (prices.second.isNotEmpty()) {
                    Text(prices.second.trim(), style = styles.h5)
                    Text(prices.first.trim(), Modifier.padding(start = 4.dp), textDecoration = TextDecoration.LineThrough,
                        color = Color(RelatedProductsAdapter.getSecondaryColor(adapter)), style = styles.h2)
                } else Text(prices.first.trim(), style = styles.h5)
            }
            // An empty label hides the stock line. The colour is the first value of
            // buildStatusColors, which must be text that android.graphics.Color.parseColor
            // accepts, such as "#RRGGBB".
            val stockLabel = RelatedProductsAdapter.getStockLabel(item, adapter)
            if (stockLabel.isNotEmpty()) {
                Text(
                    stockLabel,
                    color = Color(android.graphics.Color.parseColor(RelatedProductsAdapter.buildStatusColors(item, adapter).first)),
                    style = styles.h2
                )
            }
            // discount.first is read as the badge background, second as its text colour and third
            // as its text. An empty first hides the badge.
            val discount = RelatedProductsAdapter.buildDiscountText(item, adapter)
            if (discount.first.isNotEmpty()) {
                val background =
                    ThemeColors.parseColor(ThemeColors.discountBackgroundColor, ThemeColors.discountBackgroundColor, discount.first)
                Text(
                    discount.third, Modifier.background(background).padding(2.dp),
                    color = ThemeColors.parseColor(ThemeColors.discountTextColor, ThemeColors.discountTextColor, discount.second),
                    style = styles.h2
                )
            }
            // The + shows only when isCartVisible is true. It reads "+" at 0 and, for example, "2
            // +" once the count is 2.
            if (RelatedProductsAdapter.isCartVisible(item, adapter)) {
                Text(if (quantity.value == 0) "+" else "${quantity.value} +",
                    Modifier.clickable {
                        // The state is raised first so the callback sees the new count, with no
                        // upper limit. For example, height 2 becomes 3 and onQuantityChanged
                        // receives 3, which item.height then keeps.
                        quantity.value = quantity.value + 1
                        adapter.actions.onQuantityChanged(item, quantity.value)
                        item.height = quantity.value
                    }.padding(8.dp),
                    color = Color(RelatedProductsAdapter.getAccentColor(adapter)), style = styles.h6)
            }
        }
    }

    companion object {
        @JvmStatic
        fun readBoolean(state: MutableState<Boolean>): Boolean = state.value
    }
}

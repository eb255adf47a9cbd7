/*
 * Draws one product card as a Compose layout and sends the user's taps back through
 * adapter.listener. The left column shows the first tag as an image or a placeholder, with an
 * optional heart overlay. The right column shows the title, rating, price and stock label, and a
 * discount badge and a cart stepper sit over the card. Colours, text styles and what each part
 * shows all come from static helpers on ComposePostListAdapter. Each click handler only asks the
 * listener to act, and only the cart handlers also write back to item.height.
 */
package app.custompost

import android.text.Html
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.id664878.android.R
import android.util.Log
import app.util.EffectHelper
import coil.compose.rememberAsyncImagePainter
import theme.ThemeColors

/**
 * Renders one product card for item. adapter supplies colours, text styles, cart rules and the click
 * and quantity listener.
 */
class ProductItemCard(private val item: PostComposeState, private val adapter: ComposePostListAdapter) {
    /**
     * Builds the whole card on each composition. The remembered states (cart quantity, wish-list
     * flag, heart icon and title) keep their values across recompositions while the card stays in
     * the composition, and every other value is read again from item and adapter.
     */
    @Composable
    fun RenderContent() {
        // Read here in composable scope, because the click lambdas below run outside composition
        // and cannot read a composition local themselves.
        val haptic = LocalHapticFeedback.current
        // aspectRatio is a "w:h" string. For example, "4:3" gives w = "4" and h = "3", so the
        // image ratio is 4f / 3f ≈ 1.33.
        val ratio = item.aspectRatio
        var w = "1"
        var h = "1"
        // A null or empty ratio keeps the square default of 1:1. A value with no colon, such as
        // "16", keeps h = "1" through getOrNull, which gives a ratio of 16.
        if (!ratio.isNullOrEmpty()) {
            val parts = ratio.split(":")
            w = parts[0]
            h = parts.getOrNull(1) ?: "1"
        }

        // The cart quantity shown by the stepper below. It is seeded from
        // item.height only on first composition, so a later change to item.height is not
        // picked up while this card stays composed.
        var cartQuantity = remember { mutableStateOf(item.height) }
        // Only the image box and the image use this radius. The outer card is always clipped to
        // 10.dp, so with 0f the image has square corners inside a rounded card.
        val borderRadius =  if (item.cornerStyle == "soft_corner") 10f else 0f
        // Modifier order matters here. The background comes before the padding, so it also fills
        // the 9.dp margin. The clip and click come after it, so only the inner rounded area is
        // clickable, and a tap there selects the product.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ComposePostListAdapter.getBackgroundColor(adapter))
                .padding(start = 9.dp, top = 0.dp, end = 9.dp, bottom = 9.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickable { adapter.listener.onProductSelected(item) }
        ) {
            // Lays the image column and the text column side by side, inside a 1.dp border with a
            // white fill that share the same 10.dp rounded shape.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(BorderStroke(1.dp, ComposePostListAdapter.getBorderColor(adapter)), RoundedCornerShape(10.dp))
                    .background(Color.White, RoundedCornerShape(10.dp))
            ) {
                Column {
                    // The fixed 134.dp width together with the image's aspect ratio decides the
                    // height. For example, a 4:3 ratio gives a height of about 100.5.dp.
                    Box(
                        modifier = Modifier
                            .width(134.dp)
                            .wrapContentHeight()
                            .background(ComposePostListAdapter.getImageBackgroundColor(adapter), RoundedCornerShape(borderRadius.dp))
                    ) {
                        // Only the first tag is loaded as the image, and any later tags are
                        // ignored. The theme placeholder shows while Coil loads it.
                        if (item.tags != null && item.tags.size > 0) {
                            val painter = rememberAsyncImagePainter(
                                item.tags[0],
                                placeholder = painterResource(ThemeColors.placeholderDrawable())
                            )
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                // Crop fills the ratio box and cuts off any overflow when
                                // item.showHeader is true. FillWidth scales the image to the box
                                // width instead.
                                Image(
                                    painter = painter,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .aspectRatio(w.toFloat() / h.toFloat())
                                        .clip(RoundedCornerShape(borderRadius.dp))
                                        .align(Alignment.CenterHorizontally),
                                    contentScale = if (item.showHeader) ContentScale.Crop else ContentScale.FillWidth
                                )
                            }

                            // Both states are remembered once from item.composing. The heart
                            // icon is then recomputed on each composition.
                            var isWishListed = remember { mutableStateOf(item.composing) }
                            // Only the initial value is remembered. The branch below sets
                            // heartIcon on every composition, so the icon always follows
                            // item.composing and isWishListed.
                            var heartIcon = remember { mutableStateOf(R.drawable.ic_heart) }
                            // Built and logged on every recomposition of this card, not only when
                            // the wish-list state changes.
                            val message = "data.isWishListed - " + item.composing +
                                    " && isWishListed.value - " + isWishListed.value
                            Log.i("Base Library", message)
                            // The icon is red only when item.composing and the local state are
                            // both true. Otherwise the plain heart is shown.
                            if(item.composing) {
                                if(isWishListed.value)
                                    heartIcon.value = R.drawable.ic_heart_red
                                else
                                    heartIcon.value = R.drawable.ic_heart
                            }
                            else
                                heartIcon.value = R.drawable.ic_heart
                            // The heart overlay is drawn only when item.hidden is true. It is
                            // pinned to the top end of the image box.
                            if(item.hidden) {
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .padding(6.dp)
                                        .clickable {
                                            // isWishListed is not changed here. The tap only calls
                                            // requestWishListChange with true when the item is not
                                            // wish-listed and false when it is, along with the
                                            // remembered state and item wrapped in
                                            // ComposingStateSetter or ExpandedToggle.
                                            if (!isWishListed.value) {
                                                // item.title!! throws if the id is null, so no callback
                                                // runs for an item without an id.
                                                adapter.listener.requestWishListChange(item.title!!, ComposingStateSetter(isWishListed, item), true)
                                            } else {
                                                adapter.listener.requestWishListChange(item.title!!, ExpandedToggle(isWishListed, item), false)
                                            }
                                        }
                                ) {
                                    // The icon has its own click handler with the same logic as
                                    // the Box. A tap on the 22.dp icon is handled here, and the
                                    // Box's handler only receives taps on its 6.dp padding around
                                    // the icon.
                                    Image(
                                        painter = painterResource(heartIcon.value),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(22.dp)
                                            .clickable {
                                                if (!isWishListed.value) {
                                                    adapter.listener.requestWishListChange(item.title!!, ComposingStateSetter(isWishListed, item), true)
                                                } else {
                                                    adapter.listener.requestWishListChange(item.title!!, ExpandedToggle(isWishListed, item), false)
                                                }
                                            }
                                    )
                                }
                            }
                        }
                        else {
                            // With no tags, the theme placeholder uses the same ratio, corner and
                            // scaling rules, so cards with and without images keep the same
                            // layout.
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = painterResource(ThemeColors.placeholderDrawable()),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .aspectRatio(w.toFloat() / h.toFloat())
                                        .clip(RoundedCornerShape(borderRadius.dp))
                                        .align(Alignment.CenterHorizontally),
                                    contentScale = if (item.showHeader) ContentScale.Crop else ContentScale.FillWidth
                                )
                            }
                        }
                    }
                }

                Column {
                    // Remembered once from postId. A later change to item.postId does not reset
                    // this initial value.
                    var title by remember {
                        // Tags are stripped to plain text, and a null title becomes "".
                        mutableStateOf(item.postId?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: "")
                    }
                    // The callback overwrites title. The text shows the stripped title until
                    // bindTranslation delivers a result, then shows that result.
                    EffectHelper.bindTranslation(item.postId?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: "") {
                        // Writing to the delegated state recomposes the Text below with the
                        // translated string.
                        title = it
                    }
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 10.dp, top = 13.dp, end = 30.dp, bottom = 0.dp),
                        color = ComposePostListAdapter.getTextColor(adapter),
                        style = ComposePostListAdapter.getTextStyles(adapter).titleStyle()
                    )

                    Row(modifier = Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)) {
                        // getRatingInfo returns a pair. Its first value decides whether the star
                        // icon is drawn, and its second value is the text shown after the numeric
                        // rating.
                        val ratingInfo = ComposePostListAdapter.getRatingInfo(item, adapter)
                        val rating = ComposePostListAdapter.getRating(item, adapter)
                        if (ratingInfo.first) {
                            Image(
                                painter = painterResource(R.drawable.ic_star),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(14.dp)
                                    .height(14.dp)
                            )
                        }
                        // The rating is always printed with toString, even when the star is
                        // hidden.
                        Text(
                            text = rating.toString(),
                            modifier = Modifier.padding(start = 3.3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                            color = ComposePostListAdapter.getRatingColor(adapter),
                            style = ComposePostListAdapter.getTextStyles(adapter).ratingStyle()
                        )
                        // Aligns this text to the baseline of the rating text before it, so the
                        // two sizes of text stay on one line.
                        Text(
                            text = ratingInfo.second,
                            modifier = Modifier
                                .padding(start = 6.7.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                .alignByBaseline(),
                            color = ComposePostListAdapter.getRatingColor(adapter),
                            style = ComposePostListAdapter.getTextStyles(adapter).ratingStyle()
                        )
                    }

                    Row(modifier = Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)) {
                        // priceInfo.first is always shown. priceInfo.second decides between the
                        // two layouts, so an empty second gives one plain price in the price
                        // colour.
                        val priceInfo = ComposePostListAdapter.getPriceInfo(item, adapter)
                        if (priceInfo.second.isNotEmpty()) {
                            // The second value replaces the first one, which is then shown struck through
                            Text(
                                text = priceInfo.second,
                                style = ComposePostListAdapter.getTextStyles(adapter).priceStyle()
                            )
                            Text(
                                text = priceInfo.first,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(start = 5.3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                color = ComposePostListAdapter.getStrikePriceColor(adapter),
                                textDecoration = TextDecoration.LineThrough,
                                style = ComposePostListAdapter.getTextStyles(adapter).smallStyle()
                            )
                        } else {
                            // Without a second value, the first price is shown alone in the normal
                            // price style and colour, without the line-through.
                            Text(
                                text = priceInfo.first,
                                color = ComposePostListAdapter.getPriceColor(adapter),
                                style = ComposePostListAdapter.getTextStyles(adapter).priceStyle()
                            )
                        }
                    }

                    // The label is shown only when non-empty. Its colour follows
                    // item.loading, not the label text.
                    val stockLabel = ComposePostListAdapter.getStockLabel(item, adapter)
                    val stockColor = if (item.loading) ThemeColors.availableColor else ThemeColors.unavailableColor
                    if (stockLabel.isNotEmpty()) {
                        // The two paddings add up. That gives start 6 + 4 = 10.dp, top 6 + 0.7 =
                        // 6.7.dp, end 10.dp and bottom 6.dp.
                        Text(
                            text = stockLabel,
                            modifier = Modifier
                                .padding(horizontal = 6.dp, vertical = 6.dp)
                                .padding(start = 4.dp, top = 0.7.dp, end = 4.dp, bottom = 0.dp),
                            color = stockColor,
                            style = ComposePostListAdapter.getTextStyles(adapter).smallStyle()
                        )
                    }
                }
            }

            // getDiscountInfo returns a triple that is read three times. The first value is the
            // background colour string, the second is the text colour string and the third is the
            // badge text.
            val discountText = ComposePostListAdapter.getDiscountInfo(item, adapter).third
            val discountBackground = ComposePostListAdapter.getDiscountInfo(item, adapter).first
            val discountTextColor = ComposePostListAdapter.getDiscountInfo(item, adapter).second
            // The badge is drawn only when all three values are non-empty. It sits at the outer
            // Box's top start, over the image, inset by 13.dp.
            if (discountText.isNotEmpty() && discountBackground.isNotEmpty() && discountTextColor.isNotEmpty()) {
                // The badge is 20.dp wide only when the text is exactly "%", and 30.dp wide for
                // any other text.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 13.dp, vertical = 0.dp)
                        .height(27.dp)
                        .width(if (discountText != "%") 30.dp else 20.dp)
                ) {
                    // FillBounds stretches the badge drawable to the full box. The tint is the
                    // colour that ThemeColors.parseColor returns for the item's background string
                    // and the theme's discount colour.
                    Image(
                        painter = painterResource(R.drawable.ic_discount_background),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(
                            ThemeColors.parseColor(
                                ThemeColors.discountBackgroundColor,
                                ThemeColors.discountBackgroundColor,
                                discountBackground
                            )
                        )
                    )
                    // The text is kept to one line and ends with an ellipsis if it is too long.
                    // The 7.3.dp top padding places it lower inside the 27.dp badge shape.
                    Text(
                        text = discountText,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 4.3.dp, top = 7.3.dp, end = 4.3.dp, bottom = 0.dp),
                        color = ThemeColors.parseColor(
                            ThemeColors.discountTextColor,
                            ThemeColors.discountTextColor,
                            discountTextColor
                        ),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ComposePostListAdapter.getTextStyles(adapter).smallStyle()
                    )
                }
            }

            // With the cart disabled, no cart control is drawn, and cartQuantity and item.height
            // are left unchanged.
            if (ComposePostListAdapter.isCartEnabled(item, adapter)) {
                val quantity = cartQuantity.value
                // A quantity of 0 shows a single plus button. Any other value shows the minus,
                // count and plus stepper. This choice is made again after every change to
                // cartQuantity.
                if (quantity == 0) {
                    // The padding comes after the size, so the border is drawn around the inner
                    // area. That is 37 − 10 = 27.dp square, inset 10.dp from the card's bottom
                    // end.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .height(37.dp)
                            .width(37.dp)
                            .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                            .border(1.dp, ComposePostListAdapter.getCartButtonColor(adapter), RoundedCornerShape(6.dp))
                            .clickable {
                                // The order is: bump the local state, give haptic feedback, notify
                                // the listener with the new count, then write item.height.
                                // Inside onQuantityChanged, item.height still holds the previous
                                // value; only the count argument is current.
                                cartQuantity.value = cartQuantity.value + 1
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                val count = cartQuantity.value
                                adapter.listener?.onQuantityChanged(item, count)
                                item.height = cartQuantity.value
                            }
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_plus),
                            contentDescription = "",
                            modifier = Modifier.padding(9.dp),
                            colorFilter = ColorFilter.tint(ComposePostListAdapter.getCartButtonColor(adapter))
                        )
                    }
                } else {
                    // The stepper's own click only gives haptic feedback. Quantity changes come
                    // only from the minus and plus icons, and those icons give no haptic feedback.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .height(37.dp)
                            .width(82.dp)
                            .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                            .border(1.dp, ComposePostListAdapter.getCartButtonColor(adapter), RoundedCornerShape(6.dp))
                            .clickable { haptic.performHapticFeedback(HapticFeedbackType.LongPress) }
                    ) {
                        // Each of the three children has weight 1f, so the minus icon, the count
                        // and the plus icon share the 72.dp inner width equally.
                        Row(modifier = Modifier.fillMaxSize()) {
                            Image(
                                painter = painterResource(R.drawable.ic_minus),
                                contentDescription = "",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 9.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                    .align(Alignment.CenterVertically)
                                    .size(10.dp)
                                    .clickable {
                                        // The count never goes below 0. Going from 1 to 0 switches
                                        // the control back to the single plus button on the next
                                        // composition.
                                        if (cartQuantity.value > 0) {
                                            cartQuantity.value = cartQuantity.value - 1
                                        }
                                        // This follows the same order as the single plus button.
                                        // The listener gets the new count first, and only then is
                                        // item.height updated.
                                        val count = cartQuantity.value
                                        adapter.listener?.onQuantityChanged(item, count)
                                        item.height = cartQuantity.value
                                    },
                                colorFilter = ColorFilter.tint(ComposePostListAdapter.getCartButtonColor(adapter))
                            )
                            // Shows the remembered quantity rather than item.height. Both hold the
                            // same value after each tap on minus or plus.
                            Text(
                                text = cartQuantity.value.toString(),
                                modifier = Modifier
                                    .weight(1f)
                                    .alignByBaseline(),
                                color = ComposePostListAdapter.getTextColor(adapter),
                                textAlign = TextAlign.Center,
                                style = ComposePostListAdapter.getTextStyles(adapter).quantityStyle()
                            )
                            Image(
                                painter = painterResource(R.drawable.ic_plus),
                                contentDescription = "",
                                modifier = Modifier
                                    .weight(1f)
                                    .align(Alignment.CenterVertically)
                                    .size(10.dp)
                                    .clickable {
                                        // The count has no upper limit here. Each tap adds 1,
                                        // tells the listener and then stores the value in
                                        // item.height.
                                        cartQuantity.value = cartQuantity.value + 1
                                        val count = cartQuantity.value
                                        adapter.listener?.onQuantityChanged(item, count)
                                        item.height = cartQuantity.value
                                    },
                                colorFilter = ColorFilter.tint(ComposePostListAdapter.getCartButtonColor(adapter))
                            )
                        }
                    }
                }
            }
        }
    }


}

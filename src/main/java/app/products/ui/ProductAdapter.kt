/*
 * Builds a product's detail page in Compose. State for liked, quantity and title is remembered per
 * item, and click handlers are action objects that are handed the adapter and the state they may
 * change. Quantity changes reach the listener's onQuantityChanged through forwardAction. The title
 * first shows the item's text and is replaced once EffectHelper hands back the translation.
 */
package app.products.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.custompost.PostComposeState
import app.custompost.ProductActions
import app.util.EffectHelper
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlin.jvm.internal.Ref

/**
 * The product page's content: back, the image pager with its dots, the title in the device's
 * language, the prices, the favourite heart and the quantity stepper, whose changes reach
 * [clickListener].
 */
class ProductAdapter(
    val context: Context,
    val clickListener: ProductActions,
    val adaptClickListener: ProductActions? = clickListener
) {
    /** Tells the listener the product's new quantity. */
    fun forwardAction(item: PostComposeState, count: Int) = clickListener.onQuantityChanged(item, count)

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun drawItem(item: PostComposeState) {
        val haptic = LocalHapticFeedback.current
        // Each remember here is keyed on item, so passing a different item resets liked, counter
        // and title to that item's values.
        val liked = remember(item) { mutableStateOf(item.composing) }
        val counter = remember(item) { mutableStateOf(item.height) }
        val title = remember(item) { mutableStateOf(item.postId.orEmpty()) }
        // Remembered, so translation starts once per item rather than on each recomposition. The
        // callback built on title receives the result.
        remember(item) { EffectHelper.bindTranslation(item.postId.orEmpty(), TranslationSetter(title)) }
        // Shared by the pager and the dots, so the dots follow the page being shown.
        val pagerState = rememberPagerState()
        // The aspect ratio is split at its colon. For example, "4:3" gives width "4" and height
        // "3", and a null ratio gives "1" and "1". A ratio with no colon gives the whole string
        // for both.
        val width = Ref.ObjectRef<String>().apply { element = item.aspectRatio?.substringBefore(':') ?: "1" }
        val height = Ref.ObjectRef<String>().apply { element = item.aspectRatio?.substringAfter(':') ?: "1" }
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(8.dp)) {
            Row {
                Text("Back", Modifier.clickable(onClick = BackAction(this@ProductAdapter, item)).padding(8.dp))
                Image(
                    painter = painterResource(HeartIconProvider(liked, item)()),
                    contentDescription = "Wish list",
                    modifier = Modifier.size(24.dp).clickable(onClick = FavoriteToggleAction(haptic, item, this@ProductAdapter, liked))
                )
            }
            // Without tags, both the pager and the dots are skipped. Otherwise the number of tags
            // sets the number of pages.
            if (item.tags.isNotEmpty()) {
                HorizontalPager(count = item.tags.size, state = pagerState) { page ->
                    val slideImage = remember(item, page) { mutableStateOf("") }
                    PagerSlideContent(item, pagerState, slideImage, this@ProductAdapter, 10f, width, height).invoke(this, page)
                }
                // Reading currentPage here makes the dots recompose on each page change. The
                // colours travel as Color.value converted to Long and are rebuilt with toULong,
                // which keeps the same bits.
                LazyRow(
                    Modifier.padding(8.dp),
                    content = PagerDotsContent(item.tags.size, pagerState.currentPage, DOT_SELECTED.value.toLong(), DOT.value.toLong())
                )
            }
            // Shows the untranslated text first, then the translation once it arrives.
            Text(title.value, fontSize = 18.sp)
            // Empty values are dropped and duplicates are shown once. For example, footer "$10"
            // and header "$10" show "$10", while "$8" and "$10" show "$8  $10".
            Text(listOf(item.footerText, item.headerText).filter { !it.isNullOrEmpty() }.distinct().joinToString("  "))
            Row {
                Text("−", Modifier.clickable(onClick = DecrementAction(counter, item, this@ProductAdapter)).padding(8.dp))
                // Recomposes whenever either action writes to the counter state.
                Text(counter.value.toString(), Modifier.padding(8.dp))
                Text("+", Modifier.clickable(onClick = IncrementAction(counter, item, this@ProductAdapter)).padding(8.dp))
            }
        }
    }

    companion object {
        /**
         * A dark colour marks the selected dot and a light one the rest. Both get their grey
         * border from PagerDot.
         */
        private val DOT_SELECTED = Color(0xFF212121)
        private val DOT = Color(0xFFE0E0E0)

        @JvmStatic
        fun forwardAction(owner: ProductAdapter, item: PostComposeState, count: Int) = owner.forwardAction(item, count)

        @JvmStatic
        fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

        /**
         * Reads the state exactly as readBooleanState does.
         */
        @JvmStatic
        fun readFlagState(state: MutableState<Boolean>): Boolean = state.value
    }
}

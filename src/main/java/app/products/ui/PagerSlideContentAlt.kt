/*
 * Renders one pager page of a post item. It records the pager's current page on item.serverVersion
 * and copies the page's URL from item.tags into the shared slideImage state. It then draws that
 * URL through a Coil painter at the width/height ratio from widthRef and heightRef. Empty URLs
 * draw the theme placeholder instead, and an overlay covers the image while the painter is
 * loading.
 */
package app.products.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import theme.LoadingOverlayColor
import kotlin.jvm.internal.Ref
import theme.ThemeColors
import theme.loadingPlaceholder
import app.custompost.PostComposeState

/**
 * Pager page body like PagerSlideContent, but with no background, one image painter and a corner
 * radius read from cornerRadius.
 */
internal class PagerSlideContentAlt(
    private val item: PostComposeState,
    private val pagerState: PagerState,
    private val slideImage: MutableState<String>,
    private val cornerRadius: Ref.FloatRef,
    private val widthRef: Ref.ObjectRef<String>,
    private val heightRef: Ref.ObjectRef<String>,
) {

    /**
     * scope is unused; item.serverVersion gets pagerState.currentPage, which need not match the
     * page being composed.
     */
    @Composable
    fun invoke(scope: PagerScope, page: Int) {
        // Each composed page shows its own image; the selected page is recorded on the item.
        item.serverVersion = pagerState.currentPage
        // page must be a valid index into imageUrls; an empty list throws here.
        val imageUrl = item.tags[page]
        // Every composed page writes here, so slideImage ends up with the URL of whichever page
        // composed last.
        slideImage.value = imageUrl
        // Crop fills the rounded box when item.composing is true, and Fit keeps the whole image
        // visible otherwise; both image branches use this one value.
        val contentScale = if (item.composing) ContentScale.Crop else ContentScale.Fit
        // Coil shows the placeholder both on a failed load (error) and on a null model (fallback).
        val imageFromWeb = rememberAsyncImagePainter(
            model = slideImage.value,
            error = painterResource(ThemeColors.placeholderDrawable()),
            fallback = painterResource(ThemeColors.placeholderDrawable())
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // cornerRadius.element is read on each composition, so a new radius applies on
            // recomposition; this clip also rounds the overlay drawn inside.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(cornerRadius.element.dp))
            ) {
                // The aspect ratio is width over height, e.g. "16" and "9" give about 1.78, and
                // both strings must parse as floats.
                if (slideImage.value.isNotEmpty()) {
                    Image(
                        painter = imageFromWeb,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(widthRef.element.toFloat() / heightRef.element.toFloat()),
                        contentScale = contentScale
                    )
                } else {
                    Image(
                        painter = painterResource(ThemeColors.placeholderDrawable()),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(widthRef.element.toFloat() / heightRef.element.toFloat()),
                        contentScale = contentScale
                    )
                }
                // Reading the painter's state subscribes this composition, so the overlay is
                // removed once loading finishes.
                val isLoading = imageFromWeb.state is AsyncImagePainter.State.Loading
                if (isLoading) {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(LoadingOverlayColor)
                            .clip(RoundedCornerShape(cornerRadius.element.dp))
                            .loadingPlaceholder()
                    )
                }
            }
        }
    }
}

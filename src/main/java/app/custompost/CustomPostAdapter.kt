/*
 * Renders paged posts as Compose content inside RecyclerView holders. Each holder wraps a bare
 * ComposeView, and binding sets its content to ProductItemPreview for the item at that position.
 * PostItem lays out a post itself: a title state remembered from TitleFormatter and handed to
 * PostTitleResolver in an effect, the image or a placeholder, and the texts below it. Clicks go
 * through CallbackInvoker, and onItemClick passes an item on to the constructor's onClick.
 */
package app.custompost

import android.text.Html
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.compose.rememberAsyncImagePainter
import theme.ThemeColors

/**
 * The Compose post list: each post's image, title (shown in the device's language once
 * translated), date and author, in a ComposeView; a click reports the post to [onClick].
 */
class CustomPostAdapter(private val onClick: (PostComposeState) -> Unit) :
    PagingDataAdapter<Any, RecyclerView.ViewHolder>(PostListAdapter.PostDiffCallback) {

    fun onItemClick(item: PostComposeState) = onClick(item)

    fun stripHtml(text: String): String = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString().trim()

    @Composable
    fun PostItem(item: PostComposeState) {
        // Remembered per item, so the title state survives recomposition and is rebuilt only for a
        // different item.
        val title = remember(item) { TitleFormatter(this, item)() }
        // Keyed on the item, so binding a different item cancels the running resolve and starts a
        // new one with the new title state.
        LaunchedEffect(item) { PostTitleResolver(title, this@CustomPostAdapter, item).resolve() }
        Column(Modifier.fillMaxWidth().clickable(onClick = CallbackInvoker(this, item)).padding(8.dp)) {
            // The slug is used as the image source; a null or empty slug shows the 120 dp
            // placeholder instead of loading an image.
            if (item.slug.isNullOrEmpty()) {
                Column(Modifier.height(120.dp)) { PostListContent.placeholderImage() }
            } else {
                Image(
                    painter = rememberAsyncImagePainter(item.slug, placeholder = painterResource(ThemeColors.placeholderDrawable())),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth().height(120.dp),
                    contentScale = ContentScale.Crop
                )
            }
            Text(title.value, fontSize = 16.sp)
            Text(item.content.orEmpty(), fontSize = 12.sp)
            // The excerpt line is drawn only when excerpt is non-null.
            item.excerpt?.let { Text(it, fontSize = 12.sp) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ComposePostListAdapter.ComposeViewHolder(ComposeView(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every bound position must hold a loaded PostComposeState, because the cast accepts
        // neither null nor any other type.
        val item = getItem(position) as PostComposeState
        (holder as ComposePostListAdapter.ComposeViewHolder).composeView.setContent { ProductItemPreview(this, item)() }
    }
}

package app.custompost

import androidx.compose.runtime.mutableStateOf

internal class ProductUrlProvider(
    private val item: PostComposeState,
    private val adapter: CustomPostAdapter,
) : () -> Any {
    /**
     * When footer (the link) is null, the stripped text of postId is used instead.
     */
    override fun invoke(): Any =
        mutableStateOf(item.footer ?: adapter.stripHtml(item.postId.toString()))
}

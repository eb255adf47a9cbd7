/*
 * Composable content that draws one item through the owner, keyed by its title so that Compose
 * ties state to each title.
 */
package app.products.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import app.custompost.PostComposeState

class ContentLambda(private val item: PostComposeState, private val owner: ProductAdapter) {
    @Composable
    fun invoke() {
        key(item.title) {
            owner.drawItem(item)
        }
    }
}

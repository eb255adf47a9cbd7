/*
 * Holds composable content slots for the post list: two lambdas that draw nothing and one that
 * shows a placeholder image. That image's resource is looked up through
 * ThemeColors.placeholderDrawable() each time it composes.
 */
package app.custompost

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import theme.ThemeColors

object PostListContent {
    /**
     * An empty slot for callers that must pass content but want nothing drawn.
     */
    val blankContent: @Composable () -> Unit = {}

    // Centered placeholder image inside a box filling the available space
    val placeholderImage: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(ThemeColors.placeholderDrawable()),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Center).width(218.dp).height(119.8.dp),
            )
        }
    }

    val emptyContent: @Composable () -> Unit = {}
}

package app.custompost

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The constructor is protected, so only subclasses create instances; they compare items as ComposePostListAdapter does.
 */
@Suppress("UNCHECKED_CAST")
internal abstract class ProductPagingAdapter protected constructor() :
    PagingDataAdapter<PostComposeState, RecyclerView.ViewHolder>(ComposePostListAdapter.ComposeDiffCallback as DiffUtil.ItemCallback<PostComposeState>)

/*
 * Binds paged PostComposeState items into inflated views. isGrid, fixed at construction, picks the
 * layout for every row, and each bind fills in the description, image, star and date and sends
 * taps on the row container to onItemClick. Rows are matched by title and compared by equality.
 * Any non-null item of another type makes the casts throw.
 */
package app.custompost

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.id664878.android.R
import android.util.Log
import app.util.ImageLoader
import java.text.SimpleDateFormat

/**
 * Adapter for the custom post list, shown either as a grid or as a list.
 */
class PostListAdapter(
    private val context: Context,
    private val isGrid: Boolean,
    private val onItemClick: (PostComposeState) -> Unit
) : PagingDataAdapter<Any, RecyclerView.ViewHolder>(PostDiffCallback) {

    /**
     * Two posts with equal titles are treated as one row.
     */
    object PostDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            val oldContent = oldItem as PostComposeState
            val newContent = newItem as PostComposeState
            return oldContent.title == newContent.title
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return (oldItem as PostComposeState) == (newItem as PostComposeState)
        }
    }

    /**
     * Both layouts go into the same holder, so each must contain postDescView, postDateView,
     * img_post_star, postImageView and a RelativeLayout with the id grid_view_items.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (isGrid) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.menu_post_grid,
                parent,
                false
            )
            PostListViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.menu_post_list,
                parent,
                false
            )
            PostListViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as PostListViewHolder

        val item = getItem(position) as PostComposeState

        // The listener is set on every bind, so a recycled holder reports the item it now shows,
        // not the one it first held.
        vh.itemContainer.setOnClickListener {
            onItemClick.invoke(item)
        }

        // Set description
        item.postId?.let {
            // postId carries the HTML shown as the description.
            val descHtml = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
            vh.descriptionView.text = descHtml
        }

        // Set image
        Log.i(
            "Base Library",
            "ImageUrl ------ " + item.slug
        )
        // slug is used as the image URL.
        item.slug?.let {
            ImageLoader.loadImage(context, it, vh.imageView, 0)
        }

        // Show/hide favorite star
        if (item.published) {
            // The published flag drives the star.
            vh.starView.visibility = View.VISIBLE
        } else {
            vh.starView.visibility = View.GONE
        }

        // Show/hide date; the raw value is shown when it can't be parsed
        if (item.commentsEnabled) {
            try {
                // thumbnail holds the timestamp text.
                val dateStr = item.thumbnail
                var formattedDate: String? = dateStr
                if (!dateStr.isNullOrEmpty()) {
                    try {

                        // Tries a timestamp with milliseconds and a numeric zone first; the
                        // replace turns a trailing Z into +0000 so the Z pattern accepts UTC
                        // stamps. Both formats use the default locale and time zone, so the month
                        // name and the day follow the device. The output is day, short month and
                        // year with a trailing space.
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                        val formatted = dateStr.replace("Z", "+0000")
                        val date = sdf.parse(formatted)
                        val dfs = SimpleDateFormat("d MMM yyyy ")
                        formattedDate = if (date != null) {
                            dfs.format(date)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        try {
                            // Fallback for stamps without milliseconds. parse reads from the start
                            // and ignores the leftover zone suffix, so the time is taken in the
                            // device's time zone.
                            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            val formatted = dateStr.replace("Z", "+0000")
                            val date = sdf.parse(formatted)
                            val dfs = SimpleDateFormat("d MMM yyyy ")
                            formattedDate = if (date != null) {
                                dfs.format(date)
                            } else {
                                null
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }
                // The view is shown whenever commentsEnabled is true; an empty or null thumbnail
                // shows as is.
                vh.dateView.visibility = View.VISIBLE
                vh.dateView.text = formattedDate
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            vh.dateView.visibility = View.GONE
        }
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    class PostListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val descriptionView: TextView = view.findViewById(R.id.postDescView)
        val dateView: TextView = view.findViewById(R.id.postDateView)
        val starView: ImageView = view.findViewById(R.id.img_post_star)
        val imageView: ImageView = view.findViewById(R.id.postImageView)

        val itemContainer: RelativeLayout = view.findViewById(R.id.grid_view_items)
    }
}

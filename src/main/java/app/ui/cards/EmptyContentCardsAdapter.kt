package app.ui.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braze.ui.R

/**
 * The default adapter used to display a message when no cards are available.
 */
open class EmptyContentCardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Custom ViewHolder class for displaying a empty state view
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Create an EmptyViewHolder with the com_braze_content_cards_empty.xml layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches item views itself.
         */
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.com_braze_content_cards_empty, parent, false)
        return EmptyViewHolder(v)
    }

    /**
     * Nothing to bind, because the empty-state layout is static.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    /**
     * Always one item, so exactly one empty-state view is shown.
     */
    override fun getItemCount(): Int = 1
}

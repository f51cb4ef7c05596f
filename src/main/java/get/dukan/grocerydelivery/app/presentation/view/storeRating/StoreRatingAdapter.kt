/*
 * Shows a store's reviews as rows of item_store_rating; submit swaps in a whole new list and
 * redraws every row.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeRating

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.StoreRating

/** One row a review: the customer's name, the stars given and the comment, if any. */
class StoreRatingAdapter : RecyclerView.Adapter<StoreRatingAdapter.ViewHolder>() {

    /**
     * The adapter's own list; editing it directly does not redraw any row until the adapter is
     * notified.
     */
    val ratings = mutableListOf<StoreRating>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.customerNameTV)
        val stars: TextView = view.requireViewById(R.id.ratingTV)
        val comment: TextView = view.requireViewById(R.id.commentTV)
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach the adapter.
     */
    fun submit(list: List<StoreRating>) {
        ratings.clear()
        ratings.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = ratings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_store_rating, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rating = ratings[position]
        holder.name.text = rating.customer.customerName
        // One star per rating point: a rating of 4 gives "★★★★" and 0 an empty text; String.repeat
        // throws on a negative count.
        holder.stars.text = "★".repeat(rating.rating)
        holder.comment.text = rating.comment
        // Set both ways on every bind, since a recycled row that last showed a comment would
        // otherwise keep it shown.
        holder.comment.isVisible = !rating.comment.isNullOrEmpty()
    }
}

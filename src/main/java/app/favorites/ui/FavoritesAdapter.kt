/*
 * Shows the favorite stores in a RecyclerView, one card per Favorite, and forwards card and heart
 * taps to the caller's lambdas. onCreateViewHolder inflates the card layout and binds each child
 * view by hand into an ItemFavoriteBinding, failing at once if one is missing. onBindViewHolder
 * then fills that binding from the store at the given position. The favorites list is shared and
 * mutable: SwipeRefreshListener clears it in place on refresh, and getItemCount and binding always
 * read it live, so changes show only once the adapter is notified.
 */
package app.favorites.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import pricing.PriceUtils
import image.ImageLoader
import app.ui.binding.ItemFavoriteBinding
import app.util.CurrencyFormatter
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.favorite.Favorite
import get.dukan.grocerydelivery.app.domain.model.customer.favorite.FavoriteStore

class FavoritesAdapter(
    val context: Context,
    val favorites: MutableList<Favorite>,
    val onPrivateClick: (FavoriteStore, position: Int) -> Unit,
    val onDeleteClick: (storeId: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int = favorites.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite, parent, false)
        // The layout root is cast to CardView; any other root type throws ClassCastException here.
        val cardView = view as CardView
        // Each child is looked up in turn; the first missing one is reported below
        var missingId = R.id.deliveryFeeTextView
        // return@run null leaves the block early, so binding is null and missingId still names the
        // lookup that failed, e.g. a missing heartImg leaves missingId = R.id.heartImg.
        val binding = run {
            val deliveryFeeTextView =
                ViewBindings.findChildViewById(view, R.id.deliveryFeeTextView) as TextView? ?: return@run null
            missingId = R.id.deliveryRatingContainer
            val deliveryRatingContainer =
                ViewBindings.findChildViewById(view, R.id.deliveryRatingContainer) as LinearLayout? ?: return@run null
            missingId = R.id.deliveryTimeTextV
            val deliveryTimeTextV =
                ViewBindings.findChildViewById(view, R.id.deliveryTimeTextV) as TextView? ?: return@run null
            missingId = R.id.heartImg
            val heartImg =
                ViewBindings.findChildViewById(view, R.id.heartImg) as AppCompatImageView? ?: return@run null
            missingId = R.id.minOrderFeesTextV
            val minOrderFeesTextV =
                ViewBindings.findChildViewById(view, R.id.minOrderFeesTextV) as TextView? ?: return@run null
            missingId = R.id.offerContainer
            val offerContainer =
                ViewBindings.findChildViewById(view, R.id.offerContainer) as LinearLayout? ?: return@run null
            missingId = R.id.offerTextV
            val offerTextV =
                ViewBindings.findChildViewById(view, R.id.offerTextV) as TextView? ?: return@run null
            missingId = R.id.ratingTextV
            val ratingTextV =
                ViewBindings.findChildViewById(view, R.id.ratingTextV) as TextView? ?: return@run null
            missingId = R.id.storeImageV
            val storeImageV =
                ViewBindings.findChildViewById(view, R.id.storeImageV) as ImageView? ?: return@run null
            missingId = R.id.storeNameContainer
            val storeNameContainer =
                ViewBindings.findChildViewById(view, R.id.storeNameContainer) as RelativeLayout? ?: return@run null
            missingId = R.id.storeNameTextV
            val storeNameTextV =
                ViewBindings.findChildViewById(view, R.id.storeNameTextV) as TextView? ?: return@run null
            // The root card fills two slots, read later as cardView by onBindViewHolder and as
            // container by FavoriteViewHolder.
            ItemFavoriteBinding(
                cardView,
                cardView,
                deliveryFeeTextView,
                deliveryRatingContainer,
                deliveryTimeTextV,
                heartImg,
                minOrderFeesTextV,
                offerContainer,
                offerTextV,
                ratingTextV,
                storeImageV,
                storeNameContainer,
                storeNameTextV
            )
        }
        if (binding != null) {
            return FavoriteViewHolder(binding)
        }
        // Turns the failing id into its full resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Indexes the shared list directly; a position at or beyond its size throws
        // IndexOutOfBoundsException.
        val favorite = favorites[position]
        (holder as FavoriteViewHolder).apply {
            binding.apply {
                val store = favorite.store
                storeNameTextV.text = store.name
                ImageLoader.loadImage(
                    storeImageV,
                    store.image, R.drawable.ic_logo_placeholder, R.drawable.ic_logo_placeholder
                )
                offerTextV.text = store.offer
                deliveryTimeTextV.text = store.orderDeliveryTime
                // The minimum order amount is formatted with the store country's currency code.
                minOrderFeesTextV.text = CurrencyFormatter.formatCurrency(store.country.countryCode,store.orderMinAmount)
                // A null deliveryFee is shown as a fee of 0f rather than left blank.
                deliveryFeeTextView.text = PriceUtils.formatDeliveryFee(
                    context,
                    store.deliveryFee?.toFloat() ?: 0f,
                    store.country.countryCode
                )
                // Ratings are shown as-is after a star, e.g. a value of 4.5 renders as ★ 4.5.
                ratingTextV.text = "★ ${store.averageRatings}"

                // INVISIBLE rather than GONE keeps the offer row's space in the card whether or
                // not the store has an offer.
                if (!favorite.store.offer.isNullOrEmpty()) {
                    offerTextV.text = favorite.store.offer
                    offerContainer.visibility = View.VISIBLE
                } else {
                    offerContainer.visibility = View.INVISIBLE
                }

                // Listeners are set again on every bind because holders are recycled; the position
                // is read at click time through adapterPosition, so it reflects moves since
                // binding and can be RecyclerView.NO_POSITION (-1) if the item is gone.
                cardView.setOnClickListener {
                    onPrivateClick(favorite.store, holder.adapterPosition)
                }

                // Captures this bind's favorite, so after recycling the most recent bind's store
                // id is the one sent.
                heartImg.setOnClickListener {
                    onDeleteClick(favorite.store.id)
                }
            }
        }
    }

    /**
     * Inner, so each holder keeps a reference to the adapter; the binding's container becomes the
     * holder's itemView.
     */
    inner class FavoriteViewHolder(
        val binding: ItemFavoriteBinding,
    ) :
        RecyclerView.ViewHolder(binding.container)
}

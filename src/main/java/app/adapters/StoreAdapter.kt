/*
 * Shows stores in a RecyclerView, one ItemStoreBinding row per entry of the public mutable stores
 * list. onCreateViewHolder inflates a row, onBindViewHolder fills it from the Store at that
 * position, and taps go back through onStoreClick. The count reads stores directly, so callers
 * that change the list must notify the adapter.
 */
package app.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyFormatter
import image.ImageLoader
import get.dukan.grocerydelivery.app.databinding.ItemStoreBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.Store

class StoreAdapter(
    private val context: Context,
    val stores: MutableList<Store> = arrayListOf(),
    private val onStoreClick: (Store, Int) -> Unit
) : RecyclerView.Adapter<StoreViewHolder>() {

    override fun getItemCount(): Int = stores.size

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        with(holder) {

            with(stores[position]) {

                binding.ratingBar.text = name
                ImageLoader.load(
                    binding.iconView,
                    storeBannerUrl,
                    R.drawable.banner_placeholder,
                    R.drawable.banner_placeholder
                )
                // The delivery fee is converted to Double and formatted using the store's country
                // code, so each row's currency follows its own store.
                binding.titleText.text = CurrencyFormatter.formatCurrency(
                    country.countryCode, deliveryFees.toDouble()
                )
                binding.ratingBar2.text = "$averageRating"
                // Both branches set the same five view properties because a recycled holder keeps
                // whatever an earlier store left. An open store shows its delivery time and hides
                // imageView, while a closed one shows the schedule label and shows imageView.
                if (isOpen) {
                    binding.actionButton.text = deliveryTime
                    binding.imageView.visibility = View.GONE
                    binding.badgeText.text = context.getString(R.string.open)
                    binding.badgeText.compoundDrawableTintList =
                        ColorStateList.valueOf(context.getColor(R.color.store_status_open))
                    binding.badgeText.setTextColor(context.getColor(R.color.store_status_open))
                } else {
                    binding.actionButton.text = context.getString(R.string.schedule)
                    binding.imageView.visibility = View.VISIBLE
                    binding.badgeText.text = context.getString(R.string.closed)
                    binding.badgeText.compoundDrawableTintList =
                        ColorStateList.valueOf(context.getColor(R.color.store_status_closed))
                    binding.badgeText.setTextColor(context.getColor(R.color.store_status_closed))
                }

                // footerLayout, with the delivery mode text, is shown only for stores that deliver
                // orders themselves, and is hidden otherwise.
                if (isOrderDeliveryProvidedByStore) {
                    binding.footerLayout.visibility = View.VISIBLE
                    binding.nameText.text = deliveryModeDescription
                } else binding.footerLayout.visibility = View.GONE
                binding.firstInput.visibility = if (hasOffer()) View.VISIBLE else View.GONE
                // secondInput is written only when offer is non-null; otherwise it keeps the text
                // from this holder's previous bind, and only firstInput's visibility, from
                // hasOffer(), changes.
                offer?.let { binding.secondInput.text = it }
                // The listener captures the bind-time position but reads stores at click time, so
                // it reports whichever store is then at that index.
                binding.container.setOnClickListener { onStoreClick(stores[position], position) }
            }
        }
    }

    // Inflate the layout for each item in the list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoreViewHolder(
        ItemStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}

class StoreViewHolder(val binding: ItemStoreBinding) :
    RecyclerView.ViewHolder(binding.container)

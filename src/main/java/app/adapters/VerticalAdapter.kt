/*
 * Shows a short strip of vertical categories in a RecyclerView, capped at four rows, and turns the
 * last row into a view-all tile when more items exist. getItemViewType picks a holder kind for
 * each position, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it,
 * sending taps to onItemClick or onViewAll. selectedItem is state shared between binds: the first
 * item bound while it is null becomes selected, and each later bind draws the selected foreground
 * only on the item whose id matches it.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader
import app.ui.binding.CardItemBinding
import app.ui.binding.VerticalItemBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel
import hallway.adapter.ForegroundHelper

class VerticalAdapter(
    private val context: Context,
    val items: MutableList<VerticalModel> = arrayListOf(),
    private val onItemClick: (VerticalModel) -> Unit,
    private val onViewAll: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is set by the first bind while it is null, so assigning null again lets the next bound
     * item claim the selection. Items are compared by id, so a different instance with the same id
     * still draws as selected.
     */
    var selectedItem: VerticalModel? = null
    /**
     * This equals items.size capped at 4: three items give 3 rows and seven items give 4.
     */
    override fun getItemCount(): Int = if (items.size <= 4) items.size else items.size.coerceAtMost(4)

        override fun getItemViewType(position: Int): Int {
            // getItemCount limits positions to 0..3, so only position 3 with more than four items
            // fails every test and becomes the view-all tile. For example, with 4 items all four
            // rows are item rows, while with 5 items rows 0 to 2 are items and row 3 is view-all.
            return if ((position == 0 || position == 1) || items.size <= 3 || items.size <= 4 || position < 3) VerticalOtherViewHolder.type_id
            else ViewAllViewHolder.type_id
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            when (viewType) {
                VerticalItemViewHolder.type_id -> {
                    with(holder as VerticalItemViewHolder) {
                        val item = items[position]
                        if (selectedItem == null) {
                            selectedItem = item
                            selectedItem!!.isSelected = true
                        }
                        binding.imageCard.setBackgroundResource(R.drawable.vertical_background)
                        if (selectedItem != null && item.id == selectedItem!!.id) {
                            ForegroundHelper.setForeground(
                                binding.imageCard,
                                R.drawable.vertical_foreground_selected
                            )
                        } else {
                            ForegroundHelper.setForeground(
                                binding.imageCard,
                                R.drawable.vertical_foreground_un_selected
                            )
                        }
                        binding.textView.text = item.name
                        ImageLoader.load(
                            binding.imageView,
                            item.image,
                            R.drawable.ic_logo_verticals_placeholder,
                            R.drawable.ic_logo_verticals_placeholder
                        )
                        binding.rootCard.setOnClickListener {
                            onItemClick(item)
                        }

                    }
                }

                VerticalOtherViewHolder.type_id -> {
                    with(holder as VerticalOtherViewHolder) {
                        val item = items[position]
                        // This marks the first item bound as selected when nothing is selected
                        // yet. isSelected is set on the model object itself, not only in the
                        // adapter.
                        if (selectedItem == null) {
                            selectedItem = item
                            selectedItem!!.isSelected = true
                        }
                        // The background is reset and a foreground is chosen in both branches on
                        // every bind, since a recycled holder keeps the drawables of its previous
                        // item.
                        binding.contentCard.setBackgroundResource(R.drawable.vertical_background)
                        if (selectedItem != null && item.id == selectedItem!!.id) {
                            ForegroundHelper.setForeground(
                                binding.contentCard,
                                R.drawable.vertical_foreground_selected
                            )
                        } else {
                            ForegroundHelper.setForeground(
                                binding.contentCard,
                                R.drawable.vertical_foreground_un_selected
                            )
                        }
                        binding.verticalNameTextView.text = item.name
                        ImageLoader.load(
                            binding.verticalImageView,
                            item.image,
                            R.drawable.ic_logo_verticals_placeholder,
                            R.drawable.ic_logo_verticals_placeholder
                        )
                        binding.rootCard.setOnClickListener {
                            onItemClick(item)
                        }

                    }
                }

                // The view-all tile loads no image; only its card background and label are set,
                // and a tap calls onViewAll, which takes no item.
                ViewAllViewHolder.type_id -> {
                    with(holder as ViewAllViewHolder) {
                        binding.imageCard.setBackgroundResource(R.drawable.vertical_background)
                        binding.textView.text = context.getString(R.string.view_all)
                        binding.rootCard.setOnClickListener { onViewAll.invoke() }
                    }
                }
            }
        }

        // Inflate the layout for each item in the list
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Type 1 inflates item_vertical and type 2 uses VerticalItemBinding.inflate. Any other
            // value, including 3, gets the item_vertical_view_all layout bound through
            // CardItemBinding.
            return when (viewType) {
                VerticalItemViewHolder.type_id -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_vertical, parent, false)
                    val binding = CardItemBinding.bind(view)
                    VerticalItemViewHolder(binding)
                }

                VerticalOtherViewHolder.type_id -> {
                    VerticalOtherViewHolder(
                        VerticalItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }

                else -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_vertical_view_all, parent, false)
                    val binding = CardItemBinding.bind(view)
                    ViewAllViewHolder(binding)
                }
            }
        }

        class VerticalOtherViewHolder(val binding: VerticalItemBinding) :
            RecyclerView.ViewHolder(binding.rootCard) {
            companion object {
                const val type_id = 2
            }
        }

        class VerticalItemViewHolder(val binding: CardItemBinding) :
            RecyclerView.ViewHolder(binding.rootCard) {
            companion object {
                const val type_id = 1
            }
        }

        /**
         * This holder reuses CardItemBinding, bound onto the view-all layout instead of
         * item_vertical.
         */
        class ViewAllViewHolder(val binding: CardItemBinding) :
            RecyclerView.ViewHolder(binding.rootCard) {
            companion object {
                const val type_id = 3
            }
        }
    }

/*
 * Shows one product option group as a list in which every row is the same kind, chosen from the
 * group's flags: quantity rows with plus and minus buttons, radio rows, or checkbox rows. Each
 * bind draws the row from the option's isSelected and quantity and attaches new listeners that
 * change that option in place. Those listeners then call notifyDataSetChanged and onChange, so
 * every change rebinds all rows from the shared option objects. selectedOption holds the current
 * choice for radio rows.
 */
package app.productoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import binding.VariantOptionMultipleSelectionMultipleQuantityBinding
import app.ui.binding.VariantOptionSingleSelectionBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.ProductOption
import get.dukan.grocerydelivery.app.domain.model.store.ProductOptionGroup
import app.util.CurrencyFormatter

class ProductOptionAdapter(
    val group: ProductOptionGroup,
    val options: List<ProductOption>,
    val currencyCode: String,
    val onChange: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Written by the radio-mode OptionToggleListener; it starts null, so the first radio tap acts
     * as if nothing was chosen.
     */
    var selectedOption: ProductOption? = null

    /**
     * One row per option, with no header row.
     */
    override fun getItemCount() = options.size

    /**
     * View type ids; type 2, the checkbox row, has no named constant.
     */
    companion object {
        const val multipleQuantityType = 3
        const val radioOptionType = 1
    }

    /**
     * The type depends only on the group, so every position gets the same value. Allowing several
     * of one option comes first: a group with both flags set gets 3, one with only
     * isSingleSelection gets 1, and any other group gets 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (group.isMultipleSelectionPerOptionEnabled) {
            multipleQuantityType
        } else if (group.isSingleSelection) {
            radioOptionType
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the same type as onCreateViewHolder, so each cast below matches the holder built
        // for it.
        when (getItemViewType(position)) {
            multipleQuantityType -> {
                holder as QuantityOptionViewHolder
                holder.binding.run {
                    val option = options[position]
                    nameTextView.text = option.name
                    // The price line is hidden for free options, and its text is replaced only
                    // when price is not null.
                    priceTextView.isVisible = !option.isFree()
                    option.price?.let {
                        priceTextView.text =
                            "+".plus(CurrencyFormatter.formatCurrency(currencyCode, it.toDouble()))
                    }
                    // A selected option shows its count and the minus button; an unselected one
                    // hides them with isGone, which also frees their space.
                    if (option.isSelected == true) {
                        minusButtonAndQuantityContainer.isVisible = true
                        quantityTextView.text = option.quantity.toString()
                    } else {
                        minusButtonAndQuantityContainer.isGone = true
                    }
                    // Plus is disabled when the whole group reports its limit, or when this option
                    // already holds maxPerOption. For example, with maxPerOption 2 the button
                    // greys out at quantity 2 and stays active at quantity 1. A disabled button
                    // gets no clicks, and OptionToggleListener checks maxPerOption again.
                    if (group.hasReachedTheMaxOptionSelection() || (option.isSelected == true && option.quantity == group.maxPerOption)) {
                        plusButton.setImageResource(R.drawable.ic_option_plus_inactive_button)
                        plusButton.isEnabled = false
                    } else {
                        // The red icon marks a selected option that can still go up; the active
                        // icon marks one not yet picked.
                        if (option.isSelected == true) {
                            plusButton.setImageResource(R.drawable.ic_option_plus_red_button)
                            plusButton.isEnabled = true
                            minusButtonAndQuantityContainer.isVisible = true
                            quantityTextView.text = option.quantity.toString()
                        } else {
                            plusButton.setImageResource(R.drawable.ic_option_plus_active_button)
                            plusButton.isEnabled = true
                            minusButtonAndQuantityContainer.isGone = true
                        }
                    }
                    // Listeners are rebuilt on every bind, so after a refresh they point at the
                    // option now at this position. Plus uses OptionToggleListener's count-up mode,
                    // and minus uses OptionClickListener's mode 1, which lowers the count.
                    plusButton.setOnClickListener(OptionToggleListener(option, this@ProductOptionAdapter))
                    minusButton.setOnClickListener(
                        OptionClickListener(
                            option,
                            this@ProductOptionAdapter,
                            1
                        )
                    )
                }
            }
            // Radio rows use OptionToggleListener's (adapter, option) constructor, the
            // single-selection mode that replaces the adapter's selectedOption.
            radioOptionType -> {
                holder as RadioOptionViewHolder
                holder.binding.run {
                    val option = options[position]
                    nameTextView.text = option.name
                    priceTextView.isVisible = !option.isFree()
                    option.price?.let {
                        priceTextView.text =
                            "+".plus(CurrencyFormatter.formatCurrency(currencyCode, it.toDouble()))
                    }
                    // The icon follows isSelected on the model, not selectedOption, so an option
                    // already selected in the data shows as chosen.
                    if (option.isSelected == true) {
                        singleCheckImageView.setImageResource(R.drawable.ic_radio_selected)
                    } else {
                        singleCheckImageView.setImageResource(R.drawable.ic_radio_unselected)
                    }
                    optionContainer.setOnClickListener(
                        OptionToggleListener(
                            this@ProductOptionAdapter,
                            option,
                        )
                    )
                }

            }
            else -> {
                // Checkbox rows: a tap toggles the option through OptionClickListener's default
                // mode, which is limited by the group's maximum selection count.
                holder as SingleOptionViewHolder
                holder.binding.run {
                    val option = options[position]
                    nameTextView.text = option.name
                    priceTextView.isVisible = !option.isFree()
                    option.price?.let {
                        priceTextView.text =
                            "+".plus(CurrencyFormatter.formatCurrency(currencyCode, it.toDouble()))
                    }
                    if (option.isSelected == true) {
                        singleCheckImageView.setImageResource(R.drawable.ic_check_box_selected)
                    } else {
                        singleCheckImageView.setImageResource(R.drawable.ic_check_box_unselected)
                    }
                    optionContainer.setOnClickListener(
                        OptionClickListener(
                            option,
                            this@ProductOptionAdapter,
                            OptionClickListener.defaultMode
                        )
                    )
                }
            }
        }
    }

    /**
     * Quantity and checkbox rows are built by hand. The layout is inflated, each child is looked
     * up by id, and a missing one throws a NullPointerException naming that id's resource.
     * Inflating with attachToParent false leaves the attaching to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            multipleQuantityType -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_variant_option_multiple_selection_with_multiple_quantity, parent,
                    false
                )
                val controllersContainer = ViewBindings.findChildViewById(view, R.id.controllersContainer) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.controllersContainer))
                    )
                val minusButton = ViewBindings.findChildViewById(view, R.id.minusButton) as ImageButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.minusButton))
                    )
                val minusButtonAndQuantityContainer =
                    ViewBindings.findChildViewById(view, R.id.minusButtonAndQuantityContainer) as LinearLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(R.id.minusButtonAndQuantityContainer)
                            )
                        )
                val nameTextView = ViewBindings.findChildViewById(view, R.id.nameTextView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.nameTextView))
                    )
                val oldPriceTextView = ViewBindings.findChildViewById(view, R.id.oldPriceTextView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.oldPriceTextView))
                    )
                val plusButton = ViewBindings.findChildViewById(view, R.id.plusButton) as ImageButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.plusButton))
                    )
                val priceTextView = ViewBindings.findChildViewById(view, R.id.priceTextView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.priceTextView))
                    )
                val quantityTextView = ViewBindings.findChildViewById(view, R.id.quantityTextView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.quantityTextView))
                    )
                // The layout root must be a ConstraintLayout, or the cast throws; it is passed
                // twice, as the first and the last binding argument.
                val root = view as ConstraintLayout
                QuantityOptionViewHolder(
                    VariantOptionMultipleSelectionMultipleQuantityBinding(
                        root,
                        controllersContainer,
                        minusButton,
                        minusButtonAndQuantityContainer,
                        nameTextView,
                        oldPriceTextView,
                        plusButton,
                        priceTextView,
                        quantityTextView,
                        root
                    )
                )
            }
            // Radio rows use their binding's generated inflate.
            radioOptionType -> {
                RadioOptionViewHolder(
                    VariantOptionSingleSelectionBinding.inflate(
                        LayoutInflater.from(parent.context), parent,
                        false
                    )
                )
            }
            else -> {
                // The checkbox layout is wrapped in the same binding type as the radio row, so
                // both are bound through the same field names.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_variant_option_multiple_selection, parent,
                    false
                )
                val checkImageView = ViewBindings.findChildViewById(view, R.id.multipleCheckImageView) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.multipleCheckImageView))
                    )
                val nameTextView = ViewBindings.findChildViewById(view, R.id.nameTextView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.nameTextView))
                    )
                val oldPriceTextView = ViewBindings.findChildViewById(view, R.id.oldPriceTextView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.oldPriceTextView))
                    )
                val priceTextView = ViewBindings.findChildViewById(view, R.id.priceTextView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.priceTextView))
                    )
                val root = view as ConstraintLayout
                SingleOptionViewHolder(
                    VariantOptionSingleSelectionBinding(
                        root,
                        checkImageView,
                        nameTextView,
                        oldPriceTextView,
                        priceTextView,
                        root
                    )
                )
            }
        }
    }

    /**
     * Holders only carry their binding, whose root view becomes itemView.
     */
    inner class SingleOptionViewHolder constructor(val binding: VariantOptionSingleSelectionBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

    inner class RadioOptionViewHolder constructor(
        val binding: VariantOptionSingleSelectionBinding
    ) :
        RecyclerView.ViewHolder(binding.rootLayout)

    inner class QuantityOptionViewHolder constructor(
        val binding: VariantOptionMultipleSelectionMultipleQuantityBinding
    ) :
        RecyclerView.ViewHolder(binding.root)
}

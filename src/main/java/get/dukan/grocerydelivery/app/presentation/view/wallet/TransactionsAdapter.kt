/*
 * Shows a list of wallet transactions in a RecyclerView. onCreateViewHolder inflates
 * item_transaction and finds each required child view in turn, throwing with the missing view's
 * resource name if one is absent. onBindViewHolder fills the title, formatted time, amount and
 * name, then picks an amount colour and an icon from the transaction's data. getItemCount reads
 * the public, mutable transactions list, so the rows follow whatever that list holds.
 */
package get.dukan.grocerydelivery.app.presentation.view.wallet

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import app.listeners.DateFormatter
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.wallet.Transaction
import wallet.ItemTransactionBinding
import androidx.core.content.ContextCompat

class TransactionsAdapter(
    private val context: Context,
    val transactions: MutableList<Transaction>
) : RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder>() {

    /**
     * Inner, so it can reach the adapter's members, and it keeps the hand-built binding for reuse
     * on every bind.
     */
    inner class TransactionViewHolder(val binding: ItemTransactionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_transaction,
            parent,
            false
        )
        // Tracks the id of the view being looked up so a missing one can be reported
        var missingId = R.id.transactionAmountTV
        val amountView = ViewBindings.findChildViewById(view, R.id.transactionAmountTV) as TextView?
        if (amountView != null) {
            missingId = R.id.transactionTimeTV
            val timeView = ViewBindings.findChildViewById(view, R.id.transactionTimeTV) as TextView?
            if (timeView != null) {
                missingId = R.id.transactionTitleTV
                val titleView = ViewBindings.findChildViewById(view, R.id.transactionTitleTV) as TextView?
                if (titleView != null) {
                    missingId = R.id.userNameTV
                    val userNameView = ViewBindings.findChildViewById(view, R.id.userNameTV) as TextView?
                    if (userNameView != null) {
                        missingId = R.id.walletIcon
                        val walletIcon = ViewBindings.findChildViewById(view, R.id.walletIcon) as ImageView?
                        if (walletIcon != null) {
                            return TransactionViewHolder(
                                ItemTransactionBinding(
                                    view as ConstraintLayout,
                                    amountView,
                                    timeView,
                                    titleView,
                                    userNameView,
                                    walletIcon
                                )
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return transactions.size
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val item = transactions[position]
        holder.binding.title.text = item.message
        // The time uses the "dd MMM yyyy | HH:mm" pattern.
        holder.binding.time.text =
            DateFormatter.formatDate(item.date, "dd MMM yyyy | HH:mm", null)

        holder.binding.amount.text = item.amount
        holder.binding.userName.text = item.userName

        // A minus sign anywhere in the amount text takes priority. For example, "-50" is red even
        // when the type is "declined". "50" with type "declined" gets #dddddd, and any other
        // amount gets #414141.
        if (item.amount.contains("-")) {
            val debitAmountColor =
                ContextCompat.getColor(
                    context,
                    R.color.red
                )

            holder.binding.amount.setTextColor(debitAmountColor)
        } else if (item.transactionType == TransactionType.DECLINED.value) {
            holder.binding.amount.setTextColor(
                Color.parseColor("#dddddd")
            )
        } else {
            val positiveAmountColor = Color.parseColor("#414141")

            holder.binding.amount.setTextColor(positiveAmountColor)
        }
        // With an orderId, the order icon is shown and the name line is overwritten with the
        // orderId converted through toInt().
        item.orderId?.let {
            holder.binding.icon.setImageResource(
                R.drawable.ic_order_number
            )
            holder.binding.userName.text = it.toInt().toString()
        } ?: kotlin.run {
            holder.binding.icon.setImageResource(
                R.drawable.ic_wallet_user
            )
            holder.binding.userName.text = item.userName
        }
    }

    /**
     * The transactionType string is compared with these values. Only DECLINED is read in this
     * file.
     */
    enum class TransactionType(val value: String) {
        CREDIT("credit"),
        DEBIT("debit"),
        DECLINED("declined")
    }
}

/*
 * Lists support pages as tappable rows that call onPageClick with their SupportPage. The
 * constructor copies the given list into a new MutableList, so later changes to the caller's list
 * do not reach the adapter. Row views are inflated from item_about_us and wrapped by hand in
 * FragmentManageAddressesMapBinding.
 */
package support.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import databinding.FragmentManageAddressesMapBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.general.SupportPage

public class SupportPagesAdapter(
    pages: List<SupportPage> = ArrayList(),
    val onPageClick: (SupportPage) -> Unit
) :
    RecyclerView.Adapter<SupportPagesAdapter.SupportPageViewHolder>() {
    val pages: MutableList<SupportPage>

    init {
        this.pages = pages.toMutableList()
    }

    override fun onBindViewHolder(holder: SupportPageViewHolder, position: Int) {
        val item = pages[position]
        // Falls back to slug, then to an empty string, so a page with title null and slug "faq"
        // shows faq.
        holder.binding.pageNameTV.text = item.title ?: item.slug ?: ""

        holder.binding.pageLayout.setOnClickListener() {
            onPageClick.invoke(item)
        }
    }

    override fun getItemCount(): Int {
        return pages.count()
    }

    class SupportPageViewHolder(val binding: FragmentManageAddressesMapBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val viewType: Int = 0
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SupportPageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_about_us, parent, false)
        val pageNameTV = ViewBindings.findChildViewById(view, R.id.pageNameTV) as TextView?
        if (pageNameTV == null) {
            val resourceName = view.resources.getResourceName(R.id.pageNameTV)
            // Fails when the row is created, not later on bind, and names the missing view id.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout root must be a LinearLayout or this cast throws, and the same view is passed
        // as the first and third binding argument.
        val layout = view as LinearLayout
        return SupportPageViewHolder(
            FragmentManageAddressesMapBinding(layout, pageNameTV, layout)
        )
    }
}

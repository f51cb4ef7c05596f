/*
 * Fills the toolbar title and question text from the helpTitle and helpQuestion arguments. It then
 * offers two ways to reach support. The chat button opens chat details directly with a fixed
 * support conversation. The call button goes through the view model, whose navigation event this
 * fragment carries out.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpContact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.ui.binding.ToolbarBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import listener.BackClickListener
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The contact screen of order help: a topic answered by reaching support, by chat or by phone.
 * Arguments as in ActionZenleRoToContact.
 */
class OrderHelpContactFragment : BaseFragment() {

    private val viewModel: OrderHelpContactViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_order_help_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = ToolbarBinding.bind(view.requireViewById(R.id.toolbar))
        // requireArguments throws if the fragment was opened with no arguments at all.
        toolbar.toolbarTitle.text = requireArguments().getString("helpTitle")
        toolbar.backImage.setOnClickListener(BackClickListener(this))
        view.requireViewById<TextView>(R.id.questionTextView).text = requireArguments().getString("helpQuestion")

        // A navigation failure, for example directions not valid from the current destination, is
        // logged instead of crashing.
        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                findNavController().navigate(it)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
        // The conversation with the shop's support.
        val support = ChatListDto("support", getString(R.string.chat_with_us), null, null, null, null, null, null, "support")
        view.requireViewById<View>(R.id.chatButton).setOnClickListener {
            // This skips the view model and the try/catch above, so a failing navigate here is not
            // caught. bundleOf also throws if ChatListDto cannot be stored in a Bundle.
            findNavController().navigate(R.id.chatDetailsFragment, bundleOf("chatModel" to support, "contactToCall" to null))
        }
        // The call route is posted by the view model and taken by the observer above.
        view.requireViewById<View>(R.id.callUsButton).setOnClickListener { viewModel.openCallUs() }
    }
}

/*
 * Shows the list of ZenleRo entries for one order, with a shimmer placeholder while the list
 * loads. Tapping an entry builds a navigation action from the tapped item's values and this
 * fragment's nav args, then writes it to viewModel.navigation. The navigation observer performs
 * that action. All observers are registered before the first load is requested, so they see the
 * progress, list and error updates that loading produces.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoUseCase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import common.AlertDialogs
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.databinding.FragmentOrderHelpBinding
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRo
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel
import listener.BackClickListener
import logging.Logger2
import app.zenlero.ui.ActionZenleRoToContact
import app.zenlero.ui.ActionZenleRoToItems
import app.zenlero.ui.ZenleRoAdapter
import app.zenlero.ui.ZenleRoFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZenleRoFragment: BaseFragment(){
    private lateinit var binding: FragmentOrderHelpBinding

    private val viewModel by viewModel<ZenleRoViewModel>()
    private val arg by navArgs<ZenleRoFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderHelpBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    private fun fillZenleRoUseCases(zenleRoList: List<ZenleRo>){
        // The adapter is rebuilt on every list emission. The first callback merges the tapped
        // item's useCaseId, orderId and orderNumber with the order, products and country code from
        // args. The second callback sends only the item's descriptism and offerChat, together with
        // the order from args.
        binding.zenleRoRecyclerView.adapter = ZenleRoAdapter(
            zenleRoList,
            {useCaseId,orderId,orderNumber->
                viewModel.navigation.value =
                    ActionZenleRoToItems(
                        useCaseId,
                        orderId,
                        arg.orderId,
                        arg.orderNumber,
                        orderNumber,
                        arg.zenleRoProducts,
                        arg.orderCountryIsoCode
                    )
            },
            {descriptism,offerChat->
                viewModel.navigation.value =
                    ActionZenleRoToContact(
                        arg.orderId,
                        arg.orderNumber,
                        descriptism,
                        offerChat
                    )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.toolbarTitle.text = getString(R.string.order_help)
        binding.toolbar.backImage.setOnClickListener(BackClickListener(this))

        // Each error the ViewModel emits opens a new alert showing that error's message.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            AlertDialogs.create(
                requireContext(),
                message = error.message
            ).show()
        }

        viewModel.navigation.observe(viewLifecycleOwner) {
            // A failed navigate call is logged and swallowed, so a rejected action does not crash
            // the screen.
            try {
                findNavController().navigate(it)
            }catch (e:Exception){
                Logger2.error(e)
            }
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            // PROCESSING hides the list behind a running shimmer, and IDLE reverses that. Any
            // other progress state leaves the views unchanged.
            when(it){
                IBaseViewModel.Progress.PROCESSING -> {
                    binding.shimmerFrameLayout.visibility = View.VISIBLE
                    binding.shimmerFrameLayout.startShimmer()
                    binding.zenleRoRecyclerView.visibility = View.GONE
                }
                IBaseViewModel.Progress.IDLE -> {
                    binding.zenleRoRecyclerView.visibility = View.VISIBLE
                    binding.shimmerFrameLayout.visibility = View.GONE
                    binding.shimmerFrameLayout.stopShimmer()
                }
                else -> {}
            }
        }

        viewModel.zenleRoList.observe(viewLifecycleOwner) {
            fillZenleRoUseCases(it)
        }

        // A list already held by the ViewModel, for example after the view is recreated, is
        // rendered directly. A network load is requested only when no list exists yet.
        viewModel.zenleRoList.value?.let { fillZenleRoUseCases(it) }?: viewModel.getZenleRoList(arg)

    }
}

/*
 * Shows a store search screen with a horizontal list of verticals and a sectioned list of stores,
 * both fed by StoreSearchViewModel's observable state. Typed text passes through a debounced,
 * conflated flow into viewModel.searchStores, and tapping a vertical calls selectVertical. Both
 * paths first clear the set of tracked positions, so store impressions are reported again for the
 * new results. The storesByVertical observer lays headers and stores out at absolute adapter
 * positions. After each non-empty result and each scroll stop, store indexes that have not been
 * reported yet go to EcommerceTracker. The binding is kept across view recreation, and the
 * inherited subscribed flag decides whether adapters are built again.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeSearch

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.Section
import get.dukan.grocerydelivery.app.domain.model.store.Store
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel

import adapter.StoreListAdapter
import adapter.VerticalsAdapter
import databinding.FragmentStoreSearchBinding
import listener.BackClickListener
import logging.ErrorLogger
import navigation.StoreSearchFragmentArgs
import navigation.StoreSearchFragmentDirections
import app.listeners.EcommerceTracker
import ui.showKeyboard
import common.AlertDialogs
import utils.QueryTextWatcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.IOException
import java.net.UnknownHostException

@SuppressLint("NotifyDataSetChanged")
class StoreSearchFragment : BaseFragment() {
  private val viewModel: StoreSearchViewModel by viewModel()

  private var verticalsAdapter: VerticalsAdapter? = null
  private var storeAdapter: StoreListAdapter? = null
  private lateinit var binding: FragmentStoreSearchBinding

  /**
   * Indexes into the flattened store list that have already been reported as viewed; cleared
   * whenever a new query or vertical replaces the results.
   */
  private val trackedPositions = mutableSetOf<Int>()

  private val navArgs: StoreSearchFragmentArgs by navArgs()

  companion object {
    private const val INITIAL_INDEX = 0

    // Collects the visible adapter range, drops NO_POSITION and header rows, and maps each
    // remaining row to a store index through the adapter. Only indexes not yet tracked are
    // reported. For example, if the visible stores map to indexes 0, 1 and 2 and 0 was reported
    // earlier, only 1 and 2 are sent.
    private fun StoreSearchFragment.trackVisibleStores(layoutManager: LinearLayoutManager) {
      // View type 10 marks a section header, which is not a store
      val positions = (layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition())
        .filterNot { it == RecyclerView.NO_POSITION || storeAdapter?.getItemViewType(it) == 10 }
        .mapNotNull { storeAdapter?.getStorePositionInList(it) }

      val newStores = positions.filterNot { trackedPositions.contains(it) }

      if (newStores.isNotEmpty()) {
        val stores: MutableList<Store> = mutableListOf()
        // The map is flattened in its iteration order, which is the same order the
        // storesByVertical observer uses to lay out sections. getOrNull skips any index past the
        // end of the list.
        viewModel.storesByVertical.value?.values?.flatten()?.let { stores.addAll(it) }
        val selectedStores = newStores.mapNotNull { stores.getOrNull(it) }
        EcommerceTracker.trackViewStoreList(
          data = selectedStores,
          indexes = newStores,
          fromSearch = true,
        )
        // Recorded after reporting, so later scrolls over the same stores send nothing.
        trackedPositions.addAll(newStores)
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Inflation happens only on the first call. When the view is recreated, the kept binding still
    // has its adapters and scroll listener, so subscribed is set to false and onViewCreated does
    // not attach them again.
    if (!::binding.isInitialized) {
      binding = FragmentStoreSearchBinding.inflate(layoutInflater, container, false)
      subscribed = true
    } else {
      subscribed = false
    }

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.toolbarTitle.text = getString(R.string.search)

    if (subscribed) {
      verticalsAdapter = VerticalsAdapter(requireContext()) { vertical ->
        trackedPositions.clear()
        viewModel.selectVertical(vertical)
      }

      binding.verticalsRecyclerView.apply {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        adapter = verticalsAdapter
      }

      // A store tap posts a navigation action carrying the store id as a string, then reports the
      // tap with the row's adapter position.
      storeAdapter = StoreListAdapter(requireContext()) { store, position ->
        viewModel.navigation.postValue(StoreSearchFragmentDirections.actionStoreSearchFragmentToStoreLandingFragment(store.id.toString()))
        EcommerceTracker.trackSelectStore(
          store = store,
          index = position,
          fromSearch = true,
        )
      }

      binding.sectionedStoresRecyclerView.apply {
        layoutManager = LinearLayoutManager(requireContext())
        adapter = storeAdapter
        addOnScrollListener(scrollListener)
      }
    }

    binding.toolbar.backImage.setOnClickListener(BackClickListener(this@StoreSearchFragment))

    viewLifecycleOwner.lifecycleScope.launch {
      // The block restarts each time the view reaches STARTED and is cancelled on STOP. A fresh
      // watcher and state flow are made on each start, and the finally block detaches the watcher
      // so watchers do not pile up on the text field.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val searchQuery = MutableStateFlow("")
        val queryWatcher = QueryTextWatcher(searchQuery)
        binding.searchET.addTextChangedListener(queryWatcher)

        // Emits only after a one-second pause in typing, drops repeats and the initial empty
        // string, and keeps just the newest query if collection lags. For example, typing "mil"
        // and then "milk" quickly yields only "milk".
        val flow = searchQuery.debounce(1000L)
          .distinctUntilChanged()
          .filter { it.length >= 1 }
          .flowOn(Dispatchers.Default)
          .buffer(Channel.CONFLATED)

        try {
          flow.collect {
            // A query equal to the view model's current one is skipped, so it neither reruns the
            // search nor resets tracking.
            if (it != viewModel.query) {
              trackedPositions.clear()
              viewModel.searchStores(it)
            }
          }
        } finally {
          binding.searchET.removeTextChangedListener(queryWatcher)
        }
      }
    }

    binding.searchET.requestFocus()
    showKeyboard()

    // Seeds the verticals only when the view model has none yet. Every passed vertical is
    // unselected, and an "All" entry marked selected is prepended. The first selected item, which
    // is that "All" entry, is then chosen. Without nav args, a toast is shown instead.
    if (viewModel.verticals.value!!.isEmpty()) {
      navArgs.verticals?.also {
        it.forEach { vertical ->
          vertical.isSelected = false
        }

        val list = it.toMutableList()
        list.add(0, VerticalModel.getAllVertical(getString(R.string.all), true))

        viewModel.selectVertical(list.firstOrNull { vertical ->
          vertical.isSelected
        })
        viewModel.verticals.value = list
      } ?: Toast.makeText(
        requireContext(),
        "Search not available for your location!. please try another one.",
        Toast.LENGTH_SHORT
      )
        .show()
    }

    viewModel.error.observe(viewLifecycleOwner) {
      // The second argument is false only for the listed network, state, not-found and server
      // exceptions. Only those types pop the back stack when the dialog is acted on.
      AlertDialogs.build(
        requireContext(),
        !(it is UnknownHostException || it is IOException || it is IllegalStateException || it is NotFoundException || it is ServerException),
        message = it.message
      ) {
        try {
          if (it is UnknownHostException || it is IOException || it is IllegalStateException || it is NotFoundException || it is ServerException)
            findNavController().popBackStack()
        } catch (e: Exception) {
          // Navigation failures are ignored here
        }
      }.show()
    }

    // Navigation goes through observed state. A failing navigate call is logged rather than
    // thrown.
    viewModel.navigation.observe(viewLifecycleOwner) {
      try {
        findNavController().navigate(it)
      } catch (e: Exception) {
        ErrorLogger.log(e)
      }
    }

    // While processing, the shimmer hides both the list and the empty view. Ending it does not
    // show the list again; the emptyState observer does that.
    viewModel.progress.observe(viewLifecycleOwner) { progress ->
      if (progress == IBaseViewModel.Progress.PROCESSING) {
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        binding.shimmerFrameLayout.startShimmer()
        binding.sectionedStoresRecyclerView.visibility = View.GONE
        binding.emptyResultContainer.visibility = View.GONE
      } else {
        binding.shimmerFrameLayout.visibility = View.GONE
        binding.shimmerFrameLayout.stopShimmer()
      }
    }

    // Positions are numbered from 0 because currentPosition starts one below and is
    // pre-incremented. For example, {A:[s1,s2], B:[s3]} gives header A at 0 (section 0), s1 at 1,
    // s2 at 2, header B at 3 (section 1) and s3 at 4. A null key becomes an empty section name.
    viewModel.storesByVertical.observe(viewLifecycleOwner) { storesByVertical ->
      storeAdapter?.apply {
        storesByPosition.clear()
        sectionsByPosition.clear()

        var currentPosition = INITIAL_INDEX - 1
        var sectionPosition = INITIAL_INDEX
        storesByVertical.entries.forEach { (vertical, stores) ->
          sectionsByPosition[++currentPosition] =
            Section(name = vertical.orEmpty(), absolutePosition = currentPosition, position = sectionPosition++)

          stores.forEach { store ->
            storesByPosition[++currentPosition] = store
          }
        }

        notifyDataSetChanged()
      }
    }

    viewModel.verticals.observe(viewLifecycleOwner) { verticals ->
      verticalsAdapter?.apply {
        items.clear()
        items.addAll(verticals)
        notifyDataSetChanged()
      }
    }

    // The no-results message embeds the trimmed search text.
    viewModel.emptyState.observe(viewLifecycleOwner) { isEmpty ->
      if (isEmpty) {
        binding.emptyResultContainer.visibility = View.VISIBLE
        binding.sectionedStoresRecyclerView.visibility = View.GONE
        binding.emptyResultTV.text = String.format(
          getString(R.string.search_stores_no_results),
          binding.searchET.text.trim()
        )
      } else {
        binding.emptyResultContainer.visibility = View.GONE
        binding.sectionedStoresRecyclerView.visibility = View.VISIBLE
        // Posted so tracking runs after the list has been laid out, when the visible positions
        // reflect the new results.
        binding.sectionedStoresRecyclerView.post {
          trackVisibleStores(binding.sectionedStoresRecyclerView.layoutManager as LinearLayoutManager)
        }
      }
    }
  }

  /**
   * Tracking fires only when scrolling stops, so rows passed during a fling are not reported.
   */
  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)

      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        trackVisibleStores(recyclerView.layoutManager as LinearLayoutManager)
      }
    }
  }
}

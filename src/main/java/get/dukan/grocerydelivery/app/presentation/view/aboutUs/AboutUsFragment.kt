/*
 * Shows a list of support pages and opens a chosen page through a navigation action. The fragment
 * takes pages from AboutUsViewModel and asks it to fetch only when it holds none yet. It redraws
 * the list whenever supportPages changes. A click writes an ActionAboutUsToWebView into the view
 * model's navigation data, and the fragment's own observer passes it to NavigationHelper. Errors
 * from the view model appear in a dialog whose callback leaves the screen for network, state,
 * not-found and server failures.
 */
package get.dukan.grocerydelivery.app.presentation.view.aboutUs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import logging.Logger2
import navigation.NavigationHelper
import listener.BackClickListener
import common.AlertDialogs
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.databinding.FragmentAboutUsBinding
import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import support.ui.ActionAboutUsToWebView
import support.ui.SupportPagesAdapter
import java.io.IOException
import java.net.UnknownHostException

class AboutUsFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: FragmentAboutUsBinding
    val viewModel by viewModel<AboutUsViewModel>()
    /**
     * Null until onViewCreated builds it, so updatePages only changes visibility before then.
     */
    private var adapter: SupportPagesAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAboutUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)
        binding.toolbar.backImage.setOnClickListener(BackClickListener(this))
        binding.toolbar.toolbarTitle.text = getString(R.string.about_us)

        viewModel.navigation.observe(viewLifecycleOwner){ navAction ->
            try {
                // A failing navigation is logged instead of escaping the observer.
                NavigationHelper.from(this).navigate(navAction)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }

        // The second argument is true only when the error is none of the five listed types.
        viewModel.error.observe(viewLifecycleOwner) { throwable ->
            AlertDialogs.createDialog(
                requireContext(),
                !(throwable is UnknownHostException || throwable is IOException ||
                    throwable is IllegalStateException || throwable is NotFoundException ||
                    throwable is ServerException),
                message = throwable.message
            ) {
                // The callback navigates up only for those same five types; any other error keeps
                // the user on this screen.
                try {
                    (throwable as? UnknownHostException ?:
                    throwable as? IOException ?:
                    throwable as? IllegalStateException ?:
                    throwable as? NotFoundException ?:
                    throwable as? ServerException)?.let {
                        NavigationHelper.from(this).navigateUp()
                    }
                } catch (e: Exception) {
                    // Leaving the screen is best-effort; a failure keeps the user here.
                }
            }.show()
        }

        // A click sets the navigation value, which the observer above forwards to
        // NavigationHelper.
        adapter = SupportPagesAdapter { page -> viewModel.navigation.value = ActionAboutUsToWebView(page) }
        binding.aboutUsRecyclerView.adapter = adapter

        // Pages the view model already holds, for example after the view is recreated, are shown
        // at once instead of being fetched again.
        val currentPages = viewModel.supportPages.value
        if (currentPages != null) {
            updatePages(currentPages)
        } else {
            viewModel.getSupportPages()
        }

        viewModel.supportPages.observe(viewLifecycleOwner) { supportPages ->
            updatePages(supportPages)
        }
    }

    fun updatePages(supportPages: List<SupportPage>) {
        // An empty list shows the empty-pages container; a non-empty one hides it.
        binding.emptyPagesContainer.visibility = if (supportPages.isEmpty()) View.VISIBLE else View.GONE
        adapter?.let {
            // The adapter's list is cleared and refilled and then redrawn in full, since no
            // per-item change is tracked.
            it.pages.clear()
            it.pages.addAll(supportPages)
            it.notifyDataSetChanged()
        }
    }

}

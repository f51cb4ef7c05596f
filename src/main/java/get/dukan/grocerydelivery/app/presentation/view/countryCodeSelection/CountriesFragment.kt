/*
 * Shows a searchable list of countries and hands the tapped one back to the previous screen under
 * the key "selected_country". onCreateView builds the binding by hand: it looks up each required
 * child view and throws if any is missing. onViewCreated then wires the view model's error,
 * navigation and country LiveData to dialogs, navigation and the adapter. The view model's
 * countryList holds the full list. Typing in the search field posts either that list or a filtered
 * copy to the countries LiveData, and the observer copies it into the adapter.
 */
package get.dukan.grocerydelivery.app.presentation.view.countryCodeSelection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewbinding.ViewBindings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import common.AlertDialogs
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.setPreviousBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import java.io.IOException
import java.net.UnknownHostException
import java.util.Locale
import listener.BackClickListener
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import recycler.CountriesAdapter
import app.ui.binding.ToolbarBinding

class CountriesFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView; any use before then throws.
     */
    private lateinit var binding: FragmentCountriesBinding
    private lateinit var adapter: CountriesAdapter

    private val viewModel by viewModel<CountriesViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_countries, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.countriesRV
        val countriesRV = ViewBindings.findChildViewById(root, R.id.countriesRV) as RecyclerView?
        if (countriesRV != null) {
            // Updated before each lookup, so the exception names the first view that was not
            // found.
            missingId = R.id.searchET
            val searchET = ViewBindings.findChildViewById(root, R.id.searchET) as EditText?
            if (searchET != null) {
                missingId = R.id.toolbar
                val toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar) as View?
                if (toolbarView != null) {
                    // The layout's root must be a CoordinatorLayout, or this cast throws.
                    binding = FragmentCountriesBinding(
                        root as CoordinatorLayout,
                        countriesRV,
                        searchET,
                        ToolbarBinding.bind(toolbarView)
                    )
                    return binding.coordinatorRoot
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)

        // The second dialog argument is false exactly for the five network and server types, the
        // same ones whose dismissal pops this screen.
        viewModel.error.observe(viewLifecycleOwner) { e ->
            AlertDialogs.showDialog(
                this.requireContext(),
                !(e is UnknownHostException || e is IOException || e is IllegalStateException ||
                    e is NotFoundException || e is ServerException),
                message = e.message
            ) {
                // Any exception from navigation is swallowed, so dismissing the dialog never
                // crashes the screen.
                try {
                    // Leave the screen on network or server errors
                    if (e is UnknownHostException || e is IOException || e is IllegalStateException ||
                        e is NotFoundException || e is ServerException
                    ) {
                        NavigationHelper.navController(this).popBackStack()
                    }
                } catch (ignored: Exception) {
                }
            }.show()
        }

        // Tapping a country only stores it on the previous back stack entry; this fragment does
        // not leave the screen here.
        adapter =
                CountriesAdapter(arrayListOf()) { country ->
                setPreviousBackStackValue(
                    "selected_country",
                    country
                )
            }

        // Safe to call before the countries observer is registered, because LiveData hands the
        // latest value to an observer when it starts observing.
        viewModel.loadInput()
        binding.toolbar.toolbarTitle.text = getString(R.string.choose_country)
        binding.countriesRV.adapter = adapter
        binding.toolbar.backImage.setOnClickListener(BackClickListener(this))

        viewModel.navigation.observe(viewLifecycleOwner) { navDirections ->
            try {
                NavigationHelper.navController(this).navigate(navDirections)
            } catch (ignored: Exception) {
            }
        }

        // The adapter keeps its own list, so each update replaces its contents and redraws every
        // row.
        viewModel.countries.observe(viewLifecycleOwner) { countries ->
            val list = countries.toMutableList()
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }

        binding.searchET.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                override fun afterTextChanged(s: Editable?) {
                    val query = s.toString()
                    // An empty query restores the full, unfiltered list.
                    if (query.isEmpty()) {
                        viewModel.countries.postValue(viewModel.countryList)
                    } else {
                        // This is a case-insensitive prefix match: "ge" keeps "Germany" but not
                        // "Algeria". postValue delivers the result to observers on the main
                        // thread.
                        viewModel.countries.postValue(
                            viewModel.countryList.filter { country ->
                                country.translatedName.lowercase(Locale.ROOT)
                                    .startsWith(query.lowercase(Locale.ROOT))
                            },
                        )
                    }
                }
            },
        )
    }

}

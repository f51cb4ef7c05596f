/*
 * Dialog for choosing between Arabic and English. onCreateView inflates the layout and builds the
 * binding by finding seven child views in a fixed order, throwing with the name of the first one
 * missing. onViewCreated then reads the current locale from the Lingver instance, highlights the
 * matching option, and attaches a separate LanguageClickListener to the close icon and to each
 * language row, each with a different integer argument. The fragment lifecycle calls onCreateView
 * before onViewCreated, so binding is always set by the time onViewCreated reads it.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.languageSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import app.ui.binding.LanguageDialogBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment
import listeners.LanguageClickListener
import lingver.Lingver
import androidx.core.content.ContextCompat

class LanguageDialogFragment :
    BaseDialogFragment(R.layout.fragment_language_dialog) {
    /**
     * Set in onCreateView only when every required child view is present; otherwise that method
     * throws before returning.
     */
    private lateinit var binding: LanguageDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework, not by this call.
        val view = inflater.inflate(R.layout.fragment_language_dialog, container, false)

        // Id of the view currently looked up, reported when it is missing
        var missingId = R.id.arabicLangLayout
        // Nested lookups: missingId is advanced before each one, so if, for example, chooseLangTV
        // is absent, the throw below reports R.id.chooseLangTV.
        val arabicLangLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.arabicLangLayout)
        if (arabicLangLayout != null) {
            missingId = R.id.arabicTitleTV
            val arabicTitleTV: TextView? = ViewBindings.findChildViewById(view, R.id.arabicTitleTV)
            if (arabicTitleTV != null) {
                missingId = R.id.chooseLangDescriptionTV
                val chooseLangDescriptionTV: TextView? = ViewBindings.findChildViewById(view, R.id.chooseLangDescriptionTV)
                if (chooseLangDescriptionTV != null) {
                    missingId = R.id.chooseLangTV
                    val chooseLangTV: TextView? = ViewBindings.findChildViewById(view, R.id.chooseLangTV)
                    if (chooseLangTV != null) {
                        missingId = R.id.englishLangLayout
                        val englishLangLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.englishLangLayout)
                        if (englishLangLayout != null) {
                            missingId = R.id.englishTitleTV
                            val englishTitleTV: TextView? = ViewBindings.findChildViewById(view, R.id.englishTitleTV)
                            if (englishTitleTV != null) {
                                missingId = R.id.icClose
                                val icClose: ImageView? = ViewBindings.findChildViewById(view, R.id.icClose)
                                if (icClose != null) {
                                    // The inflated root must be a MaterialCardView, or this cast
                                    // throws ClassCastException.
                                    binding = LanguageDialogBinding(
                                        view as MaterialCardView,
                                        arabicLangLayout,
                                        arabicTitleTV,
                                        chooseLangDescriptionTV,
                                        chooseLangTV,
                                        englishLangLayout,
                                        englishTitleTV,
                                        icClose
                                    )

                                    // This is the same view that was inflated above, now returned
                                    // as the fragment's view.
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the integer id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The current locale, whose language code decides which option starts out highlighted.
        val defaultLocale = Lingver.getInstance().locale

        // The chosen row gets the selected background and white text, and the other row gets the
        // stroke background and text_color, so both rows are set explicitly. For a language other
        // than "ar" or "en", neither branch runs and both rows keep their layout styling.
        if (defaultLocale.language == "ar") {
            (binding.arabicLangLayout as LinearLayout).setBackgroundResource(R.drawable.bg_rounded_select_language_selected)
            (binding.arabicTitleTV as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            (binding.englishLangLayout as LinearLayout).setBackgroundResource(R.drawable.bg_rounded_stroke)
            (binding.englishTitleTV as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
        } else if (defaultLocale.language == "en") {
            (binding.englishLangLayout as LinearLayout).setBackgroundResource(R.drawable.bg_rounded_select_language_selected)
            (binding.englishTitleTV as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            (binding.arabicLangLayout as LinearLayout).setBackgroundResource(R.drawable.bg_rounded_stroke)
            (binding.arabicTitleTV as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
        }

        (binding.icClose as ImageView).setOnClickListener(LanguageClickListener(this, 0))

        (binding.arabicLangLayout as LinearLayout).setOnClickListener(LanguageClickListener(this, 1))
        (binding.englishLangLayout as LinearLayout).setOnClickListener(LanguageClickListener(this, 2))
    }

}

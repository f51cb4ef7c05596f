package app.util

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import lingver.Lingver

object CurrencyFormatter {
    fun formatCurrency(currency: String?, price: Double): String {
        // Null or blank input falls back to "KW", which becomes the country part of the Locale,
        // not a currency code.
        val currencyCode = currency?.takeIf { it.isNotBlank() } ?: "KW"
        val lingver = Lingver.getInstance()

        // The language comes from Lingver's stored locale, and the currency is derived from the
        // country part.
        val locale = Locale(lingver.locale.language, currencyCode)
        val format = NumberFormat.getCurrencyInstance(locale)

        // Force the NumberFormat to use the symbol, not the ISO code.
        if (format is DecimalFormat) {
            val decimalFormatSymbols = DecimalFormat().decimalFormatSymbols
            decimalFormatSymbols.currency = format.currency
            decimalFormatSymbols.currencySymbol =
                (format as DecimalFormat).currency.getSymbol(locale)
            (format as DecimalFormat).decimalFormatSymbols = decimalFormatSymbols
        }

        // Format the price with the currency symbol.
        val formattedString = format.format(price)

        // Separate the currency symbol from the amount with a space before the first digit
        var processedString = ""
        // Example: "KWD1.500" becomes "KWD 1.500" and, after the final replace, "KD 1.500". A
        // space is added only when none has been emitted yet.
        repeat(formattedString.length) { index ->
            val char = formattedString[index]
            if (!char.isDigit()) {
                processedString += char
            } else {
                if (!processedString.contains(" ")) {
                    processedString += " "
                }
                processedString += char
            }
        }
        processedString = if (Lingver.getInstance().locale.language == "ar") {
            processedString.replace(",", ".")
        } else {
            processedString
        }
        // trim drops the leading space added when the formatted text starts with a digit.
        return processedString.replace("KWD", "KD").trim()
    }
}

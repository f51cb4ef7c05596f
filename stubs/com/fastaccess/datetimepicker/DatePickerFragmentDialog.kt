// Stand-in for DatePickerFragmentDialog of the date-time picker com.github.k0shk0sh:DateTimePicker
// (package com.fastaccess.datetimepicker, served only on JitPack): one dialog with a day (and, with
// withTime, a time) picker; OK tells the parent fragment, or else the activity, through
// DatePickerCallback and TimePickerCallback.
package com.fastaccess.datetimepicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import com.fastaccess.datetimepicker.callback.DatePickerCallback
import com.fastaccess.datetimepicker.callback.TimePickerCallback
import java.util.Calendar

class DatePickerFragmentDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val builder = requireArguments().getParcelable<DateTimeBuilder>("builder") ?: DateTimeBuilder()
        val start = Calendar.getInstance().apply { if (builder.selectedDate > 0) timeInMillis = builder.selectedDate }
        val datePicker = DatePicker(requireContext()).apply {
            if (builder.minDate > 0) minDate = minOf(builder.minDate, start.timeInMillis)
            if (builder.maxDate > 0) maxDate = builder.maxDate
            updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        }
        val timePicker = TimePicker(requireContext()).apply {
            setIs24HourView(builder.with24Hours)
            hour = if (builder.currentHour >= 0) builder.currentHour else start.get(Calendar.HOUR_OF_DAY)
            minute = if (builder.currentMinute >= 0) builder.currentMinute else start.get(Calendar.MINUTE)
        }
        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(datePicker)
            if (builder.withTime) addView(timePicker)
        }
        return AlertDialog.Builder(requireContext()).setView(layout)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val picked = Calendar.getInstance()
                picked.set(datePicker.year, datePicker.month, datePicker.dayOfMonth, 0, 0, 0)
                picked.set(Calendar.MILLISECOND, 0)
                val target = parentFragment ?: activity
                (target as? DatePickerCallback)?.onDateSet(picked.timeInMillis)
                if (builder.withTime) {
                    picked.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                    picked.set(Calendar.MINUTE, timePicker.minute)
                    val timeOnly = (timePicker.hour * 60L + timePicker.minute) * 60_000L
                    (target as? TimePickerCallback)?.onTimeSet(timeOnly, picked.timeInMillis)
                }
            }.create()
    }
}

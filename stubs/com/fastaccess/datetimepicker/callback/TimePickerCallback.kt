// Stand-in for TimePickerCallback of the date-time picker com.github.k0shk0sh:DateTimePicker
// (package com.fastaccess.datetimepicker, served only on JitPack): told the picked time of day and
// the picked day with that time, both in epoch milliseconds.
package com.fastaccess.datetimepicker.callback

interface TimePickerCallback {
    fun onTimeSet(timeOnly: Long, dateWithTime: Long)
}

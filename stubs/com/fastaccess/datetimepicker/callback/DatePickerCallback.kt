// Stand-in for DatePickerCallback of the date-time picker com.github.k0shk0sh:DateTimePicker
// (package com.fastaccess.datetimepicker, served only on JitPack): told the picked day.
package com.fastaccess.datetimepicker.callback

interface DatePickerCallback {
    fun onDateSet(date: Long)
}

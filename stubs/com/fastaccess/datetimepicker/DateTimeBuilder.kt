// Stand-in for DateTimeBuilder of the date-time picker com.github.k0shk0sh:DateTimePicker
// (package com.fastaccess.datetimepicker, served only on JitPack): the picker's settings, passed to
// DatePickerFragmentDialog under the argument "builder". Dates in epoch milliseconds; -1 hour or
// minute means "from selectedDate".
package com.fastaccess.datetimepicker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class DateTimeBuilder(
    var minDate: Long = 0,
    var maxDate: Long = 0,
    var withTime: Boolean = false,
    var with24Hours: Boolean = false,
    var selectedDate: Long = 0,
    var currentHour: Int = -1,
    var currentMinute: Int = -1,
) : Parcelable

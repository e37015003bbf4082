package listener

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.core.DateHelper
import com.lorrovia.yatha.activities.MyProfileActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A day was picked in the profile's date-of-birth picker: the field shows it as "MMMM dd, yyyy"
 * (the form DateHelper.parseDate reads back) and the request value is kept as yyyy-MM-dd.
 */
class DatePickerListener(private val activity: MyProfileActivity, private val kind: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val helper = DateHelper()
        val calendar = Calendar.getInstance(Locale.ENGLISH).apply { set(year, month, dayOfMonth) }
        activity.selectedDate = helper.formatDate(year, month, dayOfMonth)
        activity.binding.spnDob.text = SimpleDateFormat(helper.longPattern, Locale.ENGLISH).format(calendar.time)
    }
}

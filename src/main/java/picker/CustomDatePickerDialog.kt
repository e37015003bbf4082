package picker

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import java.util.Calendar

/**
 * Date-of-birth picker of the profile forms: a platform DatePickerDialog opened on today (or on
 * the date already entered) that reports the chosen day to [listener].
 */
class CustomDatePickerDialog(context: Context, listener: DatePickerDialog.OnDateSetListener) {

    /** The picker view of the dialog (callers cap it, e.g. maxDate = now). */
    class Binding(val picker: DatePicker)

    private val dialog: DatePickerDialog = Calendar.getInstance().let {
        DatePickerDialog(context, listener, it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
    }

    fun pickerDialog(): DatePickerDialog = dialog

    fun getBinding(): Binding = Binding(dialog.datePicker)

    /** Opens the picker on [date], or on the last shown day when it is null. */
    fun setSelectedDate(date: Calendar?) {
        date?.let { dialog.updateDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH)) }
        dialog.show()
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}

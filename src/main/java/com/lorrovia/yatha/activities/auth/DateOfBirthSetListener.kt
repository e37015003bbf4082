package com.lorrovia.yatha.activities.auth

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A day was picked in the register form's date-of-birth picker: the field shows it as
 * "MMMM dd, yyyy", the form it is read back in.
 */
class DateOfBirthSetListener(private val activity: RegisterActivity, private val kind: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance(Locale.US).apply { set(year, month, dayOfMonth) }
        activity.binding.tvDateOfBirth.text = SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(calendar.time)
    }
}

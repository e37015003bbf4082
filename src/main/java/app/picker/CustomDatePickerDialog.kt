package app.picker

/** The register form's date picker is the profile form's one. */
typealias CustomDatePickerDialog = picker.CustomDatePickerDialog

package listeners

/** The answers of a confirmation dialog: cancelled, dismissed, or confirmed. */
interface ConfirmDialogListener {
    fun onCancel()
    fun onDialogDismiss()
    fun onConfirm()
}

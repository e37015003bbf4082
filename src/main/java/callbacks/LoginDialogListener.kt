package callbacks

/** Buttons of the sign-in prompt shown to a guest. */
interface LoginDialogListener {
    fun onLoginClick()
    fun onGoHome()
    fun onCancel()
}

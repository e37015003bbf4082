package callback

/**
 * Told when the user confirms a bottom sheet: ActionClickListener kind 3 calls onConfirm before it
 * dismisses the sheet BaseActivity.showErrorSheet opened with this callback.
 */
interface DismissCallback {
    fun onConfirm()
}

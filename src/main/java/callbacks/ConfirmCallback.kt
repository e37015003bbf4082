package callbacks

/** Confirmation dialogs call back here when the user confirms removing the pending item. */
interface ConfirmCallback {
    fun removeCurrentItem()
}

package app.enums

/** A popup event; [value] is the eventType sent to savePopup. */
enum class PopupStatus(val value: Int) {
    DISPLAY(1),
    CLICK_TO_ACTION(2),
    DISMISS(3),
}

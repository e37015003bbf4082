package app.loyalty

/**
 * Loyalty activity mode as the loyalty activity-mode response reports it in `code`. Any code other
 * than NORMAL's sends the user to the loyalty screen.
 */
enum class LoyaltyMode(val type: Int) {
    NORMAL(1),
}

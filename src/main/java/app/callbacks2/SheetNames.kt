package app.callbacks2

/**
 * The exclusive (one-time) payment sheet under the name its check-box and close listeners use:
 * they read its purchase, set its amount and dismiss it.
 */
typealias SettingsPresenter = ExclusivePaymentSheet

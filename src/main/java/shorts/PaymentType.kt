package shorts

/** How a premium short is paid for: by a subscription plan, by buying it, or by renting it. */
enum class PaymentType {
    SUBSCRIBED,
    AVAILABLE_TO_PURCHASE,
    AVAILABLE_TO_RENT
}

package r4

/**
 * A content's subscriptionType. Type 3 is bought one episode at a time (1 is free and 2 premium,
 * as the lists read them).
 */
enum class SubscriptionType(val type: Int) {
    EXCLUSIVE(3),
}

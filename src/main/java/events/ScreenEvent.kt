package events

/** A screen-time event; [type] is the spendTimeType sent to saveSpendTime (1 starts a record, 2 ends it). */
enum class ScreenEvent(val type: Int) {
    START(1),
    END(2)
}

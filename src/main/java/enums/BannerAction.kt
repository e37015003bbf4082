package enums

/**
 * A banner event; [value] is the eventType sent to saveBanner. Opening a banner is reported as a
 * click.
 */
enum class BannerAction(val value: Int) {
    VIEW(1),
    CLICK(2),
    OPEN(2),
}

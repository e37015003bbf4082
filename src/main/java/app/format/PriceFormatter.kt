package app.format

import java.text.DecimalFormat

/** Prices as the screens show them: grouped thousands, at most two decimals. */
object PriceFormatter {
    fun format(price: Double): String = DecimalFormat("#,##0.##").format(price)

    fun formatPrice(price: Double): String = format(price)
}

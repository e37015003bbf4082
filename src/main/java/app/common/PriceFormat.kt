package app.common

import app.format.PriceFormatter

/** The price as shown next to "Ks" (PriceFormatter's format). */
fun Double.formatPrice(): String = PriceFormatter.formatPrice(this)

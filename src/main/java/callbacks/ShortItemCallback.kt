package callbacks

import listeners.ShortItemListener

/** A screen that shows saved shorts and opens the one tapped (ShortItemListener.onShortClick). */
interface ShortItemCallback : ShortItemListener

package callbacks

/** Marks a screen whose list rows (watch later, favourites, continue watching) report their clicks to it. */
interface ItemCallback

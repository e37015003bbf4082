package app.callback

/** The host of a portrait movie grid built by ItemViewHolderFactory. */
interface MoviePortraitDelegate

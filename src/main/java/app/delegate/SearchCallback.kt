package app.delegate

/** The host of a search list: recent keywords and filters (MultiViewTypeAdapter, SearchAdapter2). */
interface SearchCallback

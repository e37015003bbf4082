package callback

/** Implemented by the browse-by-category screen (SearchByCategoryActivity); its rows call the activity directly. */
interface SearchByCategoryCallback

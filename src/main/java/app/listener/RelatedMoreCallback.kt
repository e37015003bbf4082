package app.listener

/** Implemented by the related titles screen (RelatedMoreActivity); its rows call the activity directly. */
interface RelatedMoreCallback

package app.home

/** The pages of a partner's profile pager: the shorts grid and the movies and series grid. */
enum class ContentType {
    SHORTS,
    MOVIES_SERIES
}

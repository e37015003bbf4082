package components

/**
 * Entry point through which the singleton component injects members into app classes.
 */
interface ComponentBinder

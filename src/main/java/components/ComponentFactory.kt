package components

/**
 * Entry point through which the singleton component hands out the narrower components built from it.
 */
interface ComponentFactory

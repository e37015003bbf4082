package locator

/**
 * Entry point for looking services up from the singleton component outside constructor injection.
 */
interface ServiceLocator

package support

/**
 * The repository at index 0 of the application component's repository providers: it needs no API
 * service, and no view model asks for it by name, so it carries no state of its own.
 */
class ComponentHelper

package eh

/**
 * An Android object (application, activity, fragment, service) that holds its generated
 * dependency component and hands it out for injection.
 */
interface ComponentManagerHolder {
    fun generatedComponent(): Any
}

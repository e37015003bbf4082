package eh

/**
 * An Android object (application, activity, fragment, service) that holds its generated
 * dependency component and hands it out for injection; Hilt's entry points and view-model
 * factories take it as a component manager.
 */
interface ComponentManagerHolder : dagger.hilt.internal.GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any
}

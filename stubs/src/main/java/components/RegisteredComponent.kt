// Stand-in for a dependency container's component record (a newer library version's named component),
// reached by app.ui2.IntentFactory.wrapComponents; only the library's own code builds that case.
package components

class RegisteredComponent(
    @JvmField val name: String?,
    @JvmField val interfaces: Set<Class<*>>,
    @JvmField val dependencies: Set<Any>,
    @JvmField val instantiation: Int,
    @JvmField val type: Int,
    @JvmField val factory: Any,
    @JvmField val events: Set<Class<*>>
)

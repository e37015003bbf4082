// Stand-in for a dependency container's factory wrapper (it runs a component's own factory under the
// component's name), reached by app.ui2.IntentFactory.wrapComponents; only the library's own code
// builds that case.
package wrappers

import components.RegisteredComponent

class ComponentFactoryWrapper(@JvmField val kind: Int, @JvmField val name: String, @JvmField val component: RegisteredComponent) {
    /** Runs the wrapped component's factory; [create] does the work. */
    fun <T> create(create: (Any) -> T): T = create(component.factory)
}

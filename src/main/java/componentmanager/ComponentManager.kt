package componentmanager

import android.app.Service
import app.di.AppComponent2
import component.ServiceComponentImpl
import eh.ComponentManagerHolder

/**
 * Builds a service's component from the application component. The application must hand out
 * its component as a ComponentManagerHolder.
 */
class ComponentManager(private val service: Service) {

    private var component: ServiceComponentImpl? = null

    fun generatedComponent(): Any {
        component?.let { return it }
        val holder = service.application as? ComponentManagerHolder
            ?: throw IllegalStateException("Hilt service must be attached to an application that holds a component")
        return ServiceComponentImpl(holder.generatedComponent() as AppComponent2).also { component = it }
    }
}

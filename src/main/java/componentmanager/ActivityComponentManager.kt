/*
 * Holds the dependency component for one activity, with two kinds in one class. Kind 1 takes its
 * component from a view model in the activity's ViewModelStore, so the component lasts as long as
 * that store. Kind 0 builds an AppComponent from the kind 1 component of an inner delegate. Both
 * cache the result in a volatile field with double-checked locking, so each manager creates its
 * component at most once.
 */
package componentmanager

import android.app.Activity
import android.app.Application
import app.di.AppComponent
import app.di.DataModule
import bh.ViewModelFactory
import eh.ComponentManagerHolder
import eh.ComponentMarker
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Lazily creates and caches either the activity component (kind 0) or the
 * activity-retained component (kind 1).
 */
class ActivityComponentManager internal constructor(
    private val owner: ComponentActivity,
    private val kind: Int,
) : ComponentManagerHolder {

    private val lock = Any()

    @Volatile
    private var component: ComponentMarker? = null

    /**
     * Kind 1 delegates to the activity itself, whose ViewModelStore it reads. Any other kind wraps
     * a kind 1 manager for the same activity, created along with this manager.
     */
    private val delegate: Any = when (kind) {
        1 -> owner
        else -> ActivityComponentManager(owner, 1)
    }

    /** The activity-retained manager whose view model keeps the activity's saved-state holder. */
    val d: Any get() = ch.b_2(owner, owner)

    /**
     * Kind 0 returns the activity component; any other value is treated as kind 1.
     */
    override fun generatedComponent(): Any {
        return when (kind) {
            0 -> generatedComponent0()
            else -> generatedComponent1()
        }
    }

    private fun generatedComponent0(): AppComponent {
        if (this.component == null) {
            synchronized(lock) {
                if (this.component == null) {
                    this.component = createComponent()
                }
            }
        }
        return this.component as AppComponent
    }

    /**
     * Requires the Application to implement ComponentManagerHolder. Otherwise it throws
     * IllegalStateException, whose message points to the manifest's android:name when the
     * Application is the plain platform class and names the class found in any other case. It then
     * reads the retained component from the delegate and builds an AppComponent from its appModule
     * and self.
     */
    fun createComponent(): AppComponent {
        val activity: Activity = owner
        if (activity.application !is ComponentManagerHolder) {
            throw IllegalStateException(
                "Hilt Activity must be attached to an @HiltAndroidApp Application. " +
                    if (Application::class.java == activity.application.javaClass)
                        "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
                    else
                        "Found: ${activity.application.javaClass}"
            )
        }
        val accessor = (delegate as ActivityComponentManager).generatedComponent() as ViewModelEntryPoint
        val retained = accessor as DataModule
        return AppComponent(retained.appModule, retained.self)
    }

    private fun generatedComponent1(): DataModule {
        if (this.component == null) {
            synchronized(lock) {
                if (this.component == null) {
                    // The view model comes from the activity's ViewModelStore, so a recreated
                    // activity gets the same instance and component back after a configuration
                    // change.
                    val viewModel: RetainedComponentViewModel =
                        createViewModelProvider(owner, delegate as ComponentActivity)
                            .get(RetainedComponentViewModel::class.java)
                    this.component = viewModel.component
                }
            }
        }
        return this.component as DataModule
    }

    companion object {
        /**
         * Builds a provider over the store of context; it creates missing view models with a
         * ViewModelFactory over builder and uses context's default creation extras.
         */
        private fun createViewModelProvider(
            context: ComponentActivity,
            builder: ComponentActivity,
        ): ViewModelProvider {
            val viewModelStore: ViewModelStore = context.viewModelStore
            val factory: ViewModelFactory = ViewModelFactory(builder, 1)
            return ViewModelProvider(
                viewModelStore,
                factory,
                context.defaultViewModelCreationExtras
            )
        }
    }
}

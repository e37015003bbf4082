package bh

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent2
import app.di.DataModule
import componentmanager.RetainedComponentViewModel
import eh.ComponentManagerHolder

/**
 * Creates the view model that holds an activity's retained component (kind 1). The component is
 * built on the application component, which the application hands out as a
 * ComponentManagerHolder.
 */
class ViewModelFactory(
    private val owner: ComponentActivity,
    private val kind: Int
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val holder = owner.application as? ComponentManagerHolder
            ?: throw IllegalStateException("The application does not hold a dependency component")
        val appComponent = holder.generatedComponent() as AppComponent2
        return when (kind) {
            1 -> RetainedComponentViewModel(DataModule(appComponent)) as T
            else -> throw IllegalArgumentException("Unknown factory kind $kind for $modelClass")
        }
    }
}

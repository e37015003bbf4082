package componentmanager

import androidx.lifecycle.ViewModel
import app.di.DataModule

/**
 * Keeps an activity's retained component in its ViewModelStore, so the component outlives
 * configuration changes just as the view models it creates do.
 */
class RetainedComponentViewModel(
    val component: DataModule
) : ViewModel()

package app.dialog

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the app's injected dialogs. Their view models (built with constructor dependencies) come
 * from the host activity's factory, the one InjectableActivity gets from the app component.
 */
abstract class BaseDialogFragment : DialogFragment() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}

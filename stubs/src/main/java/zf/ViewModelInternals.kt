// Stand-in for library internals (the view models that lifecycle/navigation/DI factories create from CreationExtras, and a coroutine scope element) that the decompiler merged into app.callbacks.ResultHandler; only the libraries' own code builds those cases.
package zf

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext

class f9 : ViewModel()

class j9 {
    class HolderViewModel : ViewModel()
}

class m9(@JvmField val handle: SavedStateHandle) : ViewModel()

interface u9 : CoroutineContext.Element

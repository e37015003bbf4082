package viewbinding

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Fragment property that inflates its binding with the fragment's own LayoutInflater on first
 * read and hands back the same binding after that.
 */
class ViewBindingDelegate<T>(private val inflate: (LayoutInflater) -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        return inflate(thisRef.layoutInflater).also { binding = it }
    }
}

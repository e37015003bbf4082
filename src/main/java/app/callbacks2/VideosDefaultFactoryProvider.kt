/*
 * Supplies a ViewModel factory on demand. It reads ownerLazy.value, which initializes the Lazy on
 * first use, and returns the owner's default factory if the owner implements
 * HasDefaultViewModelProviderFactory. Otherwise it returns the fragment's own default factory.
 * Every branch is identical, so index never changes the result.
 */
package app.callbacks2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.lorrovia.yatha.fragment.VideosFragment

class VideosDefaultFactoryProvider(val fragment: VideosFragment, val ownerLazy: Lazy<ViewModelStoreOwner>, val index: Int): () -> Any {
    override fun invoke():Any {
          return when(index){
                // The safe cast yields null when the owner lacks the interface, and only then is
                // the fragment's factory read.
                0->{ (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
                fragment.defaultViewModelProviderFactory}
              1->{     (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
              fragment.defaultViewModelProviderFactory}
              2->{(ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
                      fragment.defaultViewModelProviderFactory}
              3->{ (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
              fragment.defaultViewModelProviderFactory}
              else->{(ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
                      fragment.defaultViewModelProviderFactory}

          }
    }

}

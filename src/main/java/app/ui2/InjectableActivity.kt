/*
 * Base activity that builds its dependency component lazily, then fills the BaseActivity
 * subclass's fields from it. The constructor registers a context listener that calls inject(), and
 * inject() reaches the component through componentManager(). The two view-model overrides send
 * view-model creation through Hilt's factory with saved-state extras. onCreate stores those extras
 * in a holder kept by the component manager, and onDestroy clears the holder's field again.
 */
package app.ui2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import componentmanager.ActivityComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import eh.ComponentManagerHolder
import app.core.DatastoreHelper
import app.core.TopicSubscriptionManager
import app.di.AppComponent
import app.di.AppComponent2
import downloader.DownloadRepository
import interceptors.LanguageStore
import java.util.Objects

/** Base activity whose dependencies are injected from the generated component. */
abstract class InjectableActivity : AppCompatActivity(), ComponentManagerHolder,
    dagger.hilt.internal.GeneratedComponentManager<Any> {
    /**
     * Volatile, so a thread reading it outside the lock sees a fully built manager.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()
    @JvmField var injected = false
    var stateHolder: ra.i_2? = null

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * The check is done twice. The outer check skips locking once a manager exists, and the inner
     * one stops two threads that both saw null from each creating a manager.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this, 0)
                }
            }
        }
        return componentManager!!
    }

    init {
        // Every subclass must be a BaseActivity, or this cast throws when the activity is
        // constructed.
        val activity = this as BaseActivity
        // The listener fires inside ComponentActivity's onCreate, so fields are filled before
        // subclass onCreate code uses them.
        addOnContextAvailableListener { activity.inject() }
        // As ComponentActivity 1.5 does, so view models can have a SavedStateHandle.
        enableSavedStateHandles()
    }

    open fun inject() {
        // The flag makes repeated calls do nothing, so providers are queried once per activity
        // instance.
        if (!injected) {
            injected = true
            val generatedComponent = generatedComponent() as AppComponent
            val baseActivity = this as BaseActivity
            val activityModule = (generatedComponent as AppComponent).appModule
            baseActivity.downloadVideoDao = AppComponent2.provideVideoDao(activityModule)
            val injectLifecycleEventSubscriber = activityModule.datastoreHelperProvider.get() as DatastoreHelper
            val receiverConfig = activityModule.datastoreRepositoryProvider.get() as TopicSubscriptionManager
            baseActivity.firebaseHelper = receiverConfig
            val screenFacebookConverter = activityModule.ketchProvider.get() as DownloadRepository
            baseActivity.helper = screenFacebookConverter
            baseActivity.tlsFailureNotifier = activityModule.tlsHelperProvider.get() as LanguageStore
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // Hilt's factory handles view models it knows about and falls back to this factory for
            // the rest.
            val superFactory = super.defaultViewModelProviderFactory
            return DefaultViewModelFactories.getActivityFactory(this, Objects.requireNonNull(superFactory))
        }

    /**
     * The extras a view model of this activity is created with, as ComponentActivity 1.5 gives them
     * (the activity library here is older); Hilt's view-model factory builds each SavedStateHandle
     * from them.
     */
    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, application)
            set(androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY, this@InjectableActivity)
            set(androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY, this@InjectableActivity)
            // Default arguments are added only when the launching intent carries extras.
            intent?.extras?.let { set(androidx.lifecycle.DEFAULT_ARGS_KEY, it) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is only set up when the application implements ComponentManagerHolder. Otherwise stateHolder
        // stays null.
        if (application is ComponentManagerHolder) {
            val retainedManager = componentManager().d as ch.b_2
            val holder = (ch.b_2.b(retainedManager.b, retainedManager.d as androidx.activity.ComponentActivity)
                .a(ch.d_2::class) as ch.d_2).c
            stateHolder = holder
            // Assigned only while still null, so an earlier value is not replaced.
            if (holder.b == null) {
                holder.b = defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe call, because stateHolder stays null when onCreate skipped the holder setup.
        stateHolder?.b = null
    }
}

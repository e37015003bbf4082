package app.ui2

import android.os.Bundle
import app.core.DatastoreHelper
import app.core.TopicSubscriptionManager
import app.di.AppComponent
import app.di.AppComponent2
import downloader.DownloadRepository
import interceptors.LanguageStore
import java.util.Objects

/** Base activity whose dependencies are injected from the generated component. */
abstract class InjectableActivity : k.h_2(), eh.b_2 {
    /**
     * Volatile together with componentLock gives double-checked creation, so at most one manager
     * is built even when threads race on the first call.
     */
    @Volatile
    var componentManager: ch.b_2? = null
    val componentLock = Any()
    var injected = false
    var stateHolder: ra.i_2? = null

    override fun g(): Any {
        return componentManager().g()
    }

    fun componentManager(): ch.b_2 {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ch.b_2(this, 0)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Registered in the constructor so it is in place before the context becomes available. Any
     * subclass that is not a BaseActivity fails this cast with ClassCastException.
     */
    init {
        addOnContextAvailableListener(
            ContextAvailableListener(
                this as BaseActivity,
                5
            )
        )
    }

    open fun inject() {
        // Runs at most once per instance, and later calls do nothing.
        if (!injected) {
            injected = true
            val generatedComponent = g() as BaseActivityInjector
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

    override fun getDefaultViewModelProviderFactory(): v1.x0_2 {
        // Objects.requireNonNull throws NullPointerException if the superclass factory is null.
        val superFactory = super.getDefaultViewModelProviderFactory()
        val factoryHolder = ((zd.t1_2.q(bh.a_2::class.java, this) as bh.a_2) as AppComponent).b()
        return bh.f_2(
            factoryHolder.b as ca.y_2,
            Objects.requireNonNull(superFactory),
            factoryHolder.c as o3.n_2
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is only set up when the application implements eh.b_2. Otherwise stateHolder
        // stays null.
        if (application is eh.b_2) {
            val retainedManager = componentManager().d as ch.b_2
            val holder = (ch.b_2.b(retainedManager.b, retainedManager.d as f.o_2)
                .a(ch.d_2::class) as ch.d_2).c
            stateHolder = holder
            // Creation extras are stored only if the holder has none, so an existing value is
            // kept.
            if (holder.b == null) {
                holder.b = defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where onCreate never set stateHolder.
        stateHolder?.b = null
    }
}

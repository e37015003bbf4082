// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 10
// (a dependency container's deferred provider); only the library's own code builds that case.
package components;

import com.google.firebase.inject.Provider;

/** A provider whose value arrives later; {@link #handler} is told once it does. */
public class DeferredProvider implements Provider<Object> {
    public interface ArrivalHandler { void handle(Provider<?> provider); }

    public static final Provider<?> EMPTY_PROVIDER = () -> null;

    public Provider<?> delegate = EMPTY_PROVIDER;
    public ArrivalHandler handler;

    @Override public Object get() { return delegate.get(); }
}

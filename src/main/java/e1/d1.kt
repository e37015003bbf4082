/*
 * Runs one of five callbacks, chosen by kind, each of which casts target and context to the types
 * that its branch needs. Kind 0 takes a file name, kinds 1 to 3 take a nullable Throwable, and
 * every other kind takes a k3.c_2 update. Each branch passes its argument on to a channel, queue,
 * future or completer, and invoke always returns Unit. If kind is paired with the wrong target or
 * context type, the call fails at the cast.
 */
package e1

import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class d1(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val context: Any?,
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A null name never equals the watched file's name, so it sends nothing.
                val fileName = value as String?
                // Signal a change only for the observed file
                if (fileName == (target as File).name) {
                    (context as ProducerScope<Unit>).trySendBlocking(Unit)
                }
            }

            1 -> {
                val cause = value as Throwable?
                (target as (Throwable?) -> Unit).invoke(cause)
                val queue = (context as o3.g_2).c
                // A closed channel still yields its buffered elements, so closing first blocks new
                // messages and the loop below drains the rest.
                queue.close(cause)
                // Fail every message still waiting in the queue
                while (true) {
                    val message = queue.tryReceive().getOrNull() ?: break
                    (message as v0_2).b.completeExceptionally(
                        cause ?: CancellationException("DataStore scope was cancelled before updateData could complete"),
                    )
                }
            }

            2 -> {
                val cause = value as Throwable?
                if (cause is g3.g0_2) {
                    (target as f3.w_2).c.compareAndSet(-256, cause.a)
                }
                (context as java.util.concurrent.Future<*>).cancel(false)
            }

            3 -> {
                val cause = value as Throwable?
                val completer = target as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                // Pass the deferred's outcome on to the completer
                if (cause != null) {
                    if (cause is CancellationException) {
                        // The completer's fields are cleared only when the cancel succeeds.
                        completer.setCancelled()
                    } else {
                        completer.setException(cause)
                    }
                } else {
                    // getCompleted throws unless the deferred has finished, so this relies on
                    // being called after completion.
                    completer.set((context as Deferred<*>).getCompleted())
                }
            }

            else -> {
                val update = value as k3.c_2
                (target as Job).cancel(null)
                (context as ProducerScope<k3.c_2>).trySend(update)
            }
        }
        return Unit
    }
}

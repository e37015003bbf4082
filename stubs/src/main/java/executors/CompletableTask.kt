// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 13;
// only the library's own code builds that case.
package executors

/** A result that is set once, either a value or a failure. */
class CompletableTask {
    var result: Any? = null
        private set
    var failure: Exception? = null
        private set
    var isDone = false
        private set

    @Synchronized fun complete(value: Any?) { check(!isDone); result = value; isDone = true }
    @Synchronized fun fail(e: Exception) { check(!isDone); failure = e; isDone = true }
}

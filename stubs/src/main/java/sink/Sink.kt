// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 6;
// only the library's own code builds that case.
package sink

/** Carries the event handed to every listener. */
class Sink(@JvmField val event: Any?)

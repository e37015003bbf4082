// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 2;
// only the library's own code builds that case.
package message

class Message(@JvmField val what: Int, @JvmField val obj: Any?)

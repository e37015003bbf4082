// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 13;
// only the library's own code builds that case.
package refs

class Holder(@JvmField var value: Any?)

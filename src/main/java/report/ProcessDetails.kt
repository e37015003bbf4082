package report

/** One process of the app as Crashlytics reports it: name, pid, importance and whether it is the default process. */
abstract class ProcessDetails {
    abstract val processName: String
    abstract val pid: Int
    abstract val importance: Int
    abstract val isDefaultProcess: Boolean
}

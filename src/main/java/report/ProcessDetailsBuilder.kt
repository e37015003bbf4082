package report

/**
 * Builder of ProcessDetails. setBits records which primitive fields were set: 1 pid,
 * 2 importance, 4 defaultProcess; build needs all three and the process name.
 */
class ProcessDetailsBuilder {
    var processName: String? = null
    var pid: Int = 0
    var importance: Int = 0
    var defaultProcess: Boolean = false
    var setBits: Byte = 0

    fun build(): ProcessDetails {
        val name = processName
        if (setBits.toInt() == 7 && name != null) {
            return ProcessDetailsValue(name, pid, importance, defaultProcess)
        }
        val missing = StringBuilder()
        if (name == null) missing.append(" processName")
        if (setBits.toInt() and 1 == 0) missing.append(" pid")
        if (setBits.toInt() and 2 == 0) missing.append(" importance")
        if (setBits.toInt() and 4 == 0) missing.append(" defaultProcess")
        throw IllegalStateException("Missing required properties:$missing")
    }
}

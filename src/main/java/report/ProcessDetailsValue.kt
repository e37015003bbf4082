package report

/** The immutable ProcessDetails that ProcessDetailsBuilder.build returns. */
data class ProcessDetailsValue(
    override val processName: String,
    override val pid: Int,
    override val importance: Int,
    override val isDefaultProcess: Boolean,
) : ProcessDetails()

package listener

/** Implemented by the live channel screen (LiveChannelDetailActivity), which hosts the programme list. */
interface LiveProgramListener

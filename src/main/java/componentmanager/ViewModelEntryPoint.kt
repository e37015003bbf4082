package componentmanager

/**
 * What an activity's retained component offers to the activity component built on top of it:
 * the application component and the retained component itself.
 */
interface ViewModelEntryPoint

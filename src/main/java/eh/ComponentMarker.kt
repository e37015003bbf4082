package eh

/**
 * Marks a generated dependency component (the retained data module or the per-activity
 * component) so a component manager can cache either kind in one field.
 */
interface ComponentMarker

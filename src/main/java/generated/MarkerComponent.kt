package generated

/**
 * Marks the generated singleton component.
 */
interface MarkerComponent

package app.callbacks

/** The host of the star point benefit list built by StarPointBenefitHolderFactory. */
interface StarPointBenefitListener

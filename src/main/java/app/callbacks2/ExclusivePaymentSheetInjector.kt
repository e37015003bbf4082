package app.callbacks2

/**
 * Entry point of the generated fragment component for ExclusivePaymentSheet. The sheet has no
 * injected fields, so the entry point declares no members; the cast only checks that the sheet
 * is attached to a Hilt component.
 */
interface ExclusivePaymentSheetInjector

package viewmodel

/** Login state for the shorts players (see viewmodels.SessionViewModel). */
typealias SessionViewModel = viewmodels.SessionViewModel

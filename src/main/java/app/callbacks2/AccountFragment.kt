package app.callbacks2

import androidx.fragment.app.Fragment

/**
 * Base of the fragments that act for the signed-in account: UrlOpenClickListener (kind 0) opens
 * links from it and DeferredActionFunction (kind 0) signs out through it.
 */
open class AccountFragment : Fragment()

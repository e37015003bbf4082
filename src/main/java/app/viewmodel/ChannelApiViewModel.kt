package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Built by ComponentProvider (index 46) with no constructor argument; no screen reads a member of it.
 */
class ChannelApiViewModel : ViewModel()

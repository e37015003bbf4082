package app.adapter

/** The catalogue's highlighted rewards use the loyalty home's reward grid. */
typealias LoyaltyPackageAdapter = adapter.RewardAdapter

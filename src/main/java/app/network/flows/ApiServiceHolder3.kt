/*
 * Holds one APIService instance as a read-only property.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService

class ApiServiceHolder3(
    val apiService: APIService,
)

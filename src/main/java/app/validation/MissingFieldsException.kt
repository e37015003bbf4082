/*
 * Serialization failure that also carries the list of fields missing from the input.
 */
package app.validation

import kotlinx.serialization.SerializationException as DecodingException

class MissingFieldsException(
    val missingFields: List<*>,
    message: String?,
    cause: MissingFieldsException?
) : DecodingException(message, cause)

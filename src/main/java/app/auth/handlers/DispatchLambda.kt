/*
 * Implements several one-argument functions in one Function1, picked by the kind fixed at
 * construction: logging a network result, formatting a byte as hex, filling a serialization class
 * descriptor with the JSON element variants, and rendering a map entry as a JSON member. invoke
 * casts its argument to the type each case expects, so an argument of the wrong type throws
 * ClassCastException. Cases that build no value fall through to return Unit.
 */
package app.auth.handlers

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.bumptech.glide.logInfo
import kotlin.Unit
import serial.descriptor.ClassDescriptorBuilder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonElement as JsonValue
import serial.descriptor.addElement

/**
 * Several one-argument function bodies in one class; [kind] selects the case to run.
 */
class DispatchLambda(val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val discarded = Unit
        when (kind) {
            0 -> {
                arg as LoginVO
                val sessionExitPending = LoginActivity.sessionExitPending
            }

            1 -> {
                logInfo("Save Download API CALL " + (arg as NetworkResult<*>))
            }

            2 -> {
                logInfo("Save Download API CALL " + (arg as NetworkResult<*>))
            }

            3 -> {
                logInfo("Save Download API CALL " + (arg as NetworkResult<*>))
            }

            4 -> {
                val byteValue = arg as Byte
                // Pads to two uppercase hex digits, so 10 gives "0A"; a negative byte prints as
                // its unsigned value, so -1 gives "FF".
                return "%02X".format(byteValue)
            }

            5 -> {
                // Registers the element descriptors of the JSON element serializer
                val descriptorBuilder = arg as ClassDescriptorBuilder
                descriptorBuilder.addElement("JsonPrimitive", JsonPrimitive.serializer().descriptor)
                descriptorBuilder.addElement("JsonNull", JsonNull.serializer().descriptor)
                descriptorBuilder.addElement("JsonLiteral", PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING))
                descriptorBuilder.addElement("JsonObject", JsonObject.serializer().descriptor)
                descriptorBuilder.addElement("JsonArray", JsonArray.serializer().descriptor)
            }

            else -> {
                // Any kind other than 0 to 5 lands here. Wrapping the key in JsonPrimitive makes
                // it print quoted and escaped, and the value prints as JSON text, so the entry "a"
                // to JsonPrimitive(1) becomes "a":1 with the a in quotes.
                arg as Map.Entry<*, *>
                @Suppress("UNCHECKED_CAST") var key = arg.key as String
                @Suppress("UNCHECKED_CAST") var value = arg.value as JsonValue
                val buf = StringBuilder()
                buf.append(JsonPrimitive(key))
                return buf.append(':').append(value).toString()
            }
        }
        return discarded
    }
}

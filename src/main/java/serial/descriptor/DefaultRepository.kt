package serial.descriptor

/**
 * Computes a descriptor's hash once, for its lazy hashCode (kind 0). It mixes the serial name with
 * each element's serial name and kind, the fields equals() compares.
 */
class DefaultRepository(private val descriptor: GeneratedSerialDescriptor, private val kind: Int) : () -> Int {
    override fun invoke(): Int {
        var result = descriptor.serialName.hashCode()
        var namesHash = 1
        var kindHash = 1
        for (i in 0 until descriptor.elementsCount) {
            val element = descriptor.getElementDescriptor(i)
            namesHash = 31 * namesHash + element.serialName.hashCode()
            kindHash = 31 * kindHash + element.kind.hashCode()
        }
        result = 31 * result + namesHash
        result = 31 * result + kindHash
        return result
    }
}

// Stand-in for a serialization library's internal "cached element names" interface, implemented by
// the decompiled descriptor serial.descriptor.GeneratedSerialDescriptor; only the library's own
// code builds it.
package serialization

interface GeneratedSerializer {
    /** The descriptor's element names, as a set for fast lookups. */
    val elementNames: Set<String>
}

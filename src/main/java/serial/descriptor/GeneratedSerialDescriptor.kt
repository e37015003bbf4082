/*
 * Describes a serializable class's shape for kotlinx.serialization from a builder snapshot. The
 * constructor copies the builder's element names, descriptors, annotations and optional flags into
 * parallel arrays indexed by element position, and also builds a name-to-index map. Lookups by
 * index read those arrays, while equality and toString walk the elements from 0 until
 * elementsCount.
 */
package serial.descriptor

import serialization.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialKind as ShortsRepository
import kotlinx.serialization.descriptors.SerialDescriptor

class GeneratedSerialDescriptor(
    override val serialName: String,
    override val kind: ShortsRepository,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: ClassDescriptorBuilder,
) : SerialDescriptor, GeneratedSerializer {

    private val elementNameSet: HashSet<String> = builder.elementNames.toHashSet()

    // serialName is the constructor property.

    override val elementNames: Set<String> = elementNameSet

    override val isNullable: Boolean get() = false

    override val isInline: Boolean get() = false

    override val annotations: List<Annotation> get() = emptyList()

    private val names: Array<String> = builder.elementNames.toTypedArray()

    private val elementDescriptors: Array<SerialDescriptor> =
        builder.elementDescriptors.toTypedArray()

    private val elementAnnotations: Array<List<Annotation>> =
        builder.elementAnnotations.toTypedArray()

    private val elementOptionals: BooleanArray = builder.elementOptionals.toBooleanArray()

    /**
     * If a name appears twice, toMap keeps the later index.
     */
    private val indices: Map<String, Int> = names.mapIndexed { i, name -> name to i }.toMap()

    private val typeParameterDescriptors:  Array<SerialDescriptor> = typeParameters.toTypedArray()

    /**
     * Computed by the given initializer on the first hashCode call, then reused.
     */
    private val hashCodeValue: Int by lazy(DefaultRepository(this, 0))

    /**
     * Unknown names give -3 instead of throwing.
     */
    override fun getElementIndex(name: String): Int = indices[name] ?: -3

    /**
     * These index-based getters throw IndexOutOfBoundsException for an index outside the array's
     * range.
     */
    override fun getElementName(index: Int): String = names[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptionals[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (serialName != other.serialName) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false
        // Elements are matched only by their descriptor's serialName and kind; element names and
        // annotations are not compared.
        for (i in 0 until elementsCount) {
            if (elementDescriptors[i].serialName != other.getElementDescriptor(i).serialName) return false
            if (elementDescriptors[i].kind != other.getElementDescriptor(i).kind) return false
        }
        return true
    }

    override fun hashCode(): Int = hashCodeValue

    /**
     * For serialName "User" with an element id whose descriptor serialName is "kotlin.Int", this
     * gives "User(id: kotlin.Int)".
     */
    override fun toString(): String = (0..<elementsCount).joinToString(
        prefix = "$serialName(", postfix = ")",
        separator = ", "
    ) { i ->
        "${getElementName(i)}: ${getElementDescriptor(i).serialName}"
    }
}

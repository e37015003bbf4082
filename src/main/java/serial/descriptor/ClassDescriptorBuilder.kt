/*
 * Collects a class's elements into parallel lists that addElement keeps aligned, so index i in
 * every list describes the same element.
 */
package serial.descriptor

import kotlinx.serialization.descriptors.SerialDescriptor

class ClassDescriptorBuilder(val serialName: String) {
    val elementNames: ArrayList<String> = ArrayList()
    val elementNameSet: HashSet<String> = HashSet()
    val elementDescriptors: ArrayList<SerialDescriptor> = ArrayList()
    val elementAnnotations: ArrayList<List<Annotation>> = ArrayList()
    val elementOptionals: ArrayList<Boolean> = ArrayList()
}

fun ClassDescriptorBuilder.addElement(name: String, descriptor: SerialDescriptor) {
    // A repeated name throws IllegalArgumentException before any list changes, so the lists stay
    // the same length; new elements get no annotations and are not optional.
    require(elementNameSet.add(name)) { "Element with name '$name' is already registered in $serialName" }
    elementNames.add(name)
    elementDescriptors.add(descriptor)
    elementAnnotations.add(emptyList())
    elementOptionals.add(false)
}

// Stand-in for a lifecycle library internal under its obfuscated name (a lifecycle-bound coroutine scope holding its lifecycle); only the library's own code builds the cases that use it.
package v1

class r_2(@JvmField val a: Any)

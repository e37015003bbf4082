// Stand-in for a lifecycle library internal under its obfuscated name (a lifecycle state); only the library's own code builds the cases that read it.
package v1

enum class p_2 { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

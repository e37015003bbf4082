// Stand-in for a library internal whose instances app.ui2.IntentFactory's StreamSource constructor
// accepts; only the library's own code builds that case.
package streaming

open class StreamSource

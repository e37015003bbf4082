// Stand-in for a library internal (a menu presenter's callback) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package menuview

interface PresenterCallback

// Stand-in for an internal of the Firebase Sessions library, which is not on the class path:
// the current app session, which refresh() replaces with a new one while the app is active.
package sessions

import java.util.UUID

class SessionRepository {
    var isActive: Boolean = true
    var sessionId: String = UUID.randomUUID().toString()
        private set

    fun refresh() {
        sessionId = UUID.randomUUID().toString()
    }
}

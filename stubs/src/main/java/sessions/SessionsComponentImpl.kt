// Stand-in for an internal of the Firebase Sessions library, which is not on the class path:
// the registered sessions component, which hands out the session repository.
package sessions

import javax.inject.Provider

class SessionsComponentImpl(val sessionRepositoryProvider: Provider<SessionRepository>) : FavouriteCallBlock

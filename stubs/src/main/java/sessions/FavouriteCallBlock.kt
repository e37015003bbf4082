// Stand-in for an internal of the Firebase Sessions library, which is not on the class path:
// the key under which the sessions component is registered in FirebaseApp.
package sessions

interface FavouriteCallBlock

package r5

/** An action a clickable text span runs when tapped. */
interface ActionRunnable {
    fun perform()
}

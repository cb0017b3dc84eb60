package lifecycle

/** An object that holds resources until it is destroyed. */
interface Destroyable {
    fun destroy()
}

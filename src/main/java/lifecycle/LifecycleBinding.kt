/*
 * What a handler's lifecycle is bound to: the host's lifecycle owner (activity or fragment).
 */
package lifecycle

public typealias LifecycleBinding = androidx.lifecycle.LifecycleOwner

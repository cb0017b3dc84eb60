/*
 * Reflection helpers: an instance check against a KClass and a TypeInfo factory that inline public
 * code can call.
 */
package types

import java.lang.reflect.Type
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Uses Java's isInstance, so subclasses match as well.
 */
internal infix fun Any.isInstanceOfType(type: KClass<*>): Boolean = type.java.isInstance(this)

@PublishedApi
internal fun createTypeInfo(reifiedType: Type, kClass: KClass<*>, kotlinType: KType?): TypeInfo =
    TypeInfo(kClass, reifiedType, kotlinType)

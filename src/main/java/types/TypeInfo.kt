/*
 * Pairs a Kotlin class with its reflected Java type and an optional Kotlin type.
 */
package types

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

public data class TypeInfo(public val type: KClass<*>, public val reifiedType: Type, public val kotlinType: KType?)

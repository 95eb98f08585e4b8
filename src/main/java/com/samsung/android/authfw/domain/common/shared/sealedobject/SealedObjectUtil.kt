package com.samsung.android.authfw.domain.common.shared.sealedobject

class SealedObjectUtil private constructor() {
    companion object {
        /**
         * Retrieves the instances under a sealed class via reflection.
         *
         * @param sealedClazz The [Class] of a sealed class that is under inspected.
         *
         * @return All the internal objects of the inspected sealed class as [Map].
         * Each object is keyed by its own value.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchFieldException::class)
        inline fun <reified V, C : SealedObjectable<V>> extractFields(sealedClazz: Class<C>): Map<V, SealedObjectable<*>> =
            sealedClazz.declaredClasses
                .filter { ci -> ci.simpleName != "Companion" }
                .map { ci -> ci.getField("INSTANCE") }
                .map { fi ->
                    val instance = fi[null] as SealedObjectable<*>
                    // V is reified, so this cast is checked; a value of another type throws
                    // ClassCastException.
                    val key = instance.value as V
                    // Objects sharing a value collapse into one key, and the later one wins.
                    key to instance
                }.toMap()
    }
}

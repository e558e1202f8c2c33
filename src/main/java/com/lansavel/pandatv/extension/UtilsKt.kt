/*
 * Shares a mutable currentProgram and adds helpers for random strings, one-to-many list joins and
 * byte-to-hex text.
 */
@file:JvmName("UtilsKt")

package com.lansavel.pandatv.extension

import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import kotlin.random.Random

var currentProgram: PandaAudioProgram? = null

val charPool = ('A'..'Z') + ('A'..'Z') + ('0'..'9')

fun randomString(length: Int = 32) = (1..length)
    .map { Random.nextInt(0, charPool.size) }
    .map(charPool::get)
    .joinToString("");

/**
 * Every receiver element is kept, paired with an empty list if nothing matches, and the filter
 * runs once per element pair.
 */
fun <T, U> List<T>.joinBy(
    collection: List<U>,
    filter: (Pair<T, U>) -> Boolean
): List<Pair<T, List<U>>> {
    return this.map { f ->
        f to collection.filter { s -> filter(Pair(f, s)) }
    }
}

/**
 * Each byte becomes two lowercase hex digits, so 10 gives 0a.
 */
fun ByteArray.toHex(): String {
    return this.joinToString("") { b -> "%02x".format(b) };
}

/*
 * Formats each byte as two lowercase hex digits, joined without separators.
 */
package com.lansavel.pandatv.playingduration

fun ByteArray.toHex() = joinToString("") {
    String.format("%02x", it)
}

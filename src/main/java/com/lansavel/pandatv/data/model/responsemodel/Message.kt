/*
 * Error code and display text carried by an error result.
 */
package com.lansavel.pandatv.data.model.responsemodel

data class Message(val code: Int, val info: String)

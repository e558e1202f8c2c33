/*
 * Lists the states a networking result can be in.
 */
package com.lansavel.opensdk.networking

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}

/*
 * Lists the three states a network request can report.
 */
package com.lansavel.pandatv.network

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}

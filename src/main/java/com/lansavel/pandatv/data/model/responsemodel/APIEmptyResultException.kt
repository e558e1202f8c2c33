package com.lansavel.pandatv.data.model.responsemodel

/**
 * Thrown when a successful response carries no data.
 */
class APIEmptyResultException : Exception()

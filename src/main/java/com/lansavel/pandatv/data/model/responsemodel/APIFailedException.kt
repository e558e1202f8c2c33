/*
 * Wraps a failed server reply so its code and message reach the handler.
 */
package com.lansavel.pandatv.data.model.responsemodel

class APIFailedException(val baseResponse: BaseResponse) : Exception()

/*
 * Two nullable pages from one search: resources of type R, programs of type P.
 */
package com.lansavel.playback.model

class SearchResponseData<R, P>(var resource: PageList<R>?, var program: PageList<P>?)

/*
 * Carries the outcome of one save: saved path, caught exception, success flag.
 */
package com.dalletia.network.mvvm.extension

class ResultBack( val savePath:String?,val e:Exception?,val done:Boolean)

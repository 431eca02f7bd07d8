/*
 * A marker interface with no members that several data classes implement so they share one common
 * type.
 */
package com.allato.voar.model

interface Model

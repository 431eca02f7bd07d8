/*
 * Shows short or long toasts from a FragmentActivity; the top-level wrappers with JVM names let
 * Java callers reach the same extensions as plain functions.
 */
package com.allato.voar.extensions

import android.widget.Toast
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.shortToast(message: String) =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun FragmentActivity.longToast(message: String?) =
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()

@JvmName("shortToastOf")
fun shortToast(activity: FragmentActivity, message: String) = activity.shortToast(message)

@JvmName("longToastOf")
fun longToast(activity: FragmentActivity, message: String?) = activity.longToast(message)

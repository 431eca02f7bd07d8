package com.allato.voar.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Common base of the screens' view models. Each subclass keeps its own disposables and clears
 * them in onCleared.
 */
abstract class BaseViewModel : ViewModel()

package com.allato.voar.ui.services.constants

/**
 * Same values as NotificationType except ARRIVED, which is 5, not 7.
 */
class ServiceStatus {
    companion object {
        const val REPORT = 1 // Relatório
        const val DEPARTURE = 2 // Partida
        const val START = 3 // Início
        const val END = 4 // Finalização
        const val ARRIVED = 5 // Chegada
        const val PAUSED = 8 // Pausado
        const val RESUMED = 9 // Retomada
    }
}

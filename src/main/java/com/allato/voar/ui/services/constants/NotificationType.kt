package com.allato.voar.ui.services.constants

/**
 * Integer notification codes; ARRIVED is 7 here but 5 in ServiceStatus.
 */
class NotificationType {
    companion object {
        const val REPORT = 1 // Relatório
        const val DEPARTURE = 2 // Partida
        const val START = 3 // Início
        const val END = 4 // Finalização
        const val DELAYED = 5 // Atraso
        const val REFUSED = 6 // Recusa
        const val ARRIVED = 7 // Chegada
        const val PAUSED = 8 // Pausado
        const val RESUMED = 9 // Retomada
    }
}

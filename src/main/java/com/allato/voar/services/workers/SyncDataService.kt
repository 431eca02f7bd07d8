/*
 * Replays status changes that were stored locally while offline, as a WorkManager coroutine job.
 * doWork reads every stored item, orders them by time and opens one socket. syncItem then posts
 * each item's status through the services repository, emits its position on the socket when
 * connected, and deletes the row. Rows are deleted one by one, each only after its status call
 * returns. On an exception, the job closes the socket and asks WorkManager to retry, and the retry
 * finds only the rows still stored.
 */
package com.allato.voar.services.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.allato.voar.cache.dao.SyncDataDao
import com.allato.voar.cache.repository.ServicesRepository
import com.allato.voar.model.ServiceData
import com.allato.voar.model.ServiceNotificationBind
import com.allato.voar.model.SyncData
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.services.constants.NotificationType
import com.allato.voar.ui.services.constants.TrackingType
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.socket.client.IO
import io.socket.client.Socket
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class SyncDataService @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val prefsUser: PrefsUser,
    private val servicesRepository: ServicesRepository,
    private val syncDataDao: SyncDataDao
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        //Check Data
        val syncData = syncDataDao.getAll()
        // Sorting by time keeps status changes in the order they happened, so a pause is sent
        // before a later end of the same service.
        if(syncData.size > 1) {
            syncData.sortBy{it.time}
        }
        // An empty table ends as success without opening a socket.
        if(syncData.isEmpty()) {
            Timber.tag("SyncData").d("No data to sync.")
            return Result.success()
        }

        var socket: Socket? = null
        return try {
            //Setup socket to update map.
            socket = setupSocket() ?: throw Exception("Unable to open socket")
            // connect() does not wait for the handshake: up to 5 s for it, so the items reach the map.
            withTimeoutOrNull(5000) { while (!socket.connected()) delay(50) }
            // An exception from any item stops the loop; earlier items are already deleted, so a
            // retry resumes from the first unsynced one.
            for(data in syncData) {
                syncItem(socket, data)
            }
            socket.close()
            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            socket?.close()
            // Retry rather than failure keeps the work scheduled, so the remaining rows are sent
            // on a later run.
            Result.retry()
        }
    }

    private suspend fun syncItem(socket: Socket, item: SyncData) {


        // 1. Sync Status
        val pauseServiceData = if(item.status != null && item.status == NotificationType.PAUSED) ServiceData(
            pauseReason = item.reason
        ) else null
        // An END status carries the service report fields, while PAUSED carries only the reason.
        val endServiceData = if(item.status != null && item.status == NotificationType.END) ServiceData(
            displacement = item.displacement,
            vehicleModel = item.vehicleModel,
            causeService = item.causeService,
            completionService=item.completionService,
            notesService=item.notesService
        ) else null

    // Any other status sends null service data.
    val serviceData = pauseServiceData ?: endServiceData

        // If this call throws, or item.time is null, the emit and the delete are skipped, so the
        // row stays for the retry.
        servicesRepository.changeServiceStatusCoroutine(
            prefsUser.getAccessToken(),
            ServiceNotificationBind(
                prefsUser.employeeId,
                item.serviceId,
                item.status,
                Date(item.time!!),
                serviceData
            )
        )


        Timber.tag("SyncData").d( "Success Sync Status: %s",
            item.status
            )

        //2. Update Socket
        if(socket.connected()) {
            // This is emitted only while connected; otherwise the map update is dropped but the
            // row is still deleted below.
            socket.emit("send",
                item.serviceId,
                item.userLat,
                item.userLng,
                Date(item.time!!),
                TrackingType.END_POINT,
                item.status,
                item.serviceLat,
                item.serviceLng,
                item.placeDescription)
        }

        //3. Remove Sync Data
        syncDataDao.delete(item)
    }


    /**
     * Returns null instead of throwing when the socket can't be built, and doWork turns that null
     * into a retry.
     */
    private fun setupSocket() : Socket? {
        return try {
            val apiUrl = "https://sync-socket.example/"
            val socket = IO.socket(apiUrl)
            if (socket == null) {
                return null
            }
            // The handler runs on every connect, so the room is joined again after a reconnection.
            socket.on(Socket.EVENT_CONNECT, {
                Timber.tag("WebSocket").d("connected")
                socket.emit("join", "123456")
            })
            socket.on("update", {
                Timber.tag("WebSocket").d(it[0]?.toString())
            })
            socket.connect()
            socket
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

}

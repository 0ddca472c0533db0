/*
 * Queues and runs background sync jobs with WorkManager, choosing the job by an action string in
 * the worker's input data. The companion methods build a one-time request carrying that action and
 * enqueue it; WorkManager later calls doWork, which passes the application context to the matching
 * SyncHelper call. All requests share one unique work chain, so jobs run one after another in
 * enqueue order.
 */
package hr.talronor.warehouse.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import hr.talronor.warehouse.utils.requireNetwork
import hr.talronor.warehouse.utils.setRetryPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncWorker(val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * Work runs on the IO dispatcher, and success is reported as soon as the SyncHelper call
     * returns, with no check of what it did.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing or unrecognised action, such as input built without the ACTION key, ends the
        // work with failure and is not retried.
        when (inputData.getString(ACTION)) {
            SYNC_IZDATNICE -> {
                SyncHelper.prepareIzdatniceSyncToNetis(applicationContext)
                Result.success()
            }
            SYNC_STAVKE -> {
                SyncHelper.syncStavkeToNetis(applicationContext)
                Result.success()
            }
            DELETE_IZDATNICE -> {
                SyncHelper.prepareDeleteIzdatnica(applicationContext)
                Result.success()
            }
            else -> Result.failure()
        }
    }

    companion object {
        /**
         * Input-data key read by doWork; the three action values below must match its when
         * branches exactly.
         */
        const val ACTION = "ACTION"
        const val SYNC_IZDATNICE = "SYNC_IZDATNICE"
        const val DELETE_IZDATNICE = "DELETE_IZDATNICE"
        const val SYNC_STAVKE = "SYNC_STAVKE"

        @JvmStatic
        fun syncIzdatnice(context: Context) {
            val inputData = workDataOf(ACTION to SYNC_IZDATNICE)
            val appContext = context.applicationContext

            val workRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setRetryPolicy()
                .requireNetwork()
                .setInputData(inputData)
                .build()

            // Every enqueue method uses the unique name "SyncWorker" with APPEND_OR_REPLACE, so a
            // new request waits behind unfinished work of any action, and it replaces the chain if
            // earlier work failed or was cancelled.
            WorkManager.getInstance(appContext)
                .enqueueUniqueWork(SyncWorker::class.java.simpleName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
        }

        @JvmStatic
        fun syncStavke(context: Context) {
            val inputData = workDataOf(ACTION to SYNC_STAVKE)
            val appContext = context.applicationContext

            val workRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setRetryPolicy()
                .requireNetwork()
                .setInputData(inputData)
                .build()

            WorkManager.getInstance(appContext)
                .enqueueUniqueWork(SyncWorker::class.java.simpleName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
        }

        @JvmStatic
        fun deleteIzdatnice(context: Context) {
            val inputData = workDataOf(ACTION to DELETE_IZDATNICE)
            val appContext = context.applicationContext

            val workRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setRetryPolicy()
                .requireNetwork()
                .setInputData(inputData)
                .build()

            WorkManager.getInstance(appContext)
                .enqueueUniqueWork(SyncWorker::class.java.simpleName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
        }
    }
}

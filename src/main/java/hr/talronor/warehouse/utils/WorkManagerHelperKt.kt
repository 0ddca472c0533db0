/*
 * Enqueues one-time WorkManager jobs that run only on a connected network and retry with
 * exponential backoff.
 */
@file:JvmName("WorkManagerHelperKt")

package hr.talronor.warehouse.utils

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Sets exponential backoff retry policy starting at 10 seconds.
 */
fun OneTimeWorkRequest.Builder.setRetryPolicy():OneTimeWorkRequest.Builder{
    // Retry delays start at 10 seconds and grow exponentially with each attempt; retries happen
    // only when the worker reports a retry.
    return this.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
}

fun OneTimeWorkRequest.Builder.requireNetwork(): OneTimeWorkRequest.Builder {
    // The job waits until a connected network is available.
    return setConstraints(
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    )
}

/**
 * Creates [OneTimeWorkRequest] of given [ListenableWorker] [T]
 * @param inputData Pass data to that worker from current application data
 */
inline fun <reified T:ListenableWorker> buildWorkRequest(
    context: Context,
    inputData: Data? = null,
    workPolicy: ExistingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
) {
    val builder = OneTimeWorkRequestBuilder<T>().setRetryPolicy().requireNetwork()
    if (inputData != null) {
        builder.setInputData(inputData)
    }
    val instance = WorkManager.getInstance(context.applicationContext)
    // The unique name is the worker's simple class name, so each worker class shares one chain.
    // With the default APPEND_OR_REPLACE, a new request runs after pending work of that class, or
    // starts a new chain if the existing one failed or was cancelled.
    instance.enqueueUniqueWork(
        T::class.java.simpleName,
        workPolicy,
        builder.build()
    )
}

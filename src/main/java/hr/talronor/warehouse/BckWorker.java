/*
 * WorkManager worker whose doWork writes one debug log line under the BckWorker tag and then
 * reports success, so each run finishes at once with no other effect.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class BckWorker extends Worker {

    private static final String TAG = "BckWorker";
    private WorkerParameters workerParameters;
    private Context context;

    public BckWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.workerParameters = workerParams;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "doWork called");
        return Result.success();
    }
}

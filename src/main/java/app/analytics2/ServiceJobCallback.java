/*
 * Callbacks for a started job, a retry decision keyed by job id, and a delivered Intent.
 */
package app.analytics2;

import android.app.job.JobParameters;
import android.content.Intent;

public interface ServiceJobCallback {
    void onStartJob(JobParameters job);

    boolean shouldRetry(int jobId);

    void onIntent(Intent intent);
}

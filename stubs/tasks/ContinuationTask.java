package tasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the play-services-tasks continuation step (the served library keeps its own
 * private): the continuation returns a task, whose outcome completes this step's source.
 */
public final class ContinuationTask implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    public final SuccessContinuation<Object, Object> continuation;
    public final TaskCompletionSource<Object> source;

    public ContinuationTask(SuccessContinuation<Object, Object> continuation, TaskCompletionSource<Object> source) {
        this.continuation = continuation;
        this.source = source;
    }

    @Override
    public void onSuccess(Object result) {
        // Unlike the library, this passes the result on without calling continuation.
        source.trySetResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        source.trySetException(e);
    }

    /** The source has no cancel of its own here; a cancelled step fails it. */
    @Override
    public void onCanceled() {
        source.trySetException(new java.util.concurrent.CancellationException());
    }
}

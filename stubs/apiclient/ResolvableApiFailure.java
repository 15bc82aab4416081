package apiclient;

import com.google.android.gms.common.api.Status;

/** Stand-in for play-services-basement's ResolvableApiException, as an ApiFailure: a failed Google API call whose status carries a resolution. */
public class ResolvableApiFailure extends ApiFailure {
    public ResolvableApiFailure(Status status) {
        super(status);
    }
}

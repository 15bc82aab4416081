package apiclient;

import com.google.android.gms.common.api.Status;

/** A failed Google API call whose status carries a resolution (the role of play-services-basement's ResolvableApiException). */
public class ResolvableApiFailure extends ApiFailure {
    public ResolvableApiFailure(Status status) {
        super(status);
    }
}

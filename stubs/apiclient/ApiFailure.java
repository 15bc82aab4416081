package apiclient;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/** A failed Google API call; the served play-services-basement ApiException. */
public class ApiFailure extends ApiException {
    public ApiFailure(Status status) {
        super(status);
    }
}

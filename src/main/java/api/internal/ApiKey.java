/*
 * Immutable key built from a service API, its options and a tag. Two keys are equal when all three
 * components match, compared null-safely, and the hash is computed once at construction.
 */
package api.internal;

import api.ServiceApi;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * Key into the manager's map of active clients.
 */
public final class ApiKey<O extends ServiceApi.Options> {
  public final ServiceApi<O> api;
  public final O options;
  public final String tag;
  public final int hashCode;

  public ApiKey(ServiceApi<O> api, O options, String tag) {
    this.api = api;
    this.options = options;
    this.tag = tag;
    // Cached because the fields are final; it stays consistent with equals only while the hashes
    // of api, options and tag themselves do not change.
    this.hashCode = Arrays.hashCode(new Object[] {api, options, tag});
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    // Any ApiKey matches here regardless of its type argument; only the three components decide
    // equality.
    if (!(obj instanceof ApiKey)) {
      return false;
    }
    ApiKey<?> other = (ApiKey<?>) obj;
    return Objects.equal(api, other.api)
        && Objects.equal(options, other.options)
        && Objects.equal(tag, other.tag);
  }

  @Override
  public int hashCode() {
    return hashCode;
  }
}

package apiclient;

/** Stand-in for the Google API client base (play-services-base is not served here). */
public abstract class ApiClient {
}

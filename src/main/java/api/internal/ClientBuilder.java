/*
 * ApiClient subclass that adds no members of its own.
 */
package api.internal;

import apiclient.ApiClient;

public class ClientBuilder extends ApiClient {
}

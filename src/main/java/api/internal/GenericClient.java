/*
 * Empty ClientBuilder subclass parameterized by service options; it adds no members.
 */
package api.internal;

import api.ServiceApi;

public final class GenericClient<O extends ServiceApi.Options> extends ClientBuilder {

}

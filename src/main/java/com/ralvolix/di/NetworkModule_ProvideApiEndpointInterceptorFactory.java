/*
 * Builds an ApiEndpointInterceptor on request. get() pulls an ApiEndpointManager from the stored
 * provider and passes it to the static provideApiEndpointInterceptor, which delegates to
 * NetworkModule.INSTANCE and rejects a null result.
 */
package com.ralvolix.di;

import com.ralvolix.utils.ApiEndpointManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideApiEndpointInterceptorFactory implements Factory<ApiEndpointInterceptor> {
  private final Provider<ApiEndpointManager> endpointManagerProvider;

  public NetworkModule_ProvideApiEndpointInterceptorFactory(
      Provider<ApiEndpointManager> endpointManagerProvider) {
    this.endpointManagerProvider = endpointManagerProvider;
  }

  @Override
  public ApiEndpointInterceptor get() {
    // Each call asks the provider for a manager again and builds a new interceptor; nothing is
    // cached in this class.
    return provideApiEndpointInterceptor(endpointManagerProvider.get());
  }

  public static NetworkModule_ProvideApiEndpointInterceptorFactory create(
      Provider<ApiEndpointManager> endpointManagerProvider) {
    return new NetworkModule_ProvideApiEndpointInterceptorFactory(endpointManagerProvider);
  }

  public static ApiEndpointInterceptor provideApiEndpointInterceptor(
      ApiEndpointManager endpointManager) {
    // Throws NullPointerException if the module method returns null, so a caller never receives a
    // null interceptor.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiEndpointInterceptor(endpointManager));
  }
}

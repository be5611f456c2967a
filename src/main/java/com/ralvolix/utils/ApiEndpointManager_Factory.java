/*
 * Builds an ApiEndpointManager from a Context: get pulls a Context from the provider on each call
 * and passes it to newInstance, which calls the constructor.
 */
package com.ralvolix.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiEndpointManager_Factory implements Factory<ApiEndpointManager> {
  private final Provider<Context> contextProvider;

  public ApiEndpointManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiEndpointManager get() {
    // A fresh manager is built on every get call, since nothing here caches it.
    return newInstance(contextProvider.get());
  }

  public static ApiEndpointManager_Factory create(Provider<Context> contextProvider) {
    return new ApiEndpointManager_Factory(contextProvider);
  }

  /**
   * Static, so code holding a Context can build a manager without any provider.
   */
  public static ApiEndpointManager newInstance(Context context) {
    return new ApiEndpointManager(context);
  }
}

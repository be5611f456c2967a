/*
 * Builds UserViewModel instances for Dagger from two providers, one for ApiService and one for
 * SessionManager. get() takes one value from each and hands both to newInstance, which calls the
 * constructor; create() only wraps the providers.
 */
package com.ralvolix.viewmodel;

import com.ralvolix.api.ApiService;
import com.ralvolix.utils.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public UserViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public UserViewModel get() {
    // The arguments follow the constructor's order, ApiService first and then SessionManager. Both
    // providers are queried again on every call.
    return newInstance(apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static UserViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new UserViewModel_Factory(apiServiceProvider, sessionManagerProvider);
  }

  /**
   * Callers can build the view model directly through this method, without going through
   * providers.
   */
  public static UserViewModel newInstance(ApiService apiService, SessionManager sessionManager) {
    return new UserViewModel(apiService, sessionManager);
  }
}

/*
 * Declares the hook through which a component injects a VenueTransferFragment.
 */
package com.ralvolix.ui.wallet;

public interface VenueTransferFragment_GeneratedInjector {
  void injectVenueTransferFragment(VenueTransferFragment venueTransferFragment);
}

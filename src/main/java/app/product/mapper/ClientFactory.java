/*
 * Supplies OfferMapper objects for dependency injection; the mapper needs no dependencies, so one
 * shared stateless factory instance is enough.
 */
package app.product.mapper;

import dagger.internal.Factory;

public final class ClientFactory implements Factory<OfferMapper> {
  private static final ClientFactory INSTANCE = new ClientFactory();

  @Override
  public OfferMapper get() {
    // Returns a new mapper each call, never a cached one.
    return createNew();
  }

  public static ClientFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Identical in effect to createNew: both construct a separate mapper.
   */
  public static OfferMapper createDefault() {
    return new OfferMapper();
  }

  public static OfferMapper createNew() {
    return new OfferMapper();
  }
}

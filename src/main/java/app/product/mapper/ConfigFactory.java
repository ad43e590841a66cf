/*
 * Supplies ProductAccessMapper objects for dependency injection; the mapper takes no arguments, so
 * the factory itself is a single shared instance with no state.
 */
package app.product.mapper;

import dagger.internal.Factory;

public final class ConfigFactory implements Factory<ProductAccessMapper> {
  private static final ConfigFactory INSTANCE = new ConfigFactory();

  @Override
  public ProductAccessMapper get() {
    // Each call yields a distinct mapper, never a cached one.
    return createNew();
  }

  public static ConfigFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Produces the same result as createNew: a new mapper on each call.
   */
  public static ProductAccessMapper createDefault() {
    return new ProductAccessMapper();
  }

  public static ProductAccessMapper createNew() {
    return new ProductAccessMapper();
  }
}

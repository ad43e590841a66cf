/*
 * Supplies ImageMapper objects for dependency injection; since the mapper has no dependencies, one
 * stateless factory instance is shared.
 */
package app.product.mapper;

import dagger.internal.Factory;

public final class EngineFactory implements Factory<ImageMapper> {
  private static final EngineFactory INSTANCE = new EngineFactory();

  @Override
  public ImageMapper get() {
    // Every call constructs a separate mapper; nothing is cached.
    return createNew();
  }

  public static EngineFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Behaves the same as createNew.
   */
  public static ImageMapper createDefault() {
    return new ImageMapper();
  }

  public static ImageMapper createNew() {
    return new ImageMapper();
  }
}

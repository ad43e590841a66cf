/*
 * Supplies payment-information mapper objects for dependency injection; the mapper needs no
 * dependencies, so one stateless factory instance is shared.
 */
package app.product.mapper;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<DotpayPaymentInformationMapper> {
  private static final ServiceFactory INSTANCE = new ServiceFactory();

  @Override
  public DotpayPaymentInformationMapper get() {
    // A fresh mapper on every call; nothing is kept between calls.
    return createNew();
  }

  public static ServiceFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Same effect as createNew: each call constructs a separate mapper.
   */
  public static DotpayPaymentInformationMapper createDefault() {
    return new DotpayPaymentInformationMapper();
  }

  public static DotpayPaymentInformationMapper createNew() {
    return new DotpayPaymentInformationMapper();
  }
}

/*
 * Builds AccessOptionViewModel instances for Dagger from five providers, calling each provider
 * again on every get, so each call yields a new view model. create wraps the providers in a
 * factory, and newInstance skips the providers and takes dependencies that are already resolved.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.domain.payment.ProductRepository;

public final class AccessOptionViewModelFactory implements Factory<AccessOptionViewModel>
{
    /**
     * The view model constructor receives these providers by position: the ProductRepository, the
     * ErrorController, the AppEventReporter, the fourth controller and the StringResolver, in the
     * order the fields are declared.
     */
    private final Provider<ProductRepository> interactorProvider;
    private final Provider<app.core.error.ErrorController> useCaseProvider;
    private final Provider<app.core.events.AppEventReporter> mapperProvider;
    private final Provider<app.core.events.GemiusPrismController> repositoryProvider;
    private final Provider<app.strings.StringResolver> resourcesProvider;

    public AccessOptionViewModelFactory(Provider<ProductRepository> interactorProvider, Provider<app.core.error.ErrorController> useCaseProvider, Provider<app.core.events.AppEventReporter> mapperProvider, Provider<app.core.events.GemiusPrismController> repositoryProvider, Provider<app.strings.StringResolver> resourcesProvider)
    {
        this.interactorProvider = interactorProvider;
        this.useCaseProvider = useCaseProvider;
        this.mapperProvider = mapperProvider;
        this.repositoryProvider = repositoryProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public AccessOptionViewModel get()
    {
        // Delegates to provideInstance so that the instance path and the static path build the
        // view model the same way.
        return provideInstance(interactorProvider, useCaseProvider, mapperProvider, repositoryProvider, resourcesProvider);
    }

    public static AccessOptionViewModelFactory create(Provider<ProductRepository> interactorProvider, Provider<app.core.error.ErrorController> useCaseProvider, Provider<app.core.events.AppEventReporter> mapperProvider, Provider<app.core.events.GemiusPrismController> repositoryProvider, Provider<app.strings.StringResolver> resourcesProvider)
    {
        return new AccessOptionViewModelFactory(interactorProvider, useCaseProvider, mapperProvider, repositoryProvider, resourcesProvider);
    }

    /**
     * Calls get on every provider at this moment, so each provider decides whether its dependency
     * is shared or new; the argument order must match the AccessOptionViewModel constructor.
     */
    public static AccessOptionViewModel provideInstance(Provider<ProductRepository> interactorProvider, Provider<app.core.error.ErrorController> useCaseProvider, Provider<app.core.events.AppEventReporter> mapperProvider, Provider<app.core.events.GemiusPrismController> repositoryProvider, Provider<app.strings.StringResolver> resourcesProvider)
    {
        return new AccessOptionViewModel(interactorProvider.get(), useCaseProvider.get(), mapperProvider.get(), repositoryProvider.get(), resourcesProvider.get());
    }

    /**
     * Builds the view model straight from resolved objects, without any provider lookup.
     */
    public static AccessOptionViewModel newInstance(ProductRepository productRepository, app.core.error.ErrorController errorController, app.core.events.AppEventReporter appEventReporter, app.core.events.GemiusPrismController gemiusPrismController, app.strings.StringResolver stringResolver)
    {
        return new AccessOptionViewModel(productRepository, errorController, appEventReporter, gemiusPrismController, stringResolver);
    }
}

/*
 * Wraps NavigationApi.getMedia and adds the address read from ConfigurationManager, so callers
 * pass only the request params.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.media;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.ipla5.data.api.navigation.NavigationApi;
import pl.quadetec.ipla.ipla5.data.api.navigation.media.model.request.GetMediaParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.media.model.response.GetMediaResult;

@Singleton
public class MediaController {

    private final NavigationApi navigationApi;

    @Inject
    public MediaController(NavigationApi navigationApi) {
        this.navigationApi = navigationApi;
    }

    public Observable<GetMediaResult> getMedia(GetMediaParams params) {
        // The string from getMediaToken goes to the @Url parameter, so it is where the request is
        // sent, and it is fetched on each call rather than cached.
        String token = ConfigurationManager.getInstance().getMediaToken();
        return navigationApi.getMedia(token, params);
    }
}

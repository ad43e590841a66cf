package pl.quadetec.ipla.ipla5.data.api.navigation.media.model.response;

/**
 * Result of the navigation service's getMedia call; no caller reads its fields yet.
 */
public class GetMediaResult {
}

/*
 * Fetches a page of content related to the given media id and converts it to UI objects, copying
 * the page count into the result; a null service answer leaves the result empty.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.Media.CategoryContent;

public class RelatedForVodContentLoader extends ContentLoader {

	private String vodId;

	/**
	 * The constructor argument is stored as the media id that loadContent queries.
	 */
	public RelatedForVodContentLoader(String catId) {
		this.vodId = catId;
	}

	@Override
	public NavigationData loadContent(int offset, int limit) {
		this.offset = offset;
		this.limit = limit;

		NavigationData res = new NavigationData();

		CategoryContent result = GetMediaServicesRPC.getInstance().getMediaRelatedContentFirstPage(vodId, offset, limit);

		if (result != null) {
			res.pageLimit = result.page;
			res.uiObjects = UIObjectUtils.toUIObjects(result.getResults());
		}

		return res;
	}

}

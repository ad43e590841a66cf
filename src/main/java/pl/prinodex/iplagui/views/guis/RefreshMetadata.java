/*
 * Copies the title and age restriction from the state's video info into the full-screen GUI's
 * title text and age image.
 */
package pl.prinodex.iplagui.views.guis;

class RefreshMetadata implements Runnable {
    final MainVideoGuiFull full;

    RefreshMetadata(MainVideoGuiFull full) {
        this.full = full;
    }

    @Override
    public void run() {
        full.titleText.setText(full.state.videoInfo.getTitle());
        full.setAgeRestrictionImage(full.state.videoInfo.getAgeRestriction());
    }
}

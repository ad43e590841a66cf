/*
 * Forwards a tutorial close to its TutorialHelper, removing the fragment tagged 81, the same tag
 * showTutorial uses.
 */
package app.tutorial;

class TutorialCloseListener implements TutorialHelper.CloseListener {

    final TutorialHelper tutorialHelper;

    TutorialCloseListener(TutorialHelper tutorialHelper) {
        this.tutorialHelper = tutorialHelper;
    }

    @Override
    public void onClose() {
        tutorialHelper.removeFragment(81);
    }
}

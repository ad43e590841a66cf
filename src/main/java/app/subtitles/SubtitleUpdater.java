/*
 * Polls the manager's position every 100 ms on the manager's handler and shows whichever parsed
 * cue covers it. SRT cues go through showCue, and STL cues go through showText after text cleanup.
 * Cues are checked only while the manager is active, playing and not suspended. Otherwise the poll
 * just reschedules itself.
 */
package app.subtitles;

import pl.quadetec.subtitles.Utils.SubtitleOptions;
import pl.quadetec.subtitles.Utils.stl.model.StlCue;

    /**
     * Runnable used to update subtitles.
     */
    class SubtitleUpdater implements Runnable{

        final SubtitleManager manager;
        SubtitleUpdater(SubtitleManager manager){
            this.manager = manager;
        }
        @Override
        public void run() {
            try {
                if (manager.active && manager.playing && !manager.suspended) {
                    long currentTime = manager.position;
                    if (manager.srtSubtitles != null) {
                        for (SubtitleOptions cue : manager.srtSubtitles.cues.values()) {
                            // Both bounds are inclusive; for example, a cue from 1000 to 3000 ms
                            // still matches at exactly 3000.
                            if ((currentTime >= cue.start.millis) && (currentTime <= cue.end.millis)) {
                                manager.currentCue = cue;
                                String text = cue.text;
                                // A trailing <br> is cut and written back into the cue, so later
                                // passes find it already trimmed.
                                if (text.endsWith("<br>")) {
                                    text = text.substring(0, text.length() - 4);
                                    cue.text = text;
                                }
                                manager.showCue(cue);
                                break;
                            } else if (manager.currentCue == null || currentTime > ((SubtitleOptions)manager.currentCue).end.millis) {
                                manager.showCue(null);
                            }
                        }
                    } else if (manager.stlSubtitles != null) {
                        for (StlCue sub : manager.stlSubtitles.getCues()) {
                            if ((currentTime >= sub.getStart().toMillis()) && (currentTime <= sub.getEnd().toMillis())) {
                                manager.currentCue = sub;
                                String text = sub.getText();
                                // The STL escapes @c# and @C# are replaced with the characters
                                // U+0107 and U+0106.
                                text = text.replace("@c#", "\u0107");
                                text = text.replace("@C#", "\u0106");
                                if (text.endsWith("<br>")) {
                                    text = text.substring(0, text.length() - 4);
                                }
                                manager.showText(text);
                                break;
                            } else if (manager.currentCue == null || currentTime > ((StlCue)manager.currentCue).getEnd().toMillis()) {
                                manager.showText(null);
                            }
                        }
                    }
                }
                // Reschedules even when nothing was checked, so display resumes once the flags
                // allow it; an exception skips this and ends the polling.
                if(manager.handler != null)
                    manager.handler.postDelayed(this, 100);
            } catch (Exception e) {
            }
        }
    }

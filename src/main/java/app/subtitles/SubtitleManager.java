/*
 * Loads the chosen subtitle track and shows its cues on a SubtitleView as playback advances.
 * setSubtitles picks the forced track, else the default, else the first. loadSubtitle resolves
 * that track's id through UrlRedirector, and SubtitleUrlCallback then starts a LoadSubtitleTask
 * that parses SRT or STL in the background. onPostExecute posts SubtitleUpdater, which polls every
 * 100 ms, reading the position from updatePosition and the active, playing and suspended flags.
 * The parsed files are written by the background task and read by the updater on the main thread.
 */
package app.subtitles;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import pl.prinodex.flexidataadapter.media.Subtitle;
import pl.quadetec.subtitles.Utils.SrtParser;
import pl.quadetec.subtitles.Utils.SubtitleFile;
import pl.quadetec.subtitles.Utils.SubtitleOptions;
import pl.quadetec.subtitles.Utils.UrlRedirector;
import pl.quadetec.subtitles.Utils.stl.StlFile;
import pl.quadetec.subtitles.Utils.stl.StlParser;

public class SubtitleManager {
    private static final String LOG_TAG = "SubtitleManager";
    private static final boolean DEBUG = BuildConfig.DEBUG;
    /**
     * The latest load task; SubtitleUrlCallback cancels it before starting a new one.
     */
    LoadSubtitleTask loadTask;
    private List<Subtitle> subtitles;
    /**
     * Parsed SRT cues for the current track; loadSubtitle clears this and the background load sets
     * it.
     */
    public SubtitleFile srtSubtitles;
    public StlFile stlSubtitles;
    /**
     * The last cue matched by the updater: a SubtitleOptions for SRT or an StlCue for STL, and the
     * updater casts it back by the loaded format.
     */
    Object currentCue;
    /**
     * The user's choice; activate copies it into active, so while this is false, activate leaves
     * cues hidden.
     */
    private boolean enabled = true;
    public static final String DISABLED_LABEL = "Wyłączone";
    /**
     * Checked by showText, showCue and the updater; it is set only by activate and cleared by
     * hide.
     */
    boolean active = false;

    /**
     * A single updater instance, so stopUpdates can remove it from the handler by identity.
     */
    private Runnable updateTask = new SubtitleUpdater(this);

    /**
     * Caches the last visibility set, so setViewVisible only calls the view when the value
     * changes.
     */
    private boolean subtitleVisible = false;

    public SubtitleManager(SubtitleView view) {
        try {
            this.view = view;
            // The Handler is created by a posted task, so handler stays null until the main looper
            // runs it; code that posts updates checks for null first.
            new Handler(Looper.getMainLooper()).post(new HandlerInitializer(this));

        } catch (Exception e) {
        }
    }

    /**
     * The last text shown; it is compared ignoring case, so an unchanged cue is not sent to the
     * view again.
     */
    CharSequence currentText;

    public void stopPlayback() {
        playing = false;
    }

    public void startPlayback() {
        playing = true;
    }

    /**
     * Together with active, both flags must allow it before the updater matches any cue.
     */
    boolean playing;
    boolean suspended;

    public void suspend() {
        suspended = true;
    }

    /**
     * Hides with INVISIBLE, which keeps the view's layout space; hide uses GONE instead and resets
     * the cache.
     */
    private void setViewVisible(final boolean visible) {
        if (subtitleVisible == visible) return;
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        subtitleVisible = visible;
    }

    public void resume() {
        suspended = false;
    }

    /**
     * Returns the first track marked default, else the first track, else null for a null or empty
     * list.
     */
    Subtitle getDefaultSubtitle() {
        if (subtitles == null)
            return null;
        for (Subtitle subtitle : subtitles) {
            if (subtitle.isDefault) {
                return subtitle;
            }
        }
        return subtitles.size() > 0? subtitles.get(0): null;
    }

    /**
     * Prefers the first forced track and falls back to getDefaultSubtitle; for example, tracks [A,
     * B forced] give B.
     */
    Subtitle getForcedSubtitle() {
        if (subtitles == null)
            return null;
        for (Subtitle subtitle : subtitles) {
            if (subtitle.forced) {
                return subtitle;
            }
        }
        return getDefaultSubtitle();
    }

    /**
     * Playback position in milliseconds, as last passed to updatePosition.
     */
    long position;

    public boolean isEnabled() {
        return enabled;
    }

    public interface SubtitleView {

        void setText(CharSequence text);
        void setVisibility(int visibility);
    }

    SubtitleView view;


    /**
     * Stops the periodic subtitle updates.
     */
    public void stopUpdates() {
        if(handler != null)
            handler.removeCallbacks(updateTask);
    }
    public void clearCurrentCue() {

        currentCue = null;
    }
    /**
     * Used for STL text, which the updater has already cleaned; null means no cue covers the
     * position and hides the view.
     */
    final void showText(String text) {
        if (!active) return;
        if (text == null) {
            if (view != null) {
                setViewVisible(false);
            }
            return;
        }

        // Cue text is parsed as HTML, so tags such as <i> become styled spans.
        CharSequence output = Html.fromHtml(text);
        if (view != null && (currentText == null || (!output.toString().equalsIgnoreCase(currentText.toString())))) {
            currentText = output;
            view.setText(output);
            setViewVisible(true);
        }
    }

    /**
     * Copies in 1 KB chunks and returns the file on success. On any failure it logs, deletes the
     * partial file and returns null; both streams are closed in every case.
     */
    static File writeStreamToFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);

            byte buf[] = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1)
                out.write(buf, 0, len);
            return file;
        } catch (Exception e) {
            Log.w(LOG_TAG, "Subtitle download failed", e);
            file.delete();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
        return null;
    }

    /**
     * Skips null and swallows close errors, so cleanup does not replace the copy's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception e) {
        }
    }


    /**
     * Main-thread Handler, null until HandlerInitializer runs.
     */
    Handler handler;

    /**
     * Updates current playback position
     *
     * @param position position in miliseconds
     */
    public void updatePosition(long position) {
        // A jump of more than 1500 ms, for example from 10000 to 60000, is treated as a seek, so
        // the old text is cleared on the main thread before the updater finds the new cue.
        if (Math.abs(this.position - position) > 1500) {
            new Handler(Looper.getMainLooper()).post(new ClearTextRunnable(this));
        }
        this.position = position;

    }

    /**
     * Called on each qualifying position tick; it turns display back on only while the manager is
     * enabled.
     */
    public void activate() {
        active = enabled;
    }

    /**
     * SRT counterpart of showText: null hides the view, and changed text is rendered and shown.
     */
    void showCue(SubtitleOptions cue) {
        if (!active) return;
        if (cue == null) {
            if (view != null) {
                setViewVisible(false);
            }
            return;
        }
        CharSequence output = Html.fromHtml(cue.text);
        if (view != null && (currentText == null || (!output.toString().equalsIgnoreCase(currentText.toString())))) {
            currentText = output;
            view.setText(output);
            setViewVisible(true);
        }
    }

    /**
     * Matches track names ignoring case and returns the first match; it expects subtitles to be
     * non-null.
     */
    private Subtitle findSubtitle(String subtitle) {
        for (Subtitle item : subtitles) {
            if (subtitle.equalsIgnoreCase(item.name))
                return item;
        }
        return null;
    }

    /**
     * Loads the given subtitle.
     */
    public void loadSubtitle(Subtitle subtitle) {
        // Clearing both parsed files first stops the updater from showing the previous track while
        // the new one resolves and loads.
        srtSubtitles = null;
        stlSubtitles = null;
        // Media without subtitles has none to load (getForcedSubtitle gives null for an empty list).
        if (subtitle == null) return;
        // The redirector turns the track id into an address, and SubtitleUrlCallback continues the
        // load from there.
        UrlRedirector redirector = new UrlRedirector(subtitle.id);
        redirector.setListener(new SubtitleUrlCallback(this, subtitle));
        redirector.start();
    }

    /**
     * Saves a track to a file without touching any manager state; the copy runs on a new thread
     * once the redirector reports the address.
     */
    public static void downloadSubtitle(Subtitle subtitle, final File file) {
        UrlRedirector redirector = new UrlRedirector(subtitle.id);
        redirector.setListener(new DownloadUrlCallback(file));
        redirector.start();
    }

    public void setView(SubtitleView view) {
        this.view = view;
    }

    /**
     * Replacing the list immediately starts loading the forced or default track.
     */
    public void setSubtitles(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
        loadSubtitle(getForcedSubtitle());
    }

    /**
     * Select subtitle with given name
     *
     * @param name name of the subtitle to load
     */
    public boolean selectLanguage(String name) {
        // Null, or the disabled label compared ignoring case, hides the view and disables the
        // manager; it returns false because nothing was loaded.
        if (name == null || name.equalsIgnoreCase(DISABLED_LABEL)) {
            hide();
            setEnabled(false);
            return false;
        }
        // An unknown name leaves the current track and the enabled state unchanged and returns
        // false.
        if (findSubtitle(name) != null) {
            loadSubtitle(findSubtitle(name));
            setEnabled(true);
            activate();
            return true;
        }
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Parses one track in the background. Then, on the main thread, it clears the view and starts
     * the updater if parsing produced a file.
     */
    public class LoadSubtitleTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            if (srtSubtitles != null) {
                if (view != null) {
                    view.setText("");
                }
                if(handler != null)
                    handler.post(updateTask);
            } else if (stlSubtitles != null) {
                if (view != null) {
                    view.setText("");
                }
                if(handler != null)
                handler.post(updateTask);

            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Object... params) {
            // Expects a single Subtitle whose url was set by SubtitleUrlCallback.
            Subtitle subtitle = (Subtitle) params[0];
            try {
                InputStream is;
                if (subtitle.url.startsWith("http://") || subtitle.url.startsWith("https://")) {
                    is = new URL(subtitle.url).openStream();
                } else {
                    is = new DataInputStream(new FileInputStream(subtitle.url));
                }
                // A format other than SRT or STL leaves both parsed files null, so onPostExecute
                // starts no updates.
                if (subtitle.format == Subtitle.SubtitlesFormat.SRT) {
                    SrtParser srtFile = new SrtParser();

                    srtSubtitles = srtFile.parse("", is);
                } else if (subtitle.format == Subtitle.SubtitlesFormat.STL) {
                    StlParser stlFile = new StlParser();
                    stlSubtitles = stlFile.parse(is);
                }
            } catch (Exception e) {
            }
            return null;
        }

    }


    /**
     * Unlike setViewVisible, it uses GONE and clears active, so no cue shows until activate runs
     * again; it assumes view is non-null.
     */
    public void hide() {
        view.setVisibility(View.GONE);
        subtitleVisible = false;
        active = false;
    }
}

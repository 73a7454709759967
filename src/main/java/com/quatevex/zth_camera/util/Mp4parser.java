/*
 * Each mergeVideos call copies the path list, fixes the output name and starts its own thread,
 * which runs merge and posts a single boolean back through the main-looper handler. On the main
 * thread that boolean picks which listener method runs. merge reads every segment, sorts its
 * tracks into video and audio lists, and joins each list end to end with AppendTrack. It then
 * builds the container and writes it to the target file. The listener field is the only state
 * shared between calls.
 */
package com.quatevex.zth_camera.util;

import android.os.Handler;
import android.os.Looper;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Joins the recorded segments into one MP4 (audio and video tracks appended in order) on a worker
 * thread; the listener hears the result on the main thread.
 */
public class Mp4parser {

    /**
     * With a listener set when the result arrives, each mergeVideos call ends in exactly one of
     * these two methods.
     */
    public interface MP4parserListener {
        void onCompleteParser(String outputPath);

        void onFailedParser();
    }

    private MP4parserListener listener;
    /**
     * This is bound to the main looper, so the callbacks run on the UI thread whichever thread
     * called mergeVideos.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setParserListener(MP4parserListener listener) {
        this.listener = listener;
    }

    /**
     * outputPath gets ".mp4" when it has no extension.
     */
    public void mergeVideos(final List<String> videoPaths, final String outputPath) {
        // The copy means the worker iterates its own list, so the caller may change theirs after
        // the call.
        final List<String> paths = new ArrayList<>(videoPaths);
        // The check is case-sensitive: "/a/out" becomes "/a/out.mp4", "/a/out.mp4" stays, and
        // "/a/out.MP4" becomes "/a/out.MP4.mp4".
        final String target = outputPath.endsWith(".mp4") ? outputPath : outputPath + ".mp4";
        new Thread() {
            @Override
            public void run() {
                final boolean ok = merge(paths, target);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result is delivered, not when the merge
                        // starts; if it is null then, the result is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (ok) {
                            listener.onCompleteParser(target);
                        } else {
                            listener.onFailedParser();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Returns true only once the container has been written; any exception, such as one from an
     * unreadable segment, returns false.
     */
    private boolean merge(List<String> paths, String target) {
        FileOutputStream out = null;
        try {
            List<Track> videoTracks = new LinkedList<>();
            List<Track> audioTracks = new LinkedList<>();
            // Segments are read in list order, so their tracks are appended in that order; an
            // empty list adds no track at all.
            for (String path : paths) {
                Movie movie = MovieCreator.build(path);
                for (Track track : movie.getTracks()) {
                    // "soun" and "vide" are MP4 handler types; tracks of any other handler are not
                    // copied.
                    if ("soun".equals(track.getHandler())) {
                        audioTracks.add(track);
                    } else if ("vide".equals(track.getHandler())) {
                        videoTracks.add(track);
                    }
                }
            }
            Movie result = new Movie();
            if (!videoTracks.isEmpty()) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }
            if (!audioTracks.isEmpty()) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            // The container is built before the file is opened, so a build failure never creates
            // or truncates the target.
            Container container = new DefaultMp4Builder().build(result);
            out = new FileOutputStream(target);
            FileChannel channel = out.getChannel();
            container.writeContainer(channel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally releases the stream on both paths; a failed close is ignored and
            // does not change the returned result.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

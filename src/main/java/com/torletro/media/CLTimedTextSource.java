/*
 * Turns a subtitle file into a list of timed-text sources and answers time lookups against the
 * subtitles each source holds. The static create methods choose a path by file extension. An srt
 * or smi file is parsed from the given stream by one concrete source. An mp4 file is opened with
 * CLMediaExtractor, and each 3GPP timed-text track in it becomes a TTXTExtractorSource. Subclasses
 * fill mSubtitles; the nearest, next and previous lookups read that map directly. getSubtitleAt
 * instead builds an interval index from it on first use and caches it, so subtitles added after
 * that first call never reach the index.
 */
package com.torletro.media;

import android.media.MediaExtractor;
import android.util.Log;

import com.torletro.media.utility.CLUtility;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public abstract class CLTimedTextSource {
    private static final String TAG = "CLTimedTextSource";

    /**
     * Built lazily by getSubtitleAt and null until then; each key is a start or end time of some
     * subtitle, mapped to the subtitles showing from that key up to the next key.
     */
    private NavigableMap<Integer, List<Subtitle>> mIndex;
    /**
     * Filled by subclasses; the lookup methods compare its keys directly with the time argument,
     * so keys must use the same time scale as callers.
     */
    protected final NavigableMap<Integer, Subtitle> mSubtitles = new TreeMap<Integer, Subtitle>();

    /**
     * Shared immutable empty result, so callers always get a non-null list they cannot modify when
     * nothing is produced.
     */
    private static final List<CLTimedTextSource> EMPTY_SOURCES = Collections.emptyList();

    public static List<CLTimedTextSource> create(FileDescriptor fd, File file, Charset enc) {
        return create(new FileInputStream(fd), file, enc);
    }

    /**
     * Dispatch depends only on the path's extension; the stream is read just for srt and smi, mp4
     * files are reopened by path, and any other extension yields the empty list.
     */
    public static List<CLTimedTextSource> create(InputStream is, File file, Charset enc) {
        if (isSupportedExternalFile(file.getPath()))
            return createExternal(is, file.getName(), enc);
        else if (isSupportedEmbeddedFile(file.getPath()))
            return createEmbedded(file, enc);
        else
            return EMPTY_SOURCES;
    }

    /**
     * The extension is lower-cased with Locale.US so a name such as "Movie.SRT" still matches
     * "srt".
     */
    private static List<CLTimedTextSource> createExternal(InputStream is, String name, Charset enc) {
        final List<CLTimedTextSource> sources = new ArrayList<CLTimedTextSource>();
        final String ext = CLUtility.getFileExtension(name).toLowerCase(Locale.US);
        if ("srt".equals(ext))
            sources.add(new SRTSource(is, enc));
        else if ("smi".equals(ext))
            sources.add(new SAMISource(is, enc));
        return sources.isEmpty() ? EMPTY_SOURCES : Collections.unmodifiableList(sources);
    }

    /**
     * Any failure while opening or scanning the container is logged and turned into an empty list,
     * and the finally block releases the extractor on every path, including after sources were
     * built from it.
     */
    private static List<CLTimedTextSource> createEmbedded(File file, Charset enc) {
        CLMediaExtractor extractor = null;
        try {
            if (!"mp4".equals(CLUtility.getFileExtension(file.getPath()).toLowerCase(Locale.US)))
                return EMPTY_SOURCES;

            final Map<String, String> headers = new HashMap<String, String>();
            // The 3GPP timed-text MIME type reaches the data source through this header map.
            headers.put("CL-Content-Type", ContentType.MEDIA_MIMETYPE_TEXT_3GPP);

            extractor = CLMediaExtractor.create(
                    new DataSource.Builder(
                            file.getPath()).headers(headers).build());

            List<CLTimedTextSource> sources = new ArrayList<CLTimedTextSource>();
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                if (CLMediaFormat.typeIs(
                        extractor.getTrackFormat(i), ContentType.MEDIA_MIMETYPE_TEXT_3GPP)) {
                    // Each matching track is selected on its own, rewound to time 0, handed to a
                    // new source and unselected in finally, so the next matching track is scanned
                    // without this one still selected.
                    extractor.selectTrack(i);
                    try {
                        extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        sources.add(new TTXTExtractorSource(extractor, enc));
                    } finally {
                        extractor.unselectTrack(i);
                    }
                }
            }

            return sources.isEmpty() ? EMPTY_SOURCES : Collections.unmodifiableList(sources);
        } catch (Throwable t) {
            Log.w(TAG, "Failed to extract timed text tracks from " + file.getPath());
            return EMPTY_SOURCES;
        } finally {
            if (extractor != null)
                extractor.release();
        }
    }

    private static boolean isSupportedExternalFile(String fileName) {
        final String ext = CLUtility.getFileExtension(fileName).toLowerCase(Locale.US);
        return "srt".equals(ext) || "smi".equals(ext);
    }

    private static boolean isSupportedEmbeddedFile(String fileName) {
        return
                "mp4".equals(CLUtility.getFileExtension(fileName).toLowerCase(Locale.US));
    }

    protected CLTimedTextSource() {
    }

    public abstract String getContentType();

    public String getLanguage() {
        return "und";
    }

    /**
     * Compares the nearest key at or after time with the nearest at or before it, and a tie goes
     * to the later key: keys 1000 and 3000 with time 2000 give distances 1000 and 1000, so the
     * subtitle at 3000 is returned. When time equals a key, both sides are that key. The result is
     * null only when the map is empty.
     */
    public Subtitle getNearestSubtitle(int time) {
        if (mSubtitles.ceilingKey(time) == null && mSubtitles.floorKey(time) == null)
            return null;
        else if (mSubtitles.ceilingKey(time) == null)
            return mSubtitles.get(mSubtitles.floorKey(time));
        else if (mSubtitles.floorKey(time) == null)
            return mSubtitles.get(mSubtitles.ceilingKey(time));
        else if (Math.abs(mSubtitles.ceilingKey(time) - time) <=
                Math.abs(mSubtitles.floorKey(time) - time))
            return mSubtitles.get(mSubtitles.ceilingKey(time));
        else
            return mSubtitles.get(mSubtitles.floorKey(time));
    }

    /**
     * Returns the subtitle keyed exactly at time if there is one, otherwise the first after it, or
     * null when there is none.
     */
    public Subtitle getNextSubtitle(int time) {
        return mSubtitles.ceilingKey(time) == null ?
                null : mSubtitles.get(mSubtitles.ceilingKey(time));
    }

    /**
     * Returns the subtitle keyed exactly at time if there is one, otherwise the last before it, or
     * null when there is none.
     */
    public Subtitle getPreviousSubtitle(int time) {
        return mSubtitles.floorKey(time) == null ?
                null : mSubtitles.get(mSubtitles.floorKey(time));
    }

    /**
     * Takes the index key at or before time and the first key strictly after it, giving the
     * interval [start, next) over which the answer stays the same. With one subtitle from 1000 to
     * 3000, time 500 gives an empty set for [0, 1000), time 2000 gives that subtitle for [1000,
     * 3000), and time 3500 gives an empty set for [3000, MAX_VALUE).
     */
    public final SubtitleSet getSubtitleAt(int time) {
        if (mIndex == null)
            mIndex = createIndex(mSubtitles);

        final Map.Entry<Integer, List<Subtitle>> entry = mIndex.floorEntry(time);
        final Integer next = mIndex.ceilingKey(time + 1);
        if (entry == null)
            return new SubtitleSet(0, next != null ? next : Integer.MAX_VALUE);
        else if (entry.getValue().isEmpty())
            return new SubtitleSet(entry.getKey(), next != null ? next : Integer.MAX_VALUE);
        else {
            List<Subtitle> list = entry.getValue();

            // On the first hit for a key, its mutable ArrayList in the index is replaced by a
            // read-only view, so later hits skip this step and callers cannot change the index
            // through the returned list.
            if (list instanceof ArrayList) {
                if (list.isEmpty())
                    list = SubtitleSet.EMPTY;
                else
                    list = Collections.unmodifiableList(list);

                mIndex.put(entry.getKey(), list);
            }

            return new SubtitleSet(entry.getKey(), next, list);
        }
    }

    /**
     * Works in two passes: the first makes a key for every start and end time, and the second adds
     * each subtitle to every key in [start, end). Overlaps thus split into segments: A from 0 to
     * 2000 and B from 1000 to 3000 give keys 0:[A], 1000:[A, B] in mSubtitles order, 2000:[B] and
     * 3000:[]. A subtitle whose start equals its end is added under no key.
     */
    protected static NavigableMap<Integer, List<Subtitle>> createIndex(
            NavigableMap<Integer, Subtitle> subtitles) {
        final NavigableMap<Integer, List<Subtitle>> index =
                new TreeMap<Integer, List<Subtitle>>();
        for (Map.Entry<Integer, Subtitle> entry : subtitles.entrySet()) {
            if (!index.containsKey(entry.getValue().getStartTimeMS()))
                index.put(entry.getValue().getStartTimeMS(), new ArrayList<Subtitle>());
            if (!index.containsKey(entry.getValue().getEndTimeMS()))
                index.put(entry.getValue().getEndTimeMS(), new ArrayList<Subtitle>());
        }

        for (Map.Entry<Integer, Subtitle> entry : subtitles.entrySet()) {
            final Subtitle subtitle = entry.getValue();
            for (Map.Entry<Integer, List<Subtitle>> e : index.subMap(
                    subtitle.getStartTimeMS(), true,
                    subtitle.getEndTimeMS(), false).entrySet())
                e.getValue().add(subtitle);
        }

        return index;
    }

    /**
     * Result of getSubtitleAt: the subtitles showing at a time plus the half-open interval [start,
     * end) during which that answer holds, so a caller can reuse it until inInterval returns
     * false.
     */
    public static class SubtitleSet {
        private static final List<Subtitle> EMPTY = Collections.emptyList();
        private final List<Subtitle> mSubtitles;
        private final int mStart;
        private final int mEnd;

        public List<Subtitle> getSubtitles() {
            return mSubtitles;
        }

        public int getStart() {
            return mStart;
        }

        public int getEnd() {
            return mEnd;
        }

        public boolean inInterval(int time) {
            return time >= mStart && time < mEnd;
        }

        /**
         * The identity check holds because both constructors replace a null or empty list with the
         * shared EMPTY instance.
         */
        public boolean isEmpty() {
            return mSubtitles == EMPTY;
        }

        private SubtitleSet(int start, int end, final List<Subtitle> subtitles) {
            mSubtitles =
                    subtitles == null || subtitles.isEmpty() ?
                            EMPTY : subtitles;
            mStart = start;
            mEnd = end;
        }

        private SubtitleSet(int start, int end) {
            this(start, end, EMPTY);
        }
    }

    /**
     * One cue with start and end times in milliseconds and text that is turned into plain text on
     * first read.
     */
    public static class Subtitle {
        private final int mStartTime;
        private final int mEndTime;
        private String mText;
        private boolean mFiltered;

        /**
         * A null text becomes an empty string already marked filtered, so getText never passes
         * null to the plain-text conversion.
         */
        Subtitle(String text, int startTime, int endTime) {
            if (text != null) {
                mText = text;
            } else {
                mText = "";
                mFiltered = true;
            }
            mStartTime = startTime;
            mEndTime = endTime;
        }

        public int getStartTimeMS() {
            return mStartTime;
        }

        public int getEndTimeMS() {
            return mEndTime;
        }

        /**
         * Converts the raw text once with CLUtility.makeSubtitlePlainText and caches the result;
         * later calls return the cached string.
         */
        public String getText() {
            if (!mFiltered) {
                mText = CLUtility.makeSubtitlePlainText(mText);
                mFiltered = true;
            }
            return mText;
        }

        /**
         * False for a zero or negative duration, for example a start of 2000 and an end of 2000.
         */
        public boolean isValid() {
            return mStartTime < mEndTime;
        }

        @Override
        public String toString() {
            return getText();
        }
    }
}

/*
 * What the stand-ins read from a media file itself, shared by the media provider (MediaProvider) and the
 * two servers (through MediaFolder); not part of the app. The duration (ms) of an audio or video file, a
 * song's track number (the track itself, without Android's disc * 1000) and year, and a song's embedded
 * picture are read with jaudiotagger (net.jthink:jaudiotagger, a provided dependency); an MP4/M4V video's
 * length, which jaudiotagger refuses, from its own moov/mvhd box. What can't be read stays null.
 */
package com.torletro.standin;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaFile {
    /** jaudiotagger's log, kept to its warnings: it tells each file's reading at INFO. */
    private static final Logger TAG_LOG = Logger.getLogger("org.jaudiotagger");

    static {
        TAG_LOG.setLevel(Level.WARNING);
    }

    public final Long duration;
    public final Integer track;
    public final Integer year;

    /** Reads the duration, track number and year of an audio or video file. */
    public MediaFile(File file) {
        Long duration = null;
        Integer track = null;
        Integer year = null;
        try {
            AudioFile media = AudioFileIO.read(file);
            duration = Math.round(media.getAudioHeader().getPreciseTrackLength() * 1000);
            Tag tag = media.getTag();
            if (tag != null) {
                track = leadingNumber(tag.getFirst(FieldKey.TRACK));
                year = leadingNumber(tag.getFirst(FieldKey.YEAR));
            }
        } catch (Exception e) {
            // not a file the library reads (it refuses MP4 videos): an MP4's own header may still give its length
            duration = mvhdDuration(file);
        }
        this.duration = duration;
        this.track = track;
        this.year = year;
    }

    /** The bytes of the first picture embedded in an audio file, or null when it has none. */
    public static byte[] artwork(File file) {
        try {
            Tag tag = AudioFileIO.read(file).getTag();
            Artwork artwork = tag == null ? null : tag.getFirstArtwork();
            return artwork == null ? null : artwork.getBinaryData();
        } catch (Exception e) {
            return null;
        }
    }

    /** The number a tag value starts with ("3/12", "2001-05-03"), or null. */
    private static Integer leadingNumber(String text) {
        Matcher number = Pattern.compile("^\\s*(\\d{1,9})").matcher(text == null ? "" : text);
        return number.find() ? Integer.valueOf(number.group(1)) : null;
    }

    /** An MP4's length in ms from the timescale and duration of its moov/mvhd box, or null. */
    private static Long mvhdDuration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long at = 0;
            byte[] type = new byte[4];
            while (at + 8 <= end) {
                in.seek(at);
                long size = in.readInt() & 0xffffffffL;
                in.readFully(type);
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - at;
                }
                String name = new String(type, StandardCharsets.US_ASCII);
                if (name.equals("moov")) {
                    end = Math.min(end, at + size);
                    at += header;
                } else if (name.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    in.skipBytes(version == 1 ? 3 + 16 : 3 + 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale > 0 ? Long.valueOf(duration * 1000 / timescale) : null;
                } else if (size < header) {
                    return null;
                } else {
                    at += size;
                }
            }
        } catch (IOException e) {
            // not readable as an MP4
        }
        return null;
    }
}

/*
 * Writes a minimal MP4 holding only ftyp and moov/mvhd boxes, opens the app on its folder, and
 * checks that the first row shows the length read from that header as "1:23".
 */
package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** The rows show each file's length, as the media provider reads it from the file. */
@RunWith(RobolectricTestRunner.class)
public class DurationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aVideoRowShowsTheLengthOfItsFile() throws Exception {
        File video = new File(folder.getRoot(), "Videos/clip.mp4");
        video.getParentFile().mkdirs();
        // An MP4 of 1:23: its moov/mvhd box (version 0) gives timescale 600 and duration 600 * 83.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(video))) {
            // The ftyp box is 16 bytes: a 4-byte size, the type and major brand "isom" written
            // together, and a 4-byte minor version.
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            // The moov size counts its own 8-byte header plus the 108-byte mvhd box inside it.
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            // 108 = 8 header + 4 version/flags + 4 created + 4 modified + 4 timescale + 4 duration
            // + 4 rate + 2 volume + 10 reserved + 36 matrix + 24 pre-defined + 4 next track id.
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0); // version 0, no flags
            out.writeInt(0); // created
            out.writeInt(0); // modified
            out.writeInt(600);
            // 49800 / 600 = 83 seconds, which is shown as 1:23.
            out.writeInt(600 * 83);
            out.writeInt(0x10000); // rate 1.0
            out.writeShort(0x100); // volume 1.0
            out.write(new byte[10]);
            // This is the identity matrix: 1.0 in 16.16 fixed point for the first two diagonal
            // entries and 1.0 in 2.30 for the last.
            int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);
            out.writeInt(2); // next track id
        }
        MainActivity activity = Pages.open(folder.getRoot(), 1);
        TextView time = AppPages.list(activity).getChildAt(0).findViewById(R.id.browse_item_time);
        assertEquals("1:23", time.getText().toString());
    }
}

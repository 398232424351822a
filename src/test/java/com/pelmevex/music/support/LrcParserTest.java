/*
 * Checks that the lyric parser turns LRC text into timed lines. The first test writes a temporary
 * file, reads it through readLRC and checks that getLrcContent gives times in milliseconds, sorted
 * by time, with trimmed text. The second test reads a missing path and two URLs from the
 * replacement server one after another on the same parser.
 */
package com.pelmevex.music.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import replacement.ReplacementServer;

/** Lyric timing: the lines the detail screen's lyric view highlights as the song plays. */
@RunWith(RobolectricTestRunner.class)
public class LrcParserTest {

    @Test
    public void timeTagsBecomeMillisecondsInTimeOrderAndOtherTagsAreSkipped() throws Exception {
        File lrc = File.createTempFile("song", ".lrc");
        // Of the five input lines, the ti tag and the untagged line give no entry. The line with
        // two time tags gives one entry per tag, so four entries in all.
        Files.write(lrc.toPath(), ("[ti:River song]\n"
                + "[01:02.50]third\n"
                + "[00:10][00:40.005]chorus\n"
                + "[00:01.5] first \n"
                + "no tag at all\n").getBytes(StandardCharsets.UTF_8));
        LrcParser parser = new LrcParser(RuntimeEnvironment.getApplication());
        parser.readLRC(lrc.getPath());
        List<LrcContent> lines = parser.getLrcContent();
        assertEquals(4, lines.size());
        // "[00:01.5]" is 1 s plus 500 ms, which gives 1500. The text " first " comes back trimmed.
        assertEquals(1500, lines.get(0).getTime());
        assertEquals("first", lines.get(0).getContent());
        // "[00:10]" has no fraction, so it gives exactly 10000 ms. Sorting puts it ahead of the
        // later chorus entry.
        assertEquals(10000, lines.get(1).getTime());
        // "[00:40.005]" is 40 s plus 5 ms, which gives 40005. It carries the same "chorus" text as
        // the 10000 entry.
        assertEquals(40005, lines.get(2).getTime());
        assertEquals("chorus", lines.get(2).getContent());
        // "[01:02.50]" is 60000 + 2000 + 500 = 62500, the largest time, so it sorts last even
        // though it came first in the file.
        assertEquals(62500, lines.get(3).getTime());
    }

    @Test
    public void aMissingLyricFileGivesNoLinesAndTheServersFileIsRead() throws Exception {
        LrcParser parser = new LrcParser(RuntimeEnvironment.getApplication());
        // A path that doesn't exist gives an empty list, not an exception.
        parser.readLRC("/no/such/song.lrc");
        assertTrue(parser.getLrcContent().isEmpty());
        // readLRC also takes a URL; the served file gives two entries.
        parser.readLRC(ReplacementServer.start().base + "files/song1.lrc");
        assertEquals(2, parser.getLrcContent().size());
        // A path the server doesn't serve leaves the list empty again. The two lines read just
        // before don't remain, so each read replaces the earlier result.
        parser.readLRC(ReplacementServer.start().base + "content/no/such/path");
        assertTrue(parser.getLrcContent().isEmpty());
    }
}

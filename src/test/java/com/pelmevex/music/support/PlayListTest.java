/*
 * Checks the PlayList behaviour that next, previous, loop and shuffle rest on. A helper builds a
 * list of numbered songs. The tests then move the selection with select, selectNext and selectPrev
 * under different loop and play modes and read it back through getSelectedMusic and
 * getSelectedPosition. The last test checks which song is marked playing and that addAndSelect
 * matches a song already in the list instead of adding it again.
 */
package com.pelmevex.music.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelmevex.android.music.model.MusicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The play order that next, previous and the loop and shuffle modes of the player rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

    /**
     * Song i gets topic id 100 + i, board 1, name "song" + i and a local play URL. Song1 therefore
     * has topic 101 on board 1, which the addAndSelect test below matches.
     */
    private static PlayList songs(int count) {
        List<MusicModel> list = new ArrayList<MusicModel>();
        for (int i = 0; i < count; i++) {
            MusicModel song = new MusicModel();
            song.setTopicId(100 + i);
            song.setBoardId(1);
            song.setSong("song" + i);
            song.setPlayUrl("http://localhost/files/song" + i + ".mp3");
            list.add(song);
        }
        PlayList playList = new PlayList();
        playList.setMusicList(list);
        return playList;
    }

    @Test
    public void nextAndPreviousWrapAroundInListLoopAndStopAtTheEndsWithoutLoop() {
        PlayList playList = songs(3);
        // Under the default loop mode, next from the last of three songs wraps to song0, and
        // previous wraps back to song2.
        playList.select(2);
        playList.selectNext();
        assertEquals("song0", playList.getSelectedMusic().getSong());
        playList.selectPrev();
        assertEquals("song2", playList.getSelectedMusic().getSong());

        // With mode 1, next from the last song stays on song2, and previous from the first song
        // stays on song0.
        playList.setLoopMode(1); // no loop
        playList.selectNext();
        assertEquals("song2", playList.getSelectedMusic().getSong());
        playList.select(0);
        playList.selectPrev();
        assertEquals("song0", playList.getSelectedMusic().getSong());

        // With mode 3, next keeps the current song, song0.
        playList.setLoopMode(3); // one song
        playList.selectNext();
        assertEquals("song0", playList.getSelectedMusic().getSong());
    }

    @Test
    public void shuffleKeepsThePlayingSongFirstAndPlaysEveryOtherOnce() {
        PlayList playList = songs(5);
        playList.select(3);
        // Switching to mode 2 leaves song3 selected. The four following nexts must reach each of
        // the other four songs once, so the set holds four names and not song3.
        playList.setPlayMode(2);
        assertEquals("song3", playList.getSelectedMusic().getSong());
        Set<String> heard = new HashSet<String>();
        for (int i = 0; i < 4; i++) {
            playList.selectNext();
            heard.add(playList.getSelectedMusic().getSong());
        }
        assertEquals(4, heard.size());
        assertEquals(false, heard.contains("song3"));

        // Going back to mode 1 continues from where shuffle stopped. For example, at position 4,
        // next gives (4 + 1) % 5 = 0.
        playList.setPlayMode(1); // back in order, from the song now selected
        int now = playList.getSelectedPosition();
        playList.selectNext();
        assertEquals((now + 1) % 5, playList.getSelectedPosition());
    }

    @Test
    public void onlyTheSelectedSongIsMarkedPlayingAndAKnownSongIsNotAddedTwice() {
        PlayList playList = songs(3);
        playList.select(0);
        // Each getSelectedMusic call is followed by a check of the play-state list, which marks
        // only index 2 after the selection moves from 0 to 2: "[0, 0, 1]".
        playList.getSelectedMusic();
        playList.select(2);
        playList.getSelectedMusic();
        assertEquals("[0, 0, 1]", playList.getmPlayStateList().toString());
        assertEquals("song2", playList.getCurrentPlayMusic().getSong());

        // Topic 101 on board 1 matches song1. addAndSelect therefore keeps the size at 3 and
        // selects the fetched song with its new name.
        MusicModel fetched = new MusicModel();
        fetched.setTopicId(101);
        fetched.setBoardId(1);
        fetched.setSong("song1 with details");
        playList.addAndSelect(fetched);
        assertEquals(3, playList.size());
        assertEquals("song1 with details", playList.getSelectedMusic().getSong());

        // A play list with no songs gives null for the selected song.
        assertNull(new PlayList().getSelectedMusic());
    }
}

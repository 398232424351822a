/*
 * Holds a playlist's tracks together with two integer lists. The play order lists track positions
 * in the order they are played, and setPlayMode sorts or shuffles it. The state list has one entry
 * per track, and at most one entry is 1, marking the playing track. currentPlayOrderIndex points
 * into the play order and currentSelected holds a track position; both start at -1, meaning
 * nothing is selected. selectNext and selectPrev step through the play order under the loop flags,
 * and getSelectedMusic resolves the pointer to a track and moves the playing mark onto it.
 */
package com.pelmevex.music.support;

import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.android.music.model.MusicModel;
import com.brasanix.forum.android.util.MCLogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlayList implements Serializable, FinalConstant {
    private static final long serialVersionUID = -7190635340230852094L;
    
    private String TAG = "PlayList";

    private int currentSelected;

    private boolean isLoop;

    private int currentPlayOrderIndex;

    private int currentListViewPosition;
    
	public boolean isOneLoop;

    private List<MusicModel> playList;

    /**
     * Track positions in play order; ascending after setPlayMode(1) or after rebuilding with
     * setMusicList.
     */
    private List<Integer> mPlayOrder;
    
    private List<Integer> mPlayStateList;

    public PlayList() {
        currentSelected = -1;
        isLoop = true;
        currentPlayOrderIndex = -1;
        currentListViewPosition = -1;
        isOneLoop = false;

        playList = new ArrayList<MusicModel>();
        mPlayOrder = new ArrayList<Integer>();
        mPlayStateList = new ArrayList<Integer>();
    }

    /**
     * 当前播放项在ListView中的位置
     * 
     * @return
     */
    public int getCurrentListViewPosition() {
        return currentListViewPosition;
    }

    public void setCurrentListViewPosition(int currentListViewPosition) {
        this.currentListViewPosition = currentListViewPosition;
    }

    /**
     * 获取播放状态列表<br />
     * None[0] Selected[1]
     * 
     * @return
     */
    public List<Integer> getmPlayStateList() {
		return mPlayStateList;
	}

    /**
     * 设置播放模式
     * 
     * @param playMode 1:顺序播放 2:随机播放
     */
    public void setPlayMode(int playMode) {
    	// Mode 1 sorts the order, so order index i maps to track i and the pointer can take
    	// currentSelected directly. Mode 2 shuffles and then moves the current track to the front.
    	// Example: order [0,1,2,3] with pointer 2 gives position 2; a shuffle to [3,2,0,1] finds
    	// it at 1, and swapping it to the front gives [2,3,0,1] with pointer 0.
    	switch (playMode) {
		case 1:
			Collections.sort(mPlayOrder);
			currentPlayOrderIndex = currentSelected;
			break;
		case 2:
			int position = 0;
			if (currentPlayOrderIndex != -1) {
				position = mPlayOrder.get(currentPlayOrderIndex);
			}

			Collections.shuffle(mPlayOrder);
			currentPlayOrderIndex = mPlayOrder.indexOf(position);
			if (currentPlayOrderIndex != -1) {
				Collections.swap(mPlayOrder, 0, currentPlayOrderIndex);
				currentPlayOrderIndex = 0;
			}
			break;
		default:
			// Other modes map currentSelected through the current order before sorting, leaving
			// the pointer unchanged.
			currentSelected = mPlayOrder.get(currentSelected);
			Collections.sort(mPlayOrder);
			break;
		}
        MCLogUtil.i(TAG, ""+Arrays.toString(mPlayOrder.toArray()));
    }

    /**
     * 设置播放循环模式
     * 
     * @param loopMode 1:不循环 2:列表循环 3:单曲循环
     */
    public void setLoopMode(int loopMode) {
    	// Mode 3 makes selectNext and selectPrev do nothing; unknown modes leave both flags as
    	// they were.
    	switch (loopMode) {
		case 3:
			isLoop = true;
			isOneLoop = true;
			break;
		case 2:
			isLoop = true;
			isOneLoop = false;
			break;
		case 1:
			isLoop = false;
			isOneLoop = false;
			break;
		default:
			break;
		}
    }

    /**
     * 添加歌曲到播放列表
     * 
     * @param musicModel
     */
    public void addMusic(MusicModel musicModel) {
        playList.add(musicModel);
        // The new track gets state 0 and an order entry equal to its own position, appended at the
        // end even when the order is shuffled.
        mPlayStateList.add(0);
        mPlayOrder.add(size()-1);
    }

    /**
     * 添加歌曲列表到播放列表
     * 
     * @param musicList
     */
    public void addMusicList(List<MusicModel> musicList) {
        for (MusicModel musicModel : musicList) {
            addMusic(musicModel);
        }
    }

    /**
     * 设置播放器列表
     * 
     * @param musicList
     */
    public void setMusicList(List<MusicModel> musicList) {
        playList.clear();
        mPlayStateList.clear();
        mPlayOrder.clear();
        // Both pointers reset to -1, while the loop flags are kept and the order is rebuilt
        // ascending.
        currentSelected = -1;
        currentPlayOrderIndex = -1;
        for (MusicModel musicModel : musicList) {
            addMusic(musicModel);
        }
        
        
    }

    /**
     * 获取播放列表
     * 
     * @return
     */
    public List<MusicModel> getPlayList() {
        return playList;
    }

    public boolean isEmpty() {
        return playList.isEmpty();
    }

    /**
     * 选中下一首
     */
    public void selectNext() {
        // Example: 3 tracks at order index 2; with looping the index becomes 3 % 3 = 0, and
        // without looping it stays at 2.
        if (isEmpty() || isOneLoop) return;
        currentPlayOrderIndex++;
        
        if (currentPlayOrderIndex >= size() && isLoop) {
            currentPlayOrderIndex %= playList.size();
        } else if (currentPlayOrderIndex >= size() && !isLoop) {
            currentPlayOrderIndex = size() - 1;
        }
        currentSelected = mPlayOrder.get(currentPlayOrderIndex);
        
        if (currentSelected >= size() && isLoop) {
            currentSelected %= playList.size();
        } else if (currentSelected >= size() && !isLoop) {
            currentSelected = -1;
        }
        
    }

    /**
     * 选中上一首
     */
    public void selectPrev() {
        if (isEmpty() || isOneLoop) return;
        // Stepping back from order index 0 wraps to the last index when looping; without looping
        // it stays at 0.
        currentPlayOrderIndex--;
        
        if (currentPlayOrderIndex < 0 && isLoop) {
            currentPlayOrderIndex = playList.size() - 1;
        } else if (currentPlayOrderIndex < 0 && !isLoop) {
            currentPlayOrderIndex = 0;
        }
        currentSelected = mPlayOrder.get(currentPlayOrderIndex);
        if (currentSelected < 0 && isLoop) {
            currentSelected = playList.size() - 1;
        } else if (currentSelected < 0 && !isLoop) {
            currentSelected = -1;
        }
    }

    /**
     * 选中一首歌曲
     * 
     * @param position
     */
    public void select(int position) {
        // Out-of-range positions are ignored. The order index is looked up so next and prev
        // continue from this track in the current order.
        if (isEmpty() || position < 0 || position >= playList.size()) return;
        currentSelected = position;
        currentPlayOrderIndex = mPlayOrder.indexOf(position);
    }

    /**
     * 如果歌曲列表中不存在，那么添加到播放列表并选中<br />
     * 如果存在，则更新并选中
     * 
     * @param musicModel
     */
    public void addAndSelect(MusicModel musicModel) {
        for (int i = 0; i < playList.size(); i++) {
            MusicModel _musicModel = playList.get(i);
            // Tracks match on topic id and board id compared with ==. A match is replaced in place
            // and keeps its position and order entry.
            if (_musicModel.getTopicId() == musicModel.getTopicId() && _musicModel.getBoardId() == musicModel.getBoardId()) {
                playList.set(i, musicModel);
                select(i);
                return;
            }
        }

        addMusic(musicModel);
        select(playList.size() - 1);
    }

    /**
     * 获取选中的项的POSITION
     * 
     * @return
     */
    public int getSelectedPosition() {
        // An empty list always reports -1, and the stored value is reset to match.
        if (isEmpty()) {
            currentSelected = -1;
        }
        return currentSelected;
    }

    /**
     * 获取选中的音乐，并将其标记为播放状态
     */
    public MusicModel getSelectedMusic() {
        // Resolves the pointer through the play order. The playing mark then moves by swap, for
        // example states [0,1,0] with position 2 become [0,0,1]; if no track is marked yet, the
        // position is set to 1.
        if (currentPlayOrderIndex == -1){
            return null;
        }
        
        int position = mPlayOrder.get(currentPlayOrderIndex);
        if (position == -1) {
            return null;
        } else if (!isEmpty()) {
            MusicModel musicModel = playList.get(position);
            int currentPlayIndex = mPlayStateList.indexOf(1);
            if (currentPlayIndex != -1) {
                Collections.swap(mPlayStateList, currentPlayIndex, position);
            } else {
                mPlayStateList.set(position, 1);
            }
            return musicModel;
        } else {
            return null;
        }
    }

    /**
     * 获取当前播放的音乐
     * 
     * @return
     */
    public MusicModel getCurrentPlayMusic() {
        if (!mPlayStateList.isEmpty()) {
            // Returns the track carrying the playing mark set by getSelectedMusic, which can
            // differ from the selected one.
            int currentPlayIndex = mPlayStateList.indexOf(1);
            if (currentPlayIndex != -1) {
                return playList.get(currentPlayIndex);
            }
        }
        return null;
    }

    public int size() {
        return playList == null ? 0 : playList.size();
    }

    public MusicModel getMusic(int position) {
        return playList.get(position);
    }

    public void remove(int position) {
        if (playList == null || position >= playList.size() || position < 0) return;
        // Shifts the selection for removals at or before it. Example: selected 3, remove 1, and
        // the selection becomes 2.
        if (currentSelected >= position) currentSelected--;
        playList.remove(position);
    }
}

/*
 * Keeps one shared set of player state for the app: the playlist, the listener, the cache flag
 * and, once registered, the service's own controller. getIntentPlayerController lazily builds a
 * single inner controller whose commands go straight to the service controller when one is set.
 * Otherwise they start MusicPlayerService with an int code in the "intent_action" extra. The
 * playlist, listener and cache flag live on the helper itself, so they can be read before the
 * service controller is set.
 */
package com.pelmevex.music.support;

import android.content.Context;
import android.content.Intent;

import com.pelmevex.music.activity.PalyerControllerListener;

public class MusicPlayerHelper {

    /**
     * Null until setServicePlayerController is called, and while null, commands fall back to
     * startAction.
     */
    private PlayerController servicePlayerController;

    private PlayerController intentPlayerController;

    private PlayList mPlayList;

    /**
     * Created eagerly at class load, and the private constructor makes this the only instance.
     */
    private static MusicPlayerHelper instance = new MusicPlayerHelper();

    private PalyerControllerListener mPalyerControllerListener;
    
    private boolean mIsCache = false;

    private MusicPlayerHelper() {
    }

    public static MusicPlayerHelper getInstance() {
        return instance;
    }

    public void setServicePlayerController(PlayerController servicePlayerController) {
        this.servicePlayerController = servicePlayerController;
    }

    /**
     * Uses the application context because this controller is cached for as long as the singleton
     * lives.
     */
    public PlayerController getIntentPlayerController(Context context) {
        if (intentPlayerController == null) {
            intentPlayerController = new IntentPlayerController(context.getApplicationContext());
        }
        return intentPlayerController;
    }
    
    public PlayList getPlayList() {
        return mPlayList;
    }

    // Forwards to the service controller when bound, otherwise starts the service with an action code
    private class IntentPlayerController implements PlayerController {

        private Context context;

        public IntentPlayerController(Context context) {
            this.context = context;
        }

        /**
         * The playlist is always stored on the helper but forwarded only when the service
         * controller exists; no intent is sent for it.
         */
        @Override
        public void setPlayList(PlayList playList) {
            mPlayList = playList;
            if (servicePlayerController != null) {
                servicePlayerController.setPlayList(playList);
            }
        }

        @Override
        public PlayList getPlayList() {
            return mPlayList;
        }

        @Override
        public void play() {
            if (servicePlayerController != null) {
                servicePlayerController.play();
            } else {
                startAction(context, 1);
            }
        }

        @Override
        public boolean isPlaying() {
            // Reports not playing while no service controller is set.
            if (servicePlayerController == null) {
                return false;
            }
            return servicePlayerController.isPlaying();
        }

        @Override
        public void stop() {
            if (servicePlayerController != null) {
                servicePlayerController.stop();
            } else {
                startAction(context, 4);
            }
        }

        @Override
        public void pause() {
            if (servicePlayerController != null) {
                servicePlayerController.pause();
            } else {
                startAction(context, 5);
            }
        }

        @Override
        public void next() {
            if (servicePlayerController != null) {
                servicePlayerController.next();
            } else {
                startAction(context, 2);
            }
        }

        @Override
        public void prev() {
            if (servicePlayerController != null) {
                servicePlayerController.prev();
            } else {
                startAction(context, 3);
            }
        }

        /**
         * Without a service controller the seek is dropped, because no intent code exists for it.
         */
        @Override
        public void skipTo(int msec) {
            if (servicePlayerController != null) {
                servicePlayerController.skipTo(msec);
            }
        }

        @Override
        public void setListener(PalyerControllerListener palyerControllerListener) {
            // The listener is kept on the helper, and getPalyerControllerListener exposes it; it
            // is not sent in the intent.
            mPalyerControllerListener = palyerControllerListener;
            // This is true unless both are null, so setting a non-null listener always sends code
            // 10.
            if (servicePlayerController != null
                    || mPalyerControllerListener != null) {
                startAction(context, 10);
            } 

        }

		@Override
		public boolean isCache() {
			return mIsCache;
		}

		@Override
		public void setCache(boolean isCache) {
			// Unlike the other commands, this sends code 11 whether or not a service controller is
			// set.
			mIsCache = isCache;
			startAction(context, 11);
		}

    }

    public void stopMusicService(Context context) {
        context.stopService(new Intent(context, MusicPlayerService.class));
    }

    public PalyerControllerListener getPalyerControllerListener() {
        return mPalyerControllerListener;
    }

    /**
     * Codes sent here: 1 play, 2 next, 3 prev, 4 stop, 5 pause, 10 after setListener, 11 after
     * setCache; startService starts the service if it is not running and delivers the intent.
     */
    private void startAction(Context context, int action) {
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("intent_action", action);
        context.startService(intent);
    }
}

package com.pelmevex.activity.delegate;

/**
 * Holds the list fragment that answers when the channel changes the board to list.
 */
public class AutogenChannelDelegate {

    /**
     * Created once when the class loads. The private constructor keeps this the only instance.
     */
    private static final AutogenChannelDelegate autogenChannelDelegate = new AutogenChannelDelegate();

    private OnAutogenChannelListener onAutogenChannelListener;

    private AutogenChannelDelegate() {
    }

    public static AutogenChannelDelegate getInstance() {
        return autogenChannelDelegate;
    }

    /**
     * One slot: the fragment set last is the one that answers.
     */
    public void setOnAutogenChannelListener(OnAutogenChannelListener onAutogenChannelListener) {
        // Passing null clears the slot.
        this.onAutogenChannelListener = onAutogenChannelListener;
    }

    public interface OnAutogenChannelListener {
        void changeListForBoard(long boardId);
    }
}

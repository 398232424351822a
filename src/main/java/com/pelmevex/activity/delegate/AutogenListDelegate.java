package com.pelmevex.activity.delegate;

/**
 * Passes calls from list fragments and detail screens back to the list activity that holds them.
 */
public class AutogenListDelegate {

    /**
     * Created once when the class loads. The private constructor keeps this the only instance.
     */
    private static final AutogenListDelegate autogenListDelegate = new AutogenListDelegate();

    private OnAutogenListReverseListener onAutogenListReverseListener;

    private OnAutogenListFragmentReverseListener onAutogenListFragmentReverseListener;

    private AutogenListDelegate() {
    }

    public static AutogenListDelegate getInstance() {
        return autogenListDelegate;
    }

    /**
     * Null until a listener is set or after it is cleared, so callers must check.
     */
    public OnAutogenListReverseListener getOnAutogenListReverseListener() {
        return onAutogenListReverseListener;
    }

    /**
     * One slot: a later call replaces the earlier listener; null clears it.
     */
    public void setOnAutogenListReverseListener(
            OnAutogenListReverseListener onAutogenListReverseListener) {
        // The listener stays referenced here until it is replaced or cleared.
        this.onAutogenListReverseListener = onAutogenListReverseListener;
    }

    public OnAutogenListFragmentReverseListener getOnAutogenListFragmentReverseListener() {
        return onAutogenListFragmentReverseListener;
    }

    /**
     * One slot: a later call replaces the earlier fragment, and null clears it.
     */
    public void setOnAutogenListFragmentReverseListener(
            OnAutogenListFragmentReverseListener onAutogenListFragmentReverseListener) {
        this.onAutogenListFragmentReverseListener = onAutogenListFragmentReverseListener;
    }

    /**
     * A channel page asks the list activity to show the list at this position.
     */
    public interface OnAutogenListReverseListener {
        void selectCurrentList(int position);
    }

    /**
     * A detail screen asks the current list fragment to load its next page.
     */
    public interface OnAutogenListFragmentReverseListener {
        void loadMore();
    }
}

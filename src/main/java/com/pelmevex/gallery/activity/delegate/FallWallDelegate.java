package com.pelmevex.gallery.activity.delegate;

/**
 * A list page with a picture wall: the pager loads the pictures of the page shown and frees those
 * of the pages beside it.
 */
public interface FallWallDelegate {

    void loadImageFallWall(int position);

    /**
     * Takes the same page index as loadImageFallWall; a freed page needs loading again before it
     * is shown.
     */
    void recycleImageFallWall(int position);
}

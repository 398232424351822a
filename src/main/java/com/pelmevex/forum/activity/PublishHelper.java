/*
 * Holds one shared publish-click listener behind a lazily created singleton. Setting a listener
 * replaces the previous one and setting null clears it, so getPublishListener returns null while
 * none is registered.
 */
package com.pelmevex.forum.activity;

import android.view.View;

public class PublishHelper {
    
    private static PublishHelper helper;

    
    private PublishClickListener publishListener;
    
    public static PublishHelper getInstance() {
        if (helper == null) {
            helper = new PublishHelper();
        }
        return helper;
    }
    
    public PublishClickListener getPublishListener() {
        return publishListener;
    }


    public void setPublishListener(PublishClickListener publishListener) {
        this.publishListener = publishListener;
    }
    


    public interface PublishClickListener {
        public void onPublishClick(View v);
    }
}

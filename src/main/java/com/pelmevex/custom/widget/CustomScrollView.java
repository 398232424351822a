/*
 * A ScrollView whose touch interception can be switched off at runtime, so a child such as a
 * horizontal pager can keep a gesture that the scroll view would otherwise take for vertical
 * scrolling.
 */
package com.pelmevex.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private boolean isScrollEnable = true;
    
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomScrollView(Context context){
		this(context, null);
	}


	private void init(){
	    
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning false lets the child keep receiving the touch stream.
        if(!isScrollEnable){
            return isScrollEnable;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    public boolean isScrollEnable() {
        return isScrollEnable;
    }

    public void setScrollEnable(boolean isScrollEnable) {
        this.isScrollEnable = isScrollEnable;
    }
    
    
	
}

package com.brasanix.base.activity.widget.slader.helper;

import android.view.View;
import android.view.ViewGroup;

import com.brasanix.base.activity.widget.slader.SlidingMenu;

/**
 * Contract for a host that carries a sliding menu: it supplies the view behind the content and
 * opens or closes the primary and secondary menus.
 */
public interface SlidingDelegate
{
    
    /**
     * Inflates the given layout resource and uses it as the view shown behind the sliding menu;
     * the other two overloads take a ready-made view instead.
     */
    public void setBehindContentView(int layoutResID);//滑动后显示的布局
    
    /**
     * Sets the content view that will be shown behind the sliding menu.
     * 
     * @param view The content view to be shown behind the sliding menu
     */
    public abstract void setBehindContentView(View view);
    
    
    /**
     * Sets the content view that will be shown behind the sliding menu.
     * 
     * @param view The content view to be shown behind the sliding menu
     * @param layoutParams Layout parameters for the new view
     */
    public abstract void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * Returns the sliding menu.
     */
    public SlidingMenu getSlidingMenu();

    /**
     * Toggle the sliding menu. If it is open, it will be closed, and vice
     * versa.
     */
    public abstract void toggle();
    

    /**
     * Controls whether the ActionBar slides along with the sliding menu.
     * 
     * @param slidingActionBarEnabled true to slide the actionbar, false
     *            otherwise.
     */
    public abstract void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

    /**
     * 显示content
     * 
     * Closes the menu and shows the content view.
     */
    public abstract void showContent();
    
    /**
     * 显示Menu
     * 
     * Opens the menu and shows the menu view.
     */
    public abstract void showMenu();
    
    /**
     * 显示SecondaryMenu
     * 
     * Opens the menu and shows the secondary (right) menu view.
     */
    public abstract void showSecondaryMenu();

}

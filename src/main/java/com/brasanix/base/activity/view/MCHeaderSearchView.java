/*
 * Builds a horizontal list header that holds one single-line text box with a search hint, and
 * tapping the box starts the topic search activity from the given context. Paddings arrive in dp
 * and are turned into pixels. Both backgrounds are looked up by name and set only when found.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.topic.list.activity.SearchTopicListFragmentActivity;
import com.brasanix.forum.android.util.MCResource;

/**
 * List header with a search box; tapping it opens the topic search screen.
 */
public class MCHeaderSearchView extends LinearLayout {

    private TextView searchText;

    /**
     * Paddings in dp (left, top, right, bottom) and the background drawable's name.
     */
    public MCHeaderSearchView(final Context context, int left, int top, int right, int bottom,
            String bgName) {
        super(context);
        MCResource resource = MCResource.getInstance(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(dp(context, left), dp(context, top), dp(context, right), dp(context, bottom));
        int bgId = resource.getDrawableId(bgName);
        // A drawable id of 0 means there is no resource by that name, so the background is left
        // unset.
        if (bgId != 0) {
            setBackgroundResource(bgId);
        }
        searchText = new TextView(context);
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        searchText.setSingleLine(true);
        searchText.setHint(resource.getString("mc_forum_search_keyword"));
        int searchBg = resource.getDrawableId("mc_forum_card_search_bg");
        if (searchBg != 0) {
            searchText.setBackgroundResource(searchBg);
        }
        // Match-parent width makes the search box as wide as the row.
        addView(searchText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        searchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchTopicListFragmentActivity.class));
            }
        });
    }

    /**
     * Converts a dp value to pixels with the dip unit; for example, 10 dp on a screen of density 2
     * is 20 pixels.
     */
    private static int dp(Context context, int value) {
        return MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, value);
    }
}

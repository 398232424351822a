/*
 * Builds one poll option row from a PollItemModel and keeps its checked state in selected. A tap
 * on the select box flips that state, redraws the check picture and tells the delegate. setSelect
 * marks an earlier choice and may lock the row, and updateResultView locks it and swaps the check
 * for the option's result view. While selectable is false, taps do nothing.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.forum.android.model.PollItemModel;
import com.brasanix.forum.android.util.MCResource;

/**
 * One option row of a poll in a topic: tapping it checks or unchecks the option; after voting it
 * shows the option's result.
 */
public class MCPollSelectBar {

    private View view;
    private View selectBox;
    private ImageView selectImg;
    private ViewGroup resultBox;
    private PollItemModel pollItem;
    private SelectPollDelegate delegate;
    private MCResource resource;
    private Context context;
    /**
     * A new row starts unchecked and selectable, so it can be checked and unchecked freely until
     * setSelect or updateResultView changes that.
     */
    private boolean selected = false;
    private boolean selectable = true;

    public interface SelectPollDelegate {
        /** The option of selectBar, shown in view, was checked (select) or unchecked. */
        void onItemSelect(View view, MCPollSelectBar selectBar, boolean select);
    }

    public MCPollSelectBar(LayoutInflater inflater, MCResource resource, PollItemModel pollItem,
            SelectPollDelegate delegate, Context context) {
        this.resource = resource;
        this.pollItem = pollItem;
        this.delegate = delegate;
        this.context = context;
        view = inflater.inflate(resource.getLayoutId("mc_forum_widget_poll_select_item"), null);
        selectBox = view.findViewById(resource.getViewId("mc_froum_select_box"));
        selectImg = (ImageView) view.findViewById(resource.getViewId("mc_froum_select_btn"));
        TextView nameText = (TextView) view.findViewById(resource
                .getViewId("mc_forum_poll_name_text"));
        resultBox = (ViewGroup) view.findViewById(resource.getViewId("mc_froum_poll_result_box"));
        // The label is the number, a dot and the name, so option 2 named Red reads "2. Red".
        nameText.setText(pollItem.getNum() + ". " + pollItem.getPollName());
        updateSelectImg();
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After setSelect(false) or updateResultView, the row ignores taps and the
                // delegate hears nothing.
                if (!selectable) {
                    return;
                }
                selected = !selected;
                updateSelectImg();
                if (MCPollSelectBar.this.delegate != null) {
                    // Reports the state after the flip, so true means the option was just checked.
                    MCPollSelectBar.this.delegate.onItemSelect(view, MCPollSelectBar.this, selected);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public PollItemModel getPollItem() {
        return pollItem;
    }

    /**
     * Shows the option as checked (an earlier vote); selectable says whether the user may still
     * uncheck it.
     */
    public void setSelect(boolean selectable) {
        this.selected = true;
        this.selectable = selectable;
        updateSelectImg();
    }

    /**
     * Shows the option's result in place of the check.
     */
    public void updateResultView(PollItemModel model) {
        this.pollItem = model;
        selectable = false;
        selectImg.setVisibility(View.GONE);
        // Earlier results are cleared first, so a repeated update shows one result view and not
        // several.
        resultBox.removeAllViews();
        resultBox.addView(new MCPollResultView(context, model).getView());
        resultBox.setVisibility(View.VISIBLE);
    }

    private void updateSelectImg() {
        // Sets the view's selected state as well as swapping the picture by name.
        selectImg.setSelected(selected);
        selectImg.setImageResource(resource.getDrawableId(selected ? "mc_forum_select2_2"
                : "mc_forum_select2_1"));
    }
}

/*
 * Inflates one poll-option editing row, fills in its number label and optional starting text, and
 * passes taps on the delete button and on the text box to a delegate. The owner adds getView() to
 * its own container, reads the typed text through getEditContent(), and can renumber the row
 * through getNum() or hide and show its delete button.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brasanix.forum.android.util.MCResource;

/**
 * One option row while writing a poll: its number, the option text and a delete button.
 */
public class MCPollEditBar {

    private View view;
    private TextView numText;
    private EditText contentEdit;
    private Button deleteBtn;
    private PollEditBarDelegate delegate;

    public interface PollEditBarDelegate {
        /** Delete was pressed on bar, whose row view is v. */
        void deletePollBar(View v, MCPollEditBar bar);

        /** The option text was tapped. */
        void onEditClick(View v);
    }

    public MCPollEditBar(Context context, int pollNum, String content,
            PollEditBarDelegate delegate) {
        this.delegate = delegate;
        MCResource resource = MCResource.getInstance(context);
        // With a null parent the inflated row is not attached to anything, so the owner must add
        // getView() to a container itself.
        view = LayoutInflater.from(context).inflate(
                resource.getLayoutId("mc_forum_widget_poll_edit_item"), null);
        numText = (TextView) view.findViewById(resource.getViewId("mc_forum_poll_num_text"));
        contentEdit = (EditText) view.findViewById(resource.getViewId("mc_forum_poll_edit"));
        deleteBtn = (Button) view.findViewById(resource.getViewId("mc_forum_poll_delete_btn"));
        numText.setText(String.valueOf(pollNum));
        // A null content leaves the text box empty.
        if (content != null) {
            contentEdit.setText(content);
        }
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MCPollEditBar.this.delegate != null) {
                    // Passes the whole row view rather than the clicked button, which lets the
                    // delegate remove the row from its container.
                    MCPollEditBar.this.delegate.deletePollBar(view, MCPollEditBar.this);
                }
            }
        });
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MCPollEditBar.this.delegate != null) {
                    // Here v is the text box itself.
                    MCPollEditBar.this.delegate.onEditClick(v);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    /** The option's number label. */
    public TextView getNum() {
        return numText;
    }

    /** The option text as typed. */
    public String getEditContent() {
        return contentEdit.getText().toString();
    }

    public void hideDeleteBtn() {
        deleteBtn.setVisibility(View.GONE);
    }

    public void showDeleteBtn() {
        deleteBtn.setVisibility(View.VISIBLE);
    }
}

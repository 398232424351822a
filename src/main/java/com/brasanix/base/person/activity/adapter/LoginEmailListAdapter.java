/*
 * Feeds a list of plain strings (email sections) into rows that each hold a single text view. Rows
 * are recycled. When a row is first inflated, it gets a LoginEmailListAdapterHolder stored as the
 * view's tag. Later calls that pass that view as convertView read the holder back instead of
 * searching the view tree again. The list passed in is kept by reference, and setEmailSections
 * swaps it without notifying observers.
 */
package com.brasanix.base.person.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.base.person.activity.adapter.holder.LoginEmailListAdapterHolder;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;

public class LoginEmailListAdapter extends BaseAdapter {

    private List<String> emailSections;
    private LayoutInflater inflater;
    private MCResource resource;

    public List<String> getEmailSections() {
        return emailSections;
    }

    public void setEmailSections(List<String> emailSections) {
        this.emailSections = emailSections;
    }

    public LoginEmailListAdapter(Context context, ArrayList<String> emailSections) {

        this.emailSections = emailSections;
        this.inflater = LayoutInflater.from(context);
        this.resource = MCResource.getInstance(context);
    }

    @Override
    public int getCount() {
        return emailSections.size();

    }

    @Override
    public Object getItem(int position) {

        return emailSections.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String emailSection = emailSections.get(position);

        // A recycled convertView carries a holder here because every row inflated below gets one
        // attached before it is returned.
        LoginEmailListAdapterHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(resource
                    .getLayoutId("mc_forum_user_reg_login_email_list_item"),
                    null);
            holder = new LoginEmailListAdapterHolder();
            initLoginEmailListAdapterHolder(convertView, holder);

            convertView.setTag(holder);
        } else {

            holder = (LoginEmailListAdapterHolder) convertView.getTag();
        }

        holder.getEmailSelectionText().setText(emailSection);

        return convertView;
    }

    /**
     * Resolves the text view by resource name once per inflated row, so findViewById is not
     * repeated when the row is reused for another position.
     */
    private void initLoginEmailListAdapterHolder(View convertView,
                                                 LoginEmailListAdapterHolder holder) {

        holder.setEmailSelectionText((TextView) convertView
                .findViewById(resource
                        .getViewId("mc_forum_user_email_selection_text")));

    }

}

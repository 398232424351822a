/*
 * Turns what a list or view shows into plain text for assertions. rows and groups ask the adapter
 * for fresh views and end every entry with a newline, while of reads a single view. All three
 * share collect, which walks the view tree depth first and appends the text of each visible,
 * non-empty TextView followed by '|'. A row holding the texts General and 12 reads "General|12|".
 */
package com.brasanix.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** The text a forum list shows: each row its adapter builds, its visible texts joined by '|'. */
public final class ListText {
    private ListText() {
    }

    /**
     * Builds every position afresh, off-screen rows included. Header and footer positions count
     * too, so line i is adapter position i.
     */
    public static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), text);
            text.append('\n');
        }
        return text.toString();
    }

    /** Every group and its children of an expandable list. */
    public static String groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Groups are drawn as expanded and the last child is flagged as such, so each child
            // line follows its group's line.
            collect(adapter.getGroupView(g, true, null, list), text);
            text.append('\n');
            int children = adapter.getChildrenCount(g);
            for (int c = 0; c < children; c++) {
                collect(adapter.getChildView(g, c, c == children - 1, null, list), text);
                text.append('\n');
            }
        }
        return text.toString();
    }

    public static String of(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * A view that is INVISIBLE or GONE is skipped along with all its children, and a parent's text
     * comes before its children's.
     */
    private static void collect(View view, StringBuilder text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

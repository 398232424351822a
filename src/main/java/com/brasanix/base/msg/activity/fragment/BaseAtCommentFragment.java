/*
 * Abstract fragment base that holds a public sound-list adapter, set by subclasses and returned by
 * its getter.
 */
package com.brasanix.base.msg.activity.fragment;

import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.fragment.adapter.BaseSoundListAdapter;

public abstract class BaseAtCommentFragment extends BaseFragment {
	public BaseSoundListAdapter adapter;

	public BaseSoundListAdapter getAdapter() {
		return adapter;
	}
}

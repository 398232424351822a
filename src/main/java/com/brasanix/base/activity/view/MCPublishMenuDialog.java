/*
 * Pop-up publish menu with topic, poll and announcement entries. onCreate inflates the layout and
 * shows the announcement entry only when the current user is an admin. Each entry's click only
 * dismisses the dialog. show and dismiss keep the optional publishBtn selected while the dialog is
 * up.
 */
package com.brasanix.base.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;

public class MCPublishMenuDialog extends Dialog {

	public static final int HOME_PUBLIC_TOPIC = 1;

	public static final int HOME_PUBLIC_POLL = 2;
	
	public static final int HOME_PUBLIC_ANNO = 3;

	private Context context;

	private MCResource mcResource;

	private LinearLayout topicBox;

	private LinearLayout pollBox;
	
	private LinearLayout annBox;
	
	private View publishBtn;
	
	/**
	 * This constructor leaves publishBtn null, so show and dismiss change no button state.
	 */
	public MCPublishMenuDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MCPublishMenuDialog(Context context, int theme, View publishBtn) {
		super(context, theme);
		this.context = context;
		this.publishBtn = publishBtn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mcResource = MCResource.getInstance(context);
		setContentView(mcResource.getLayoutId("mc_forum_publish_dialog"));

		topicBox = (LinearLayout) findViewById(mcResource
				.getViewId("mc_forum_home_public_topic_box"));
		pollBox = (LinearLayout) findViewById(mcResource
				.getViewId("mc_forum_home_public_poll_box"));
		annBox = (LinearLayout) findViewById(mcResource.getViewId("mc_forum_home_public_anno_box"));
		// Admin status is read only when the content is built, so a later change does not update a
		// dialog that already exists.
		boolean isAdmin = new UserServiceImpl(context).currentUserIsAdmin();
		if(isAdmin){
			annBox.setVisibility(View.VISIBLE);
		}else{
			annBox.setVisibility(View.GONE);
		}

		// An outside touch cancels the dialog, and Dialog.cancel goes through dismiss, so the
		// button is deselected on that path too.
		setCanceledOnTouchOutside(true);

		topicBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MCPublishMenuDialog.this.dismiss();
			}
		});

		pollBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MCPublishMenuDialog.this.dismiss();
			}
		});
		
		annBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MCPublishMenuDialog.this.dismiss();
			}
		});
	}
	
	@Override
	public void show() {
		super.show();
		if(publishBtn != null){
			publishBtn.setSelected(true);
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		if(publishBtn != null){
			publishBtn.setSelected(false);
		}
	}
	
}

package com.melvenia.pelmevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasanix.base.activity.PublishAnnounceActivity;
import com.brasanix.base.activity.PublishPollTopicActivity;
import com.brasanix.base.activity.PublishTopicActivity;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.forum.android.util.MCResource;

/**
 * The publish home screen's post menu: publish a topic, upload pictures to the gallery, publish a
 * poll, publish an announcement. The publish button is shown selected while the menu is open.
 */
public class HomePostMenuDialog extends Dialog {

	/**
	 * The values accepted by hidePostBtn; any other value is ignored.
	 */
	public static final int POST_TOPIC = 1;

	public static final int POST_GALLERY = 2;

	public static final int POST_POLL = 3;

	public static final int POST_ANNOUNCE = 4;

	private Context context;

	private MCResource mcResource;

	/**
	 * Shown selected exactly while the menu is open.
	 */
	private View publishBtn;

	private View topicBox;

	private View galleryBox;

	private View pollBox;

	private View announceBox;

	private UploadGalleryListener uploadGalleryListener;

	public HomePostMenuDialog(Context context, int theme, View publishBtn) {
		super(context, theme);
		this.context = context;
		this.publishBtn = publishBtn;
		mcResource = MCResource.getInstance(context);
		// Built here, so entries can be hidden right after the first show.
		setContentView(mcResource.getLayoutId("publish_home_post_menu_dialog"));
		topicBox = findViewById(mcResource.getViewId("publish_topic_box"));
		galleryBox = findViewById(mcResource.getViewId("upload_gallery_box"));
		pollBox = findViewById(mcResource.getViewId("publish_poll_box"));
		announceBox = findViewById(mcResource.getViewId("publish_announce_box"));
	}

	public void setUploadGalleryListener(UploadGalleryListener uploadGalleryListener) {
		this.uploadGalleryListener = uploadGalleryListener;
	}

	/**
	 * Runs on the first show; the views already exist from the constructor.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);

		topicBox.setOnClickListener(new PublishClickListener(PublishTopicActivity.class));
		pollBox.setOnClickListener(new PublishClickListener(PublishPollTopicActivity.class));
		announceBox.setOnClickListener(new PublishClickListener(PublishAnnounceActivity.class));
		galleryBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closed first, so the publish button is deselected before the listener acts.
				dismiss();
				if (uploadGalleryListener != null) {
					uploadGalleryListener.uploadGallery();
				}
			}
		});
	}

	/**
	 * Hides one entry: POST_TOPIC, POST_GALLERY, POST_POLL or POST_ANNOUNCE.
	 */
	public void hidePostBtn(int which) {
		// Takes effect only until the next show, which makes every entry visible again; call it
		// after show.
		switch (which) {
		case POST_TOPIC:
			topicBox.setVisibility(View.GONE);
			break;
		case POST_GALLERY:
			galleryBox.setVisibility(View.GONE);
			break;
		case POST_POLL:
			pollBox.setVisibility(View.GONE);
			break;
		case POST_ANNOUNCE:
			announceBox.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Every entry is shown again; the caller hides the ones not offered this time.
	 */
	@Override
	public void show() {
		// Resets the entries hidden for an earlier show.
		topicBox.setVisibility(View.VISIBLE);
		galleryBox.setVisibility(View.VISIBLE);
		pollBox.setVisibility(View.VISIBLE);
		announceBox.setVisibility(View.VISIBLE);
		super.show();
		publishBtn.setSelected(true);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cancelling, including a touch outside, also goes through dismiss, so the button is
		// always deselected.
		publishBtn.setSelected(false);
	}

	/**
	 * Closes the menu and opens a publish screen; a user who is not logged in is sent to log in
	 * first, and on to the publish screen after.
	 */
	private class PublishClickListener implements View.OnClickListener {

		private Class<?> publishActivity;

		PublishClickListener(Class<?> publishActivity) {
			this.publishActivity = publishActivity;
		}

		@Override
		public void onClick(View v) {
			// The menu closes whether or not a login is needed.
			dismiss();
			// The screen is started here only when doInterceptor returns true. Otherwise the login
			// flow takes over and opens it afterwards.
			if (LoginInterceptor.doInterceptor(context, publishActivity)) {
				context.startActivity(new Intent(context, publishActivity));
			}
		}
	}

	/**
	 * Told when the gallery upload entry is chosen.
	 */
	public interface UploadGalleryListener {
		void uploadGallery();
	}
}

package com.brasanix.base.activity.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The dialog shown after a successful daily sign-in: the sign-in picture and a close button.
 * Picture and button text are resources looked up by name; the dialog also closes on a tap
 * outside it.
 */
public class RegisterDialog extends Dialog {

	public RegisterDialog(Context context) {
		super(context);
		// Must come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		// 16 dp of padding, turned into pixels.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		// Resources are looked up by name in the app's package; a zero id means none was found,
		// and the picture is left out.
		int iconId = resId(context, "mc_forum_signin_succeed", "drawable");
		if (iconId != 0) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(iconId);
			layout.addView(icon);
		}
		Button closeBtn = new Button(context);
		int closeText = resId(context, "mc_forum_dialog_confirm", "string");
		if (closeText != 0) {
			closeBtn.setText(closeText);
		} else {
			// Without the forum's text, the platform's own OK text is used.
			closeBtn.setText(android.R.string.ok);
		}
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(closeBtn);
		setContentView(layout);
	}

	private static int resId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** Shows the dialog. */
	public void showDialog() {
		show();
	}
}

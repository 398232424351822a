/*
 * Gives list adapters one shared base that gathers the helpers they use when each adapter is
 * built: a layout inflater, resource lookup, a Handler, the owning application and a precomputed
 * tile size. Subclasses still supply the BaseAdapter data and view methods.
 */
package com.pelmevex.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.AutogenAdConstant;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;

public abstract class BaseAutogenAdapter extends BaseAdapter implements MCConstant, IntentConstant,
		FinalConstant, ConfigConstant, AutogenAdConstant{

	protected LayoutInflater inflater;
	protected MCResource mcResource;
	protected Context context;
	protected Resources resources;
	protected AutogenApplication application;
	protected Handler mHandler;
	protected String ADAPTER_TAG;

	protected int square;
	protected String adTag = null;

	public BaseAutogenAdapter(Context context) {
		this.mcResource = MCResource.getInstance(context);
		this.ADAPTER_TAG = getClass().getSimpleName();
		this.mHandler = new Handler();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
		// The context must be an Activity whose application is an AutogenApplication; any other
		// context fails here with a ClassCastException.
		this.application = (AutogenApplication) ((Activity) context).getApplication();
		int widthPix = PhoneUtil.getDisplayWidth(context);
		int widthSmallMargin = PhoneUtil.dip2px(context, 6);
		// Takes the screen width left after three 6 dp margins and halves it. For example, a 1080
		// px screen where 6 dp is 18 px gives (1080 - 54) / 2 = 513 px.
		square = (int) ((widthPix - 3 * widthSmallMargin) / 2f);
	}

	protected void showMsg(String string) {
		// The argument is resolved through mcResource.getString before it is shown, so callers
		// pass a resource key such as "user_no_permission".
		Toast.makeText(context, mcResource.getString(string), 1000).show();
	}
}

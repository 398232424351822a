/*
 * Lays out a tiled home screen inside a RelativeLayout using absolute margins: a two-column grid
 * of square module tiles, plus one square box of smaller option tiles. The constructor converts
 * the dip spacings to pixels, derives the tile widths from the screen width, and loads the option
 * icon and name arrays. createMetroLayout then puts the option box in the top-right cell and
 * arranges the module tiles around it. Module tiles open HomeActivity with their model, while
 * option-tile taps go to the MetroViewDelegate, which may be set at any time before the tap.
 */
package com.melvenia.pelmevex.helper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.melvenia.pelmevex.HomeActivity;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;

public class MetroViewHelper implements ConfigConstant {
	
	private Context           context;
	private MCResource        resource;
	private LayoutInflater    inflater;
	
	
	/**
	 * Pixel width of a square module tile. It stays zero until the constructor computes it.
	 */
	private int               moduleItemWidth  = 0;
	/**
	 * Given in dip here and replaced by its pixel value in the constructor. The same holds for
	 * optItemSpace and moduleItemMargin.
	 */
	private int               moduleItemSpace  = 8;
	private int               moduleItemMargin = 6;
	
	private int               optItemWidth     = 0;
	private int               optItemSpace     = 8;
	
	private String[]          icons            = null;
	private String[]          names            = null;
	
	private MetroViewDelegate metroDelegate;
	
	
	public MetroViewHelper(Context context) {
		this.context = context;
		
		resource       = MCResource.getInstance(context);
		inflater       = LayoutInflater.from(context);
		
		
		moduleItemSpace   = (int) PhoneUtil.dip2px(context, moduleItemSpace);
		optItemSpace      = (int) PhoneUtil.dip2px(context, optItemSpace);
		moduleItemMargin  = (int) PhoneUtil.dip2px(context, moduleItemMargin);
        int screenWidth   = PhoneUtil.getDisplayWidth(context);
        // Two tiles, one gap and two outer margins fill the screen width. For example, at density
        // 3 on a 1080 px screen, space 24 and margin 18 give (1080 - 24 - 36) / 2 = 510 px.
        // Integer division drops any odd pixel.
        moduleItemWidth   = (screenWidth - moduleItemSpace - moduleItemMargin*2)/2;
        // Two option tiles and one gap fit inside one module tile's width: (510 - 24) / 2 = 243 px
        // in the example above.
        optItemWidth      = (moduleItemWidth - moduleItemSpace)/2;
        
        // createOptItems reads names with the same index as icons, so the names array must be at
        // least as long as the icons array.
        icons  = context.getResources().getStringArray(resource.getArrayId("mc_autogen_native_metro_opt_icons"));
        names  = context.getResources().getStringArray(resource.getArrayId("mc_autogen_native_metro_opt_names"));
	}
	
	public MetroViewDelegate getMetroDelegate() {
		return metroDelegate;
	}


	public void setMetroDelegate(MetroViewDelegate metroDelegate) {
		this.metroDelegate = metroDelegate;
	}


	public void createMetroLayout(RelativeLayout rootBox, 
			                       ArrayList<AutogenModuleModel> moduleList) {
		RelativeLayout optRootBox = new RelativeLayout(context);
		RelativeLayout.LayoutParams optRootBoxLps = new RelativeLayout.LayoutParams(moduleItemWidth, moduleItemWidth);
		// Takes the second column of the first row, the cell a module tile would otherwise fill.
		// In the example its left margin is 18 + 510 + 24 = 552 px.
		optRootBoxLps.leftMargin = moduleItemMargin + moduleItemWidth + moduleItemSpace;
		optRootBoxLps.topMargin  = moduleItemMargin;
		rootBox.addView(optRootBox, optRootBoxLps);
		createOptItems(optRootBox);
		
		createModuleItem(rootBox, moduleList);
	}
	
	private void createModuleItem(RelativeLayout rootBox, ArrayList<AutogenModuleModel> moduleList) {
		// Returns without adding anything on a null or empty list or a null root, which leaves
		// only the option box in place.
		if (moduleList == null || moduleList.isEmpty() || rootBox == null) {
			return;
		}
		int moduleSize = moduleList.size();
		for (int i = 0; i < moduleSize; i++) {
			View moduleItem = inflater.inflate(resource.getLayoutId("metro_home_module_item"), null);
			AutogenModuleModel moduleModel = moduleList.get(i);
			// The model is stored as the tag so the shared moduleItemListener can tell which
			// module was tapped.
			moduleItem.setTag(moduleList.get(i));
			ImageView img = (ImageView) moduleItem.findViewById(resource.getViewId("metro_img"));
			img.setBackgroundResource(NavigationIconHelper.getTabImageResId(MCResource.getInstance(context), moduleModel));
			TextView metroText = (TextView) moduleItem.findViewById(resource.getViewId("metro_text"));
			metroText.setText(moduleModel.getModuleName());
			moduleItem.setOnClickListener(moduleItemListener);
			if (i == 0) {
				RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(moduleItemWidth, moduleItemWidth);
				lps.leftMargin = moduleItemMargin;
				lps.topMargin  = moduleItemMargin;
				rootBox.addView(moduleItem, lps);
			} else {
				// From the second module on, tiles fill rows two onward two at a time, with odd
				// indexes on the left and even ones on the right. So i = 1 gives row 2 column 0, i
				// = 2 gives row 2 column 1, and i = 3 gives row 3 column 0.
				int row = (i+1)/2 + 1;
				int column = ( i % 2 == 0 ) ? 1 : 0;
				RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(moduleItemWidth, moduleItemWidth);
				// Row 2 sits one tile plus one gap below the first row: 18 + 534 = 552 px in the
				// example.
				lps.topMargin  = moduleItemMargin + (row-1)*(moduleItemSpace + moduleItemWidth);
				lps.leftMargin = (column == 0) ?  moduleItemMargin : moduleItemMargin + moduleItemWidth + moduleItemSpace;
				rootBox.addView(moduleItem, lps);
			}
		}
	}
	
	/**
	 * Creates one option tile per entry of icons in a grid two tiles wide. Four entries form a 2 x
	 * 2 square of 243 + 24 + 243 = 510 px, which fills the box in the example.
	 */
	public void createOptItems(RelativeLayout optRootBox) {
		int len = icons.length;
		for (int i = 0; i < len; i++) {
			ViewGroup optItem = (ViewGroup) inflater.inflate(resource.getLayoutId("metro_home_opt_item"), null);
			ImageView img = (ImageView) optItem.findViewById(resource.getViewId("metro_img"));
			// An empty icon name gives resource id 0, which leaves the tile with no background.
			img.setBackgroundResource(
					StringUtil.isEmpty(icons[i]) ?
							0 : resource.getDrawableId(icons[i]));
			TextView metroText = (TextView) optItem.findViewById(resource.getViewId("metro_text"));
			metroText.setText(StringUtil.isEmpty(names[i]) ? "" : names[i]);
			// The second option tile has its children removed and, further down, is made neither
			// clickable nor focusable, which leaves a blank cell at the top right of the box.
			if (i == 1) {
				optItem.removeAllViews();
			}
			
			int row    = i/2;
			int column = i%2;
			// The tile's index is its tag, which is how the delegate tells the option tiles apart.
			optItem.setTag(i);
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(optItemWidth, optItemWidth);
			lps.leftMargin = optItemWidth * column + optItemSpace * column;
			lps.topMargin  = optItemWidth * row + optItemSpace * row;
			if (i == 1) {
				optItem.setClickable(false);
				optItem.setFocusable(false);
			} else {
				optItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The delegate is read at tap time, so setMetroDelegate may be called
						// after the layout is built. With no delegate set, the tap does nothing.
						if (metroDelegate != null) {
							metroDelegate.onOptItemClick(v);
						}
					}
				});
			}
			optRootBox.addView(optItem, lps);
		}
	}
	
	/**
	 * Field initializers run during construction, before any method call, so this listener is
	 * already set when createModuleItem uses it, even though it is declared later.
	 */
	private View.OnClickListener moduleItemListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps on views whose tag is not an AutogenModuleModel are ignored.
			if (v.getTag() != null && v.getTag() instanceof AutogenModuleModel) {
				AutogenModuleModel moduleModel = (AutogenModuleModel) v.getTag();
				
				// module type 17 is only opened after the login check passes
				if (moduleModel.getModuleType() == 17) {
					if (LoginInterceptor.doInterceptor(context, null)) {
						Intent intent  = new Intent();
						intent.setClass(context, HomeActivity.class);
						intent.putExtra("autogenModuleModel", moduleModel);
						context.startActivity(intent);
					}
				} else {
					Intent intent  = new Intent();
					intent.setClass(context, HomeActivity.class);
					intent.putExtra("autogenModuleModel", moduleModel);
					context.startActivity(intent);
				}
			}
		}
	};
	
	public static interface MetroViewDelegate {
		void onOptItemClick(View v);
	}
}

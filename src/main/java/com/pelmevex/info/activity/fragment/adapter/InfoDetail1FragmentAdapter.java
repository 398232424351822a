/*
 * Renders a post's content blocks, one row per InfoPostContentModel, where the type picks the
 * content: 0 text, 1 image, 2 weibo text with an optional image, 3 a link button inside a WebView,
 * 4 a video thumbnail. getView reuses row views through a tagged holder, and
 * updateInfoDetailAdapterHolder first sets the visibility of all four views for the type and then
 * sizes and loads the image. Width-to-height ratios are cached per URL after a first load, so rows
 * bound later get the right height before the bitmap arrives. Type 1 rows get an image address
 * only after setInfoPostModel supplies the base URL. Taps open an image gallery, a video viewer,
 * or, through JavaScript in the WebView, a web or video screen.
 */
package com.pelmevex.info.activity.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.android.info.model.InfoPostContentModel;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoSpecialModel;
import com.pelmevex.android.info.model.WeiboModel;
import com.pelmevex.info.activity.fragment.adapter.holder.InfoDetailFragmentAdapterHolder;
import com.pelmevex.utils.TextViewUtils;
import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.WebViewActivity;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoDetail1FragmentAdapter extends BaseAutogenAdapter {

	/**
	 * Replaced wholesale by setInfoPostContentList; getCount, getItem and the gallery click
	 * handler all read whatever list is current.
	 */
	private List<InfoPostContentModel> infoPostContentList;
	
	private InfoPostModel infoPostModel;
	
	/**
	 * A single list reused by every image click: cleared and refilled each time, then put into the
	 * preview intent.
	 */
	private ArrayList<RichImageModel> richImageList;
	
	/**
	 * margin is what dip2px gives for 15; imageWidth is the display width minus that margin on
	 * both sides, e.g. display 1080 with margin 45 gives 990.
	 */
	private int imageWidth = 0;
	private int margin = 0;
	/**
	 * Width divided by height for each loaded image URL, filled in the load callback and never
	 * cleared, so it grows with the URLs seen.
	 */
	private Map<String, Float> ratioMaps;

	public InfoDetail1FragmentAdapter(Context context, List<InfoPostContentModel> infoPostContentList) {
		super(context);
		this.infoPostContentList = infoPostContentList;
		this.richImageList = new ArrayList<RichImageModel>();
		this.ratioMaps = new HashMap<String, Float>();
		margin = (int) PhoneUtil.dip2px(context, 15);
		imageWidth = PhoneUtil.getDisplayWidth(context) - margin * 2;
	}

	public void setInfoPostModel(InfoPostModel infoPostModel) {
		this.infoPostModel = infoPostModel;
	}
	
	public void setInfoPostContentList(List<InfoPostContentModel> infoPostContentList) {
		this.infoPostContentList = infoPostContentList;
	}
	
	@Override
	public int getCount() {
		return infoPostContentList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoPostContentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final InfoPostContentModel infoPostContentModel = (InfoPostContentModel) getItem(position);
		InfoDetailFragmentAdapterHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(mcResource.getLayoutId("info_detail1_fragment_item"), null);
			holder = new InfoDetailFragmentAdapterHolder();
			initInfoDetailAdapterHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (InfoDetailFragmentAdapterHolder) convertView.getTag();
		}
		updateInfoDetailAdapterHolder(holder, infoPostContentModel, position);
		return convertView;
	}

	private void initInfoDetailAdapterHolder(View convertView, InfoDetailFragmentAdapterHolder holder) {
		holder.setInfoText(((TextView) convertView.findViewById(mcResource.getViewId("info_text"))));
		holder.setInfoImage(((ImageView) convertView.findViewById(mcResource.getViewId("info_img"))));
		holder.setInfoVideo(((ImageView) convertView.findViewById(mcResource.getViewId("info_video"))));
		holder.setInfoWebView(((WebView) convertView.findViewById(mcResource.getViewId("info_webview"))));
	}

	/**
	 * Each case sets the visibility of every view it uses because holders are reused across rows
	 * of different types. imageUrl stays null unless a case assigns it.
	 */
	private void updateInfoDetailAdapterHolder(InfoDetailFragmentAdapterHolder holder, final InfoPostContentModel infoPostContentModel, final int position) {
		String imageUrl = null;
		int type = infoPostContentModel.getType();
		switch (type) {
		case 0: // 文字
			// Concatenating with "" turns the content value into a String before setting it.
			holder.getInfoText().setText(infoPostContentModel.getInfor() + "");
			TextViewUtils.setLinkClick(holder.getInfoText());
			holder.getInfoText().setLineSpacing(1, 1.25f);
			holder.getInfoImage().setVisibility(View.GONE);
			holder.getInfoVideo().setVisibility(View.GONE);
			holder.getInfoText().setVisibility(View.VISIBLE);
			holder.getInfoWebView().setVisibility(View.GONE);
			break;
		case 1: // 图片
			holder.getInfoText().setVisibility(View.GONE);
			holder.getInfoVideo().setVisibility(View.GONE);
			holder.getInfoWebView().setVisibility(View.GONE);
			holder.getInfoImage().setVisibility(View.VISIBLE);
			// With no infoPostModel yet, the image is visible but imageUrl stays null and no click
			// handler is attached.
			if (infoPostModel != null) {
				// The row shows the 320x480 form of the address, while a tap opens the 640x480
				// form.
				imageUrl = AsyncTaskLoaderImage.formatUrl(infoPostModel.getBaseUrl() + infoPostContentModel.getInfor(), "320x480");
				String originalImageUrl = AsyncTaskLoaderImage.formatUrl(infoPostModel.getBaseUrl() + infoPostContentModel.getInfor(), "640x480");
				onImageClickEvent(holder.getInfoImage(), originalImageUrl);
			}
			break;
		case 2: // 微博
			WeiboModel weiboModel = infoPostContentModel.getWeiboModel();
			if (weiboModel != null) {
				imageUrl = weiboModel.getBmiddlePic();
				holder.getInfoText().setText("" + weiboModel.getText());
				holder.getInfoText().setLineSpacing(1, 1.25f);
				holder.getInfoText().setVisibility(View.VISIBLE);
				TextViewUtils.setLinkClick(holder.getInfoText());
				// A null or empty middle-size picture hides the image, and the load below is then
				// skipped because the view is GONE.
				if (imageUrl == null || "".equals(imageUrl)) {
					holder.getInfoImage().setVisibility(View.GONE);
				} else {
					holder.getInfoImage().setVisibility(View.VISIBLE);
					onImageClickEvent(holder.getInfoImage(), weiboModel.getOriginalPic());
				}
				holder.getInfoVideo().setVisibility(View.GONE);
				holder.getInfoWebView().setVisibility(View.GONE);
			} else {
				// A weibo row with no model shows nothing, so every view is hidden.
				holder.getInfoText().setVisibility(View.GONE);
				holder.getInfoImage().setVisibility(View.GONE);
				holder.getInfoVideo().setVisibility(View.GONE);
				holder.getInfoWebView().setVisibility(View.GONE);
			}
			break;
		case 3: // 特殊链接
			holder.getInfoImage().setVisibility(View.GONE);
			holder.getInfoVideo().setVisibility(View.GONE);
			holder.getInfoText().setVisibility(View.GONE);
			holder.getInfoWebView().setVisibility(View.VISIBLE);
			InfoSpecialModel infoSpecialModel = infoPostContentModel.getInfoSpecialModel();
			// A sub-type other than 1, 2 or 3 leaves this empty, so the WebView loads a blank
			// document.
			String linkStr = "";
			if (infoSpecialModel.getType() == 1) { // 电话
				// URL and text go through htmlEncode so quotes and angle brackets in them stay
				// text within the attribute and the element.
				linkStr = "<a href='tel:" + TextUtils.htmlEncode(String.valueOf(infoSpecialModel.getUrl())) + "' >"
						+ "<Button style='"
						+ "background:url(file:///android_asset/mc_forum_link_phone.png) no-repeat;" // 背景
						+ "width:140px;height:25px;" // 大小
						+ "line-height:22px;vertical-align:middle;"
						+ "border:0px;" // 边框
						+ "color:#ffffff}'>"+ TextUtils.htmlEncode(String.valueOf(infoSpecialModel.getText()))
						+ "</Button>" 
						+ "</a>";
			} else if (infoSpecialModel.getType() == 2) { // 视频
				// The URL is escaped twice: toJsString keeps it one JavaScript string literal,
				// then htmlEncode keeps that literal inside the double-quoted onClick attribute.
				// The click calls clickVideo on the object registered as "link".
				linkStr = "<Button style='"
						+ "background:url(file:///android_asset/mc_forum_link_video.png) no-repeat;"
						+ "width:140px;height:25px;" // 大小
						+ "line-height:22px;vertical-align:middle;"
						+ "border:0px;" // 边框
						+ "color:#ffffff}' onClick=\"window.link.clickVideo('" + TextUtils.htmlEncode(toJsString(String.valueOf(infoSpecialModel.getUrl()))) + "')\">" 
						+ TextUtils.htmlEncode(String.valueOf(infoSpecialModel.getText()))
						+ "</Button>";
			} else if (infoSpecialModel.getType() == 3) { // 网页
				// Built the same way as the video button, but the click calls clickWeb.
				linkStr = "<Button style='"
						+ "background:url(file:///android_asset/mc_forum_link_web.png) no-repeat;"
						+ "width:140px;height:25px;" // 大小
						+ "line-height:22px;vertical-align:middle;"
						+ "border:0px;" // 边框
						+ "color:#ffffff}' onClick=\"window.link.clickWeb('" + TextUtils.htmlEncode(toJsString(String.valueOf(infoSpecialModel.getUrl()))) + "')\">" 
						+ TextUtils.htmlEncode(String.valueOf(infoSpecialModel.getText()))
						+ "</Button>";
			}

			// 解决乱码问题
			holder.getInfoWebView().getSettings().setDefaultTextEncodingName("utf-8");
			// 启用 JavaScript
			holder.getInfoWebView().getSettings().setJavaScriptEnabled(true);
			// 设置插件可用
			holder.getInfoWebView().getSettings().setPluginsEnabled(true);
			// 隐藏滚动条
			holder.getInfoWebView().setHorizontalScrollBarEnabled(false);
			holder.getInfoWebView().setVerticalScrollBarEnabled(false);
			// webview打开外链
			holder.getInfoWebView().addJavascriptInterface(new JavaScriptInterface(), "link");
			holder.getInfoWebView().loadDataWithBaseURL("about：blank", linkStr, "text/html", "utf-8", null);
			break;
		case 4: // 视频
			holder.getInfoImage().setVisibility(View.VISIBLE);
			holder.getInfoVideo().setVisibility(View.VISIBLE);
			holder.getInfoText().setVisibility(View.GONE);
			holder.getInfoWebView().setVisibility(View.GONE);
			InfoSpecialModel infoSpecialModel2 = infoPostContentModel.getInfoSpecialModel();
			// The thumbnail URL feeds the shared image loading below, and the video icon overlays
			// it.
			imageUrl = infoSpecialModel2.getImgUrl();
			String url = "";
			// Streams are tried in order: plain, then HD, then HD2. If all are empty, url stays ""
			// and the click passes an empty Uri.
			if (!StringUtil.isEmpty(infoSpecialModel2.getM3u8Url())) {
				url = infoSpecialModel2.getM3u8Url();
			} else if (!StringUtil.isEmpty(infoSpecialModel2.getM3u8HDUrl())) { // 高清
				url = infoSpecialModel2.getM3u8HDUrl();
			} else if (!StringUtil.isEmpty(infoSpecialModel2.getM3u8HD2Url())) {
				url = infoSpecialModel2.getM3u8HD2Url(); // 超清
			}
			onVideoClickEvent(holder.getInfoImage(), url);
			break;
		default:
			break;
		}

		int endNumber = getCount() == 0 ? 0 : getCount() - 1;
		if (position == endNumber) {
			switch (type) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;

			default:
				break;
			}
		}
		
		// Reset ImageView 
		holder.getInfoImage().setImageDrawable(null);
		// The tag holds this row's URL, possibly null, so a callback started for an earlier row
		// bound to this holder fails the equals check.
		holder.getInfoImage().setTag(imageUrl);
		final String loadUrl = imageUrl;
		
		// With a cached ratio the height is width divided by ratio, e.g. 990 / 1.5 gives 660.
		// Without one, a square imageWidth by imageWidth placeholder is used until the bitmap
		// arrives.
		if (holder.getInfoImage().getVisibility() == View.VISIBLE && ratioMaps.get(imageUrl) != null) {
			int imageHeight = (int) (imageWidth / ratioMaps.get(imageUrl));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
			layoutParams.setMargins(margin, margin, margin, margin);
			layoutParams.addRule(RelativeLayout.BELOW, mcResource.getViewId("info_text"));
			holder.getInfoImage().setLayoutParams(layoutParams);
		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
			layoutParams.setMargins(margin, margin, margin, margin);
			layoutParams.addRule(RelativeLayout.BELOW, mcResource.getViewId("info_text"));
			holder.getInfoImage().setLayoutParams(layoutParams);
		}
		
		// Only a row whose image is not GONE requests a bitmap; rows hidden by their case never
		// start a load.
		if (holder.getInfoImage().getVisibility() != View.GONE) {
			AsyncTaskLoaderImage.getInstance(context).loadAsync(imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {

				@Override
				public void onImageLoaded(final Bitmap bitmap, final String url) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							// The bitmap is applied only if it is live, the view is still on
							// screen, and the view still carries the URL this bind asked for.
							if (bitmap != null && !bitmap.isRecycled() && holder.getInfoImage().isShown()
									&& loadUrl != null && loadUrl.equals(holder.getInfoImage().getTag())) {
								// The ratio is stored under the callback's url, e.g. a 640 by 480
								// bitmap gives 1.333, so with width 990 the height becomes 742.
								ratioMaps.put(url, Float.valueOf(bitmap.getWidth()) / Float.valueOf(bitmap.getHeight()));
								int imageHeight = (int) (imageWidth / ratioMaps.get(url));
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
								layoutParams.addRule(RelativeLayout.BELOW, mcResource.getViewId("info_text"));
								holder.getInfoImage().setLayoutParams(layoutParams);
								TransitionDrawable td = new TransitionDrawable(new Drawable[] { new ColorDrawable(android.R.color.transparent),
										new BitmapDrawable(resources, bitmap) });
								td.startTransition(350);
								holder.getInfoImage().setImageDrawable(td);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * The gallery list is rebuilt on each tap rather than at bind time, so it matches the content
	 * list current at that moment. It uses the same URL rules as the rows: 640x480 from the base
	 * URL for type 1 and the original picture for type 2, skipping null or empty results. The
	 * tapped image's URL goes in separately as imageUrl.
	 */
	public void onImageClickEvent(ImageView imageView, final String originalUrl) {
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				richImageList.clear();
				// 画廊的图片的获取规则和详情list的一样
				int len = infoPostContentList.size();
				for (int i = 0; i < len; i++) {
					InfoPostContentModel infoPostContentModel = infoPostContentList.get(i);
					String originalImageUrl = null;
					int type = infoPostContentModel.getType();
					switch (type) {
					case 1:
						// This reads infoPostModel directly, so a type 1 entry here needs
						// setInfoPostModel to have been called.
						originalImageUrl = AsyncTaskLoaderImage.formatUrl(infoPostModel.getBaseUrl() + infoPostContentModel.getInfor(), "640x480");
						break;
					case 2:
						WeiboModel weiboModel = infoPostContentModel.getWeiboModel();
						if (weiboModel != null) {
							originalImageUrl = weiboModel.getOriginalPic();
						}
						break;
					default:
						break;

					}
					if (originalImageUrl != null && !"".equals(originalImageUrl)) {
						// 获取原图图片地址
						RichImageModel richImageModel = new RichImageModel();
						richImageModel.setImageUrl(originalImageUrl);
						richImageList.add(richImageModel);
					}
				}
				Intent intent = new Intent(context, ImagePreviewFragmentActivity.class);
				// 展示图片的大图
				intent.putExtra("imageUrl", originalUrl);
				intent.putExtra("richImageList", richImageList);
				intent.putExtra("image_source_type", 1);
				context.startActivity(intent);
			}
		});
	}

	private static String toJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void onVideoClickEvent(View view, final String url) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "video/*");
				context.startActivity(intent);
			}
		});
	}

	// 实现js调用的java方法
	final class JavaScriptInterface {

		// 为js提供的接口函数
		public void clickWeb(final String url) {
			// Methods called from page JavaScript do not run on the view's thread, so starting the
			// activity is posted through mHandler.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("webViewUrl", url);
					context.startActivity(intent);
				}
			});
		}

		/**
		 * Does the same thing as onVideoClickEvent's listener, but is reached from the WebView
		 * button and posted through mHandler.
		 */
		public void clickVideo(final String url) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/*");
					context.startActivity(intent);
				}
			});
		}
	}
}

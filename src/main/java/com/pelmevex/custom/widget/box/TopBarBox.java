/*
 * Builds a top bar as a RelativeLayout with three parts. A left group holds a back-button slot and
 * slots 1 and 2, a right-aligned group holds slots 3 and 4, and a title sits in the center. init
 * reads the icon size and builds this frame; createTopViews then fills the numbered slots from
 * component models, either with styled buttons or with a weather view kept current by an observer.
 * addLeftBtn can put a button in the left slot, and that button forwards clicks to a listener that
 * may be set later.
 */
package com.pelmevex.custom.widget.box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.android.base.model.AutogenConfigComponetsModel;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.custom.widget.constant.CustomWidgetIdConstant;
import com.pelmevex.custom.widget.helper.CustomClickListener;
import com.pelmevex.weather.activity.helper.WeatherObserver;
import com.pelmevex.widget.helper.WeatherWidgetHelper;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TopBarBox extends BaseColumnBox implements CustomWidgetIdConstant {

    /**
     * Side length of the square component buttons, read from the same dimension as the bar height
     * so the buttons fill the bar vertically.
     */
    private int iconWidth;

    private TextView titleText;

    private RelativeLayout btnBox1;

    private RelativeLayout btnBox2;

    private RelativeLayout btnBox3;

    private RelativeLayout btnBox4;

    private RelativeLayout btnLeftBox;

    private LinearLayout leftBox;

    private LinearLayout rightBox;

    private int leftBoxId = 1;

    private int rightBoxId = 2;

    /**
     * Weather data applied when a weather view is created. It must be set before createTopViews
     * for the view to show initial data, because setting it later does not touch existing views.
     */
    private WeatherModel weatherModel = null;

    /**
     * Read when the left button is clicked, so it may be set before or after addLeftBtn.
     */
    private OnClickListener leftBtnListener = null;

    public TopBarBox(Context context) {
        super(context, null);
        init();
    }

    public TopBarBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from each constructor after BaseColumnBox has set resource, which the dimension
     * lookup and addAllChildView both need.
     */
    @Override
    protected void init() {
        iconWidth = getResources().getDimensionPixelSize(
                resource.getDimenId("mc_autogen_top_bar_height"));
        addAllChildView();
    }

    @Override
    public ViewGroup.LayoutParams getColumParams() {
        int topBarHeigth = getResources().getDimensionPixelSize(
                resource.getDimenId("mc_autogen_top_bar_height"));
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, topBarHeigth);
        return lps;
    }

    public void addAllChildView() {
        setBackgroundResource(resource.getDrawableId("mc_forum_top_bar_bg"));

        leftBox = new LinearLayout(getContext());
        leftBox.setOrientation(LinearLayout.HORIZONTAL);
        leftBox.setId(leftBoxId);

        rightBox = new LinearLayout(getContext());
        rightBox.setOrientation(LinearLayout.HORIZONTAL);
        rightBox.setId(rightBoxId);

        titleText = createTitleText();

        // The left button slot is created and added first, so it sits leftmost in the horizontal
        // left group.
        btnLeftBox = createBtnBox();

        btnBox1 = createBtnBox();
        btnBox2 = createBtnBox();
        btnBox3 = createBtnBox();
        btnBox4 = createBtnBox();

        leftBox.addView(btnLeftBox);
        leftBox.addView(btnBox1);
        leftBox.addView(btnBox2);

        addView(leftBox, getBoxLps());

        rightBox.addView(btnBox3);
        rightBox.addView(btnBox4);

        LayoutParams rightBoxLps = getBoxLps();
        // -1 is RelativeLayout's TRUE value, which pins the right group to the parent's right
        // edge.
        rightBoxLps.addRule(ALIGN_PARENT_RIGHT, -1);
        addView(rightBox, rightBoxLps);

        // The title is 40 dp tall and has only a horizontal centering rule, with no rules relative
        // to the side groups.
        LayoutParams titleLps = new LayoutParams(LayoutParams.WRAP_CONTENT,
                (int) dip2px(40));
        titleLps.addRule(CENTER_HORIZONTAL, -1);
        addView(titleText, titleLps);
    }

    private LayoutParams getBoxLps() {
        LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        return lps;
    }

    private TextView createTitleText() {
        TextView titleText = new TextView(getContext());
        titleText.setTextSize(18);
        titleText.setTextColor(resource
                .getColor("mc_forum_tool_bar_normal_color"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        return titleText;
    }

    private RelativeLayout createBtnBox() {
        RelativeLayout btnBox = new RelativeLayout(getContext());
        LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        btnBox.setLayoutParams(lps);
        return btnBox;
    }

    /**
     * A null or empty list adds nothing; otherwise each model builds one view, placed by its
     * component position.
     */
    public void createTopViews(List<AutogenConfigComponetsModel> componentList) {
        if (null != componentList && !componentList.isEmpty()) {
            for (int i = 0; i < componentList.size(); i++) {
                createComponentView(componentList.get(i));
            }
        }
    }

    private View createComponentView(
            AutogenConfigComponetsModel componentModel) {
        View view = null;
        // Action type 4 selects the weather view; every other type becomes a button.
        if (componentModel.getActionType() != 4) {
            view = createBtn(componentModel);
        } else {
            view = createWeatherView(componentModel);
        }
        // A position outside 1 to 4 leaves the created view unattached.
        addViewToTopBox(componentModel.getComponentPosition(), view);
        return view;
    }

    public void addLeftBtn(int style) {
        Button btn = null;
        // Styles 3 and 2 choose different 40 dp button backgrounds; any other style adds nothing
        // and leaves the slot as it is.
        if (3 == style) {
            btn = new Button(getContext());
            btn.setBackgroundResource(resource
                    .getDrawableId("mc_forum_top_bar_button8"));
        } else if (2 == style) {
            btn = new Button(getContext());
            btn.setBackgroundResource(resource
                    .getDrawableId("mc_forum_top_bar_button1"));
        }
        if (null != btn) {
            LayoutParams btnLps = new LayoutParams((int) dip2px(40),
                    (int) dip2px(40));
            btn.setLayoutParams(btnLps);
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != leftBtnListener) {
                        leftBtnListener.onClick(v);
                    }
                }
            });
            // Each call with a matching style adds one more button to the slot.
            btnLeftBox.addView(btn);
            btnLeftBox.setVisibility(View.VISIBLE);
            btnLeftBox.postInvalidate();
        }
    }

    private View createWeatherView(AutogenConfigComponetsModel componentModel) {
        final View view = inflate(getContext(),
                resource.getLayoutId("topbar_weather_btn"), null);
        // Fills the view from whatever weatherModel holds at this moment.
        WeatherWidgetHelper.setWeatherData(view, weatherModel);
        view.setOnClickListener(new CustomClickListener(componentModel));
        // refresh the button whenever new weather data arrives
        final Observer weatherObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // Only WeatherModel payloads refresh the view; other notifications are ignored.
                if (data instanceof WeatherModel) {
                    WeatherModel weatherModel = (WeatherModel) data;
                    WeatherWidgetHelper.setWeatherData(view, weatherModel);
                }
            }
        };
        // Registered at once so updates arrive even before the view is attached. The attach
        // listener registers it again on each attach and removes it on detach, so a detached view
        // stops getting updates.
        WeatherObserver.getInstance().addObserver(weatherObserver);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                WeatherObserver.getInstance().addObserver(weatherObserver);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                WeatherObserver.getInstance().deleteObserver(weatherObserver);
            }
        });
        return view;
    }

    /**
     * Slots 1 and 2 sit in the left group after the back-button slot, and slots 3 and 4 sit in the
     * right group; a null child or an unknown position is skipped.
     */
    private void addViewToTopBox(int position, View child) {
        if (null != child) {
            switch (position) {
                case 1:
                    btnBox1.addView(child);
                    break;
                case 2:
                    btnBox2.addView(child);
                    break;
                case 3:
                    btnBox3.addView(child);
                    break;
                case 4:
                    btnBox4.addView(child);
                    break;
            }
        }
    }

    private Button createBtn(AutogenConfigComponetsModel componentModel) {
        Button btn = null;
        // The action type picks the background and label: types 5 and 6 show their own number as
        // text, 7 and 10 show the share and register strings, 8 uses another background with no
        // text, and all other types get the default background with no text.
        switch (componentModel.getActionType()) {
            case 5:
                btn = createBtn("mc_forum_top_bar_button2", "5");
                break;
            case 6:
                btn = createBtn("mc_forum_top_bar_button2", "6");
                break;
            case 7:
                btn = createBtn("mc_forum_top_bar_button2",
                        getResString("mc_forum_top_bar_share_text"));
                break;
            case 8:
                btn = createBtn("mc_forum_top_bar_button6", null);
                break;
            case 10:
                btn = createBtn("mc_forum_top_bar_button2",
                        getResString("mc_forum_top_bar_register_text"));
                break;
            default:
                btn = createBtn("mc_forum_top_bar_button2", null);
                break;
        }

        // Square at iconWidth, which is the top bar height.
        LayoutParams btnLps = new LayoutParams(iconWidth, iconWidth);
        btn.setLayoutParams(btnLps);
        btn.setOnClickListener(new CustomClickListener(componentModel));
        return btn;
    }

    private Button createBtn(String drawableName, String text) {
        Button btn = new Button(getContext());
        btn.setTextSize(12);
        btn.setGravity(Gravity.CENTER);
        btn.setSingleLine(true);
        btn.setTextColor(resource.getColor("mc_forum_topbar_button_color"));
        // Null text becomes an empty string, so the button shows no label.
        btn.setText(null == text ? "" : text);
        btn.setPadding(0, 0, 0, 0);
        btn.setBackgroundResource(resource.getDrawableId(drawableName));
        return btn;
    }

    private String getResString(String name) {
        return resource.getString(name);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public WeatherModel getWeatherModel() {
        return weatherModel;
    }

    public void setWeatherModel(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
    }

    public void setLeftBtnListener(OnClickListener leftBtnListener) {
        this.leftBtnListener = leftBtnListener;
    }
}

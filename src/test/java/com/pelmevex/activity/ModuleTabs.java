package com.pelmevex.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvenia.pelmevex.HomeActivity;
import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.brasanix.forum.android.util.MCResource;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app at its launcher, opens the home screen and taps a module's tab there. */
public final class ModuleTabs {
    private ModuleTabs() {
    }

    /** The Intent the home screen puts into the tab of the named module (its own tabIntent). */
    public static Intent open(String moduleName) throws Exception {
        return open(moduleName, module -> { });
    }

    /** The same, with the module's settings changed first as a config would set them. */
    public static Intent open(String moduleName, Consumer<AutogenModuleModel> settings) throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Screens.nextStarted()).setup().get();
        ViewGroup subNavigate = (ViewGroup) home.findViewById(
                MCResource.getInstance(home).getViewId("subnavigate"));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < subNavigate.getChildCount(); i++) {
            Button button = (Button) ((ViewGroup) subNavigate.getChildAt(i)).getChildAt(0);
            names.append(' ').append(button.getText());
            if (moduleName.equals(button.getText().toString())) {
                for (AutogenModuleModel module : AutogenApplication.getInstance().getConfigModel().getModuleList()) {
                    if (moduleName.equals(module.getModuleName())) {
                        settings.accept(module);
                    }
                }
                button.setClickable(true);
                button.performClick();
                return ReflectionHelpers.getField(home, "tabIntent");
            }
        }
        throw new AssertionError("no tab " + moduleName + " among" + names);
    }

    /** The module the tab's screen is given. */
    public static AutogenModuleModel module(Intent tab) {
        return (AutogenModuleModel) tab.getSerializableExtra("autogenModuleModel");
    }
}

/*
 * Connects the game module's delegate callbacks to app features. Sharing goes through the share
 * helper, the login check goes through the login interceptor, and screenshot taps open an image
 * preview. Each callback takes its Context from the clicked view.
 */
package com.pelmevex.activity.helper;

import android.content.Intent;
import android.view.View;

import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.lowest.module.game.config.GameConfig;
import com.brasanix.lowest.module.game.model.WebGameModel;

import java.util.ArrayList;

/**
 * 游戏中心业务相关代理
 */
public class GameConfigImpl implements GameConfig.GameDelegate {


    /**
     * 分享到第三方平台
     */
    @Override
    public void shareWebGame(View v, WebGameModel webGameModel) {
        AutogenShareHelper.getInstance().shareGame(v.getContext(), webGameModel);
    }

    @Override
    public boolean isLogin(View v) {
        // Passes null as the second argument and returns the interceptor's result directly.
        return LoginInterceptor.doInterceptor(v.getContext(),null);
    }

    @Override
    public void clickScreenShotImg(View v, String[] urlArr) {
        // A null array opens nothing.
        if(null != urlArr){
            Intent imagePreviewIntent = new Intent(v.getContext(), ImagePreviewFragmentActivity.class);
            // The whole array becomes the preview list, and the first URL is the image shown
            // first.
            imagePreviewIntent.putExtra("richImageList", parseRichModels(urlArr));
            imagePreviewIntent.putExtra("imageUrl", urlArr[0]);
            imagePreviewIntent.putExtra("image_source_type", 1);
            v.getContext().startActivity(imagePreviewIntent);
        }
    }

    /**
     * Builds one RichImageModel per URL, in array order.
     */
    public ArrayList<RichImageModel> parseRichModels(String[] urlArr){
        ArrayList<RichImageModel> richImageModels = new ArrayList<RichImageModel>();
        for(int i = 0 ; i < urlArr.length ; i++){
            RichImageModel model = new RichImageModel();
            model.setImageUrl(urlArr[i]);
            richImageModels.add(model);
        }
        return richImageModels;
    }
}

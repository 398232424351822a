/*
 * Builds one image model per gallery entry, in the same order, each holding the entry's URL after
 * AsyncTaskLoaderImage.formatUrl has applied the "640x480" argument.
 */
package com.pelmevex.widget.helper;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.ArrayList;
import java.util.List;

public class BigImgUrlHelper {
    
    public static ArrayList<RichImageModel> parseRichModels(List<GalleryModel> galleryList){
        
        ArrayList<RichImageModel> richImageModels = new ArrayList<RichImageModel>();
        // An empty gallery list gives an empty result, and a null list throws on size().
        for(int i = 0; i < galleryList.size(); i++){
            RichImageModel model = new RichImageModel();
            String url = AsyncTaskLoaderImage.formatUrl(galleryList.get(i).getUrl(), "640x480");
            model.setImageUrl(url);
            richImageModels.add(model);
        }
        
        return richImageModels;
    }

}

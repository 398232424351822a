package com.brasanix.base.activity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The forum's face (emoticon) set: each face has a tag like "[face100]" that is stored in the
 * text and shown as the drawable "mc_forum_face100".
 */
public class MCFaceUtil {

    /** Numbers of the face drawables, in the order they are offered. */
    private static final int[] FACE_NUMBERS = { 6, 7, 17, 25, 100, 120, 121, 198, 201, 218,
            219, 233, 234, 238, 239, 242, 247, 252, 253, 254, 255, 258, 259, 261, 268, 277, 279,
            280 };

    /** Faces per page of the face panel. */
    private static final int PAGE_SIZE = 10;

    /**
     * Matches a face tag with any number; tags whose number is not in FACE_NUMBERS are found but
     * left as plain text.
     */
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[face\\d+\\]");

    private static FaceConstant faceConstant;

    /**
     * The face set, built once from the app's drawables.
     */
    public static synchronized FaceConstant getFaceConstant(Context context) {
        if (faceConstant == null) {
            // The application context is used because the set is kept for the life of the process.
            faceConstant = new FaceConstant(context.getApplicationContext());
        }
        return faceConstant;
    }

    /**
     * Shows str in the text view with every known face tag drawn as its face.
     */
    public static void setStrToFace(TextView textView, String str, Context context) {
        if (str == null) {
            textView.setText("");
            return;
        }
        FaceConstant faces = getFaceConstant(context);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        Matcher matcher = FACE_PATTERN.matcher(str);
        // Faces are drawn as squares 1.2 times the text size; for example, 20 px text gives 24 px
        // faces.
        int size = (int) (textView.getTextSize() * 1.2f);
        while (matcher.find()) {
            Integer drawableId = faces.getFaceMap().get(matcher.group());
            // Unknown tags, and tags whose drawable id is zero (not a valid resource), stay as
            // plain text.
            if (drawableId == null || drawableId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(drawableId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * The faces as one tag-to-drawable map and as pages for the face panel.
     */
    public static class FaceConstant {

        /**
         * Keeps insertion order, so the map follows the order of FACE_NUMBERS.
         */
        private LinkedHashMap<String, Integer> faceMap = new LinkedHashMap<String, Integer>();

        @SuppressWarnings("rawtypes")
        private List<LinkedHashMap> faceList = new ArrayList<LinkedHashMap>();

        FaceConstant(Context context) {
            MCResource resource = MCResource.getInstance(context);
            LinkedHashMap<String, Integer> page = null;
            for (int i = 0; i < FACE_NUMBERS.length; i++) {
                String tag = "[face" + FACE_NUMBERS[i] + "]";
                int id = resource.getDrawableId("mc_forum_face" + FACE_NUMBERS[i]);
                faceMap.put(tag, id);
                // A new page starts every PAGE_SIZE faces, so the 28 faces give pages of 10, 10
                // and 8.
                if (i % PAGE_SIZE == 0) {
                    page = new LinkedHashMap<String, Integer>();
                    faceList.add(page);
                }
                // page is set when i is 0, so it is never null here.
                page.put(tag, id);
            }
        }

        public LinkedHashMap<String, Integer> getFaceMap() {
            return faceMap;
        }

        @SuppressWarnings("rawtypes")
        public List<LinkedHashMap> getFaceList() {
            return faceList;
        }
    }
}

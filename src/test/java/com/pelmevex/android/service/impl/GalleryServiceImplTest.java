/*
 * Tests the picture service against the replacement server. initCacheDB sets the board, the page
 * size and a refresh flag, and each later getGalleryList call returns the next page, so the first
 * test's two calls read pages 1 and 2 of a three-picture board. The second test writes a small
 * file, uploads it, attaches a title and description to board 202, and then lists that board to
 * find the picture first.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** Pictures: a board's pages, one picture, uploading one into a board and finding it listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryServiceImplTest {

    private Context context;
    private String files;

    @Before
    public void setUp() throws Exception {
        files = ReplacementServer.start().base + "files/";
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void boardPagesAndOnePicture() {
        GalleryServiceImpl service = new GalleryServiceImpl2(context);
        // Board 201, two per page, refresh on. Because the list comes from the server,
        // getGalleryByLocal later reports false.
        service.initCacheDB(201, 2, 0, true);
        List<GalleryModel> first = service.getGalleryList();
        assertEquals(2, first.size());
        assertTrue(first.get(0).isHasNext());
        // Only checks the prefix: it rebuilds the URL from the files prefix plus the URL's own
        // tail, so the two sides match only if the URL starts with that prefix.
        assertEquals(files + first.get(0).getUrl().substring(files.length()), first.get(0).getUrl());
        List<GalleryModel> second = service.getGalleryList();
        assertEquals(1, second.size());
        assertFalse(second.get(0).isHasNext());
        assertFalse(service.getGalleryByLocal());

        ImageInfoModel picture = service.getSingleImageInfo(201, 2001);
        assertEquals("Harbour at dawn", picture.getTitle());
        assertEquals(files + "pic1.jpg", picture.getUrl());
        // The download count call is expected to return null, as uploadImgInfo does below for an
        // accepted picture.
        assertNull(service.addDownloadNum(201, 2001));
        assertEquals("01040007", service.getSingleImageInfo(201, 9).getErrorCode());
    }

    @Test
    public void uploadedPictureIsListedInItsBoard() throws Exception {
        File file = new File(context.getCacheDir(), "new.png");
        FileOutputStream out = new FileOutputStream(file);
        // Seven bytes that start with the PNG signature byte; the size the upload reports must
        // equal this length, 7.
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        GalleryServiceImpl service = new GalleryServiceImpl(context);
        ImageUploadInfoModel uploaded = service.uploadImgNew(file.getAbsolutePath());
        assertNotNull(uploaded);
        assertEquals(7, uploaded.getSize());
        uploaded.setTitle("Bridge at night");
        uploaded.setDescription("Lights on the river");
        assertNull(service.uploadImgInfo(202, uploaded));

        service.initCacheDB(202, 20, 0, true);
        List<GalleryModel> people = service.getGalleryList();
        assertEquals("Bridge at night", people.get(0).getTitle());
        // The listed URL is the files prefix followed by the path the upload returned.
        assertEquals(files + uploaded.getUploadPath(), people.get(0).getUrl());
        // a board the server does not hold refuses the picture
        assertNotNull(service.uploadImgInfo(999, uploaded));
    }
}

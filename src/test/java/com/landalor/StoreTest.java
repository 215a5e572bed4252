package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;

import com.landalor.Activity.DBManager;
import com.landalor.Activity.DatabaseHelper;
import com.landalor.ImageCompress.IImageCompressTaskListener;
import com.landalor.ImageCompress.ImageCompressTask;
import com.landalor.ImageCompress.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Job 20, the local event store, and the picture compression that sign-up and hosting use. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    static void insert(DBManager db, String title) {
        db.insert("Birthday", title, "Cake", "10", "a.jpg", "b.jpg", "c.jpg", "d.jpg", "18-60", "s1", "s2", "s3", "s4",
                "1-1-2030", "20:0:0", "5 Park Lane", "3,4");
    }

    @Test
    public void eventsTableInsertFetchUpdateDelete() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        insert(db, "First");
        insert(db, "Second");
        Cursor rows = db.fetch();
        assertEquals(2, rows.getCount());
        assertEquals("First", rows.getString(rows.getColumnIndexOrThrow(DatabaseHelper.PartTitle)));
        assertEquals("3,4", rows.getString(rows.getColumnIndexOrThrow(DatabaseHelper.sele_guest_id)));
        long first = rows.getLong(0);
        assertEquals(1, db.update(first, "Wedding", "Renamed", "Cake", "10", "a.jpg", "b.jpg", "c.jpg", "d.jpg", "18-60",
                "s1", "s2", "s3", "s4", "2-1-2030", "21:0:0", "6 Park Lane", "5"));
        rows = db.fetch();
        assertEquals("Renamed Wedding 6 Park Lane", rows.getString(2) + " " + rows.getString(1) + " " + rows.getString(16));
        db.delete(first);
        rows = db.fetch();
        assertEquals(1, rows.getCount());
        assertEquals("Second", rows.getString(2));
        db.close();
    }

    static File jpeg(int width, int height) throws Exception {
        File file = File.createTempFile("big", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void sampleSizeHalvesWhileBothSidesStayAtLeastTheTarget() throws Exception {
        Bitmap scaled = Util.decodeImageFromFiles(jpeg(1300, 700).getPath(), 300, 300);
        assertEquals(650, scaled.getWidth());
        assertEquals(350, scaled.getHeight());
        Bitmap small = Util.decodeImageFromFiles(jpeg(500, 200).getPath(), 300, 300);
        assertEquals(500, small.getWidth());
    }

    @Test
    public void compressTaskReportsFilesOrTheError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> outcome = new ArrayList<>();
        IImageCompressTaskListener listener = new IImageCompressTaskListener() {
            @Override
            public void onComplete(List<File> compressed) {
                outcome.addAll(compressed);
            }

            @Override
            public void onError(Throwable error) {
                outcome.add(error);
            }
        };
        new ImageCompressTask(context, jpeg(800, 800).getPath(), listener).run();
        shadowOf(Looper.getMainLooper()).idle();
        File compressed = (File) outcome.get(0);
        assertTrue(compressed.length() > 0 && compressed.getParentFile().getName().equals("ImageCompressor"));

        SimpleDateFormat hour = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
        String before = hour.format(new Date());
        outcome.clear();
        new ImageCompressTask(context, List.of(jpeg(800, 800).getPath(), jpeg(500, 400).getPath()), listener).run();
        shadowOf(Looper.getMainLooper()).idle();
        File first = (File) outcome.get(0), second = (File) outcome.get(1);
        assertTrue("one file each, named by month and 24-hour clock", !first.equals(second) && first.length() != second.length()
                && (first.getName().startsWith(before) || first.getName().startsWith(hour.format(new Date()))));
        outcome.clear();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        new ImageCompressTask(context, "/no/such/picture.jpg", listener).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outcome.get(0) instanceof java.io.IOException);

        File dir = compressed.getParentFile();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
        assertTrue(dir.createNewFile());
        outcome.clear();
        new ImageCompressTask(context, jpeg(800, 800).getPath(), listener).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outcome.get(0) instanceof java.io.IOException);
    }
}

package com.landalor.ImageCompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class to compress image.
 */
public class Util {

    /**
     * Date formatter used to generate image names.
     */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * Returns compressed image.
     *
     * @param context   context to compress image.
     * @param imagePath path of image to be compressed.
     * @return compressed image file.
     * @throws IOException if the compressed file cannot be written.
     */
    public static File getCompressed(Context context, String imagePath) throws IOException {
        // Checked first because the cache directory lookup below needs the context.
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }

        // Use the external cache directory, falling back to the internal one.
        File compressedImageFile;
        File storgeDir = context.getExternalCacheDir();

        if (storgeDir == null) {
            storgeDir = context.getCacheDir();
        }
        String imageCompressorRootPath = storgeDir.getAbsolutePath() + "/ImageCompressor";
        File imageCompressorRootPath1 = new File(imageCompressorRootPath);
        if (!imageCompressorRootPath1.exists()) {
            imageCompressorRootPath1.mkdirs();
        }
        // Decoded at a power-of-two reduction that keeps both sides at least 300 where the source
        // allows.
        Bitmap scaledBitmap = decodeImageFromFiles(imagePath, 300, 300);
        String time;
        // SDF is shared by the tasks' threads; the temp file makes each name unique within a second.
        synchronized (SDF) {
            time = SDF.format(new Date());
        }
        compressedImageFile = File.createTempFile(time, ".jpg", imageCompressorRootPath1);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // If decoding fails the bitmap is null, and the image is reported as not readable.
        if (scaledBitmap != null) {
            // JPEG quality 80 on a 0 to 100 scale.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        } else {
            compressedImageFile.delete();
            throw new IOException("Cannot decode " + imagePath);
        }
        // Throws IOException if the file cannot be created, which reaches the caller.
        try (FileOutputStream fos = new FileOutputStream(compressedImageFile)) {
            fos.write(bos.toByteArray());
            fos.flush();
        }
        return compressedImageFile;
    }


    /**
     * Default method to decode an image from file to desired height and width.
     *
     * @param imageFilePath the path of the file to be converted to bitmap
     * @param desiredWidth  desired width of bitmap
     * @param desiredHeight desired height of the bitmap
     */
    public static Bitmap decodeImageFromFiles(String imageFilePath, int desiredWidth, int desiredHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, options);

        int inSampleSize = 1;


        // Doubles the sample size while one more halving keeps both sides at or above the target.
        // Example: 4000x3000 against 300x300 goes 1, 2, 4, 8; at 8 the next halves are 250 and
        // 187, so it stops, giving 500x375. If no bounds were read, it stays 1.
        while ((options.outWidth / inSampleSize) / 2 >= desiredWidth && (options.outHeight / inSampleSize) / 2 >= desiredHeight) {
            inSampleSize *= 2;
        }

        // Decode bitmap with inSampleSize set
        options = new BitmapFactory.Options();
        // Fresh options leave inJustDecodeBounds false, so this pass decodes pixels; it returns
        // null if the file cannot be decoded.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(imageFilePath, options);
    }
}

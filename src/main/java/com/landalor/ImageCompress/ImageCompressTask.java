package com.landalor.ImageCompress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Task for compressing images in the background.
 */
public class ImageCompressTask implements Runnable {

    /**
     * Paths of original images.
     */
    private List<String> originalPaths = new ArrayList<>();

    /**
     * Handler to post result to main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Context to compress images.
     */
    private Context mContext;

    /**
     * Listener to notify main thread.
     */
    private IImageCompressTaskListener mIImageCompressTaskListener;

    /**
     * Compressed files in the same order as originalPaths, one entry per path that succeeded.
     */
    private List<File> result = new ArrayList<>();

    /**
     * Constructor using single image path.
     *
     * @param context                     context to compress images.
     * @param imagePath                   path of image to be compressed.
     * @param iImageCompressTaskListener listens to finished task.
     */
    public ImageCompressTask(Context context, String imagePath, IImageCompressTaskListener iImageCompressTaskListener) {
        this.originalPaths.add(imagePath);
        this.mContext = context;
        this.mIImageCompressTaskListener = iImageCompressTaskListener;
    }

    /**
     * Constructor using multiple image paths.
     *
     * @param context                     context to compress images.
     * @param imagePaths                  paths of images to be compressed.
     * @param iImageCompressTaskListener listens to finished task.
     */
    public ImageCompressTask(Context context,
                             List<String> imagePaths, IImageCompressTaskListener iImageCompressTaskListener) {
        // The caller's list is kept by reference, so changes to it before run() change what gets
        // compressed.
        this.originalPaths = imagePaths;
        this.mContext = context;
        this.mIImageCompressTaskListener = iImageCompressTaskListener;
    }

    /**
     * Compression runs on whichever thread executes this task; only the callbacks move to the main
     * thread.
     */
    @Override
    public void run() {
        // An IOException on any path stops the loop; the listener then gets onError only, never
        // onComplete. An empty path list yields onComplete with an empty list.
        try {
            for (String imagePath : originalPaths) {
                File compressedFile = Util.getCompressed(mContext, imagePath);
                result.add(compressedFile);
            }

            // Posted to the main looper so listeners can update UI; a null listener is skipped.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mIImageCompressTaskListener != null) {
                        mIImageCompressTaskListener.onComplete(result);
                    }
                }
            });

        } catch (final IOException ex) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mIImageCompressTaskListener != null) {
                        mIImageCompressTaskListener.onError(ex);
                    }
                }
            });
        }
    }
}

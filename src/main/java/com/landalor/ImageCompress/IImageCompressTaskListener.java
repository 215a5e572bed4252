/*
 * Callbacks for a compression job: the compressed files on success, or the error.
 */
package com.landalor.ImageCompress;

import java.io.File;
import java.util.List;

public interface IImageCompressTaskListener {
    void onComplete(List<File> compressed);

    void onError(Throwable error);
}

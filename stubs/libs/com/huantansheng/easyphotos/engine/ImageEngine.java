// Stand-in for EasyPhotos (com.huantansheng.easyphotos.engine.ImageEngine): how the album loads pictures;
// the app implements it with Glide. The stand-in album shows no pictures, so it only holds the engine.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    void loadPhoto(Context context, Uri uri, ImageView imageView);

    void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView);

    void loadGif(Context context, Uri gifUri, ImageView imageView);

    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;
}

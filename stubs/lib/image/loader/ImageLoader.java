/*
 * Replacement for the image-loading wrapper the code names (lib.image.loader), which no registry
 * serves: with(context) hands on to Glide, which does the loading.
 */
package lib.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}

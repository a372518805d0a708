/*
 * Wraps Glide image loading behind a lazily created singleton, so callers can load a URL, a GIF
 * URI or a video URI straight into an ImageView. Each call builds a fresh Glide request scoped to
 * the given context, so the request follows that context's lifecycle.
 */
package jp.welvovan.smailee.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class WBGlideHelper {
    private static WBGlideHelper mInstance;

    /**
     * Created on first use. The instance has no fields, so every call behaves the same no matter
     * which caller created it.
     */
    public static WBGlideHelper getIns() {
        if (mInstance == null) {
            mInstance = new WBGlideHelper();
        }
        return mInstance;
    }

    public void loadImage(Context context, ImageView imView ,String url){
        // The cross-fade transition blends from whatever the view showed before into the loaded
        // image.
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imView);
    }
    public void loadImageGif(Context context, ImageView imView ,Uri uri){
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imView);
    }
    public  void loadImageThumbnailVideo(Context context, ImageView mImv , Uri uri) {
        // Glide can decode a frame from a local video URI, and that frame is what fills the
        // thumbnail view here.
        Glide.with(context).load(uri)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Returning false from both callbacks lets Glide carry on with its default
                        // handling: the error drawable on failure, and setting the resource into
                        // the view on success.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mImv);
    }
}

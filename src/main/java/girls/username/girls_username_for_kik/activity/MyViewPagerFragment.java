/*
 * Shows one image full screen. onCreateView inflates the preview layout and loads the address
 * passed under argument key ImageName into its ImageView with Glide. Glide shows a half-size
 * thumbnail first, cross-fades to the full image, and caches both the source and the resized
 * result on disk.
 */
package girls.username.girls_username_for_kik.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import girls.username.girls_username_for_kik.R;

public class MyViewPagerFragment extends Fragment {

    //inflate image fullscreen view first and get imageview and set image with glide
    @Override
    public View onCreateView(LayoutInflater inflator, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflator.inflate(R.layout.image_fullscreen_preview, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_preview);


        String image;
        // With no arguments Glide is given an empty string. A bundle without the key yields null
        // from getString.
        if (getArguments() == null) {
            image = "";
        } else {
            // The key stays, so a view created again loads the same image.
            image = getArguments().getString("ImageName");
        }

        Glide.with(getActivity()).load(image)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                      @Override
                      public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                          return false;
                      }

                      @Override
                      public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                          return false;
                      }
                  }
                )
                .into(imageView);
        return view;

    }
}

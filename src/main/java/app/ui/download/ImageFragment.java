/*
 * Pager fragment that shows one image, loaded by Glide from the "picurl" argument into a full-size
 * ImageView, with a placeholder drawable until loading ends.
 */
package app.ui.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.Zallelin.GetLikeInsta.R;
import com.bumptech.glide.Glide;

public class ImageFragment extends Fragment {
    public ImageView fullImage;
    public String picUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        fullImage = rootView.findViewById(R.id.full_image);
        ProgressBar progbar = rootView.findViewById(R.id.progressbar_customimage);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.picUrl = bundle.getString("picurl");
            getArguments().getBoolean("isstory");
        }
        // Without arguments, picUrl keeps its earlier value, null for a fresh fragment, and that
        // value is handed to Glide as the source.
        Glide.with(getActivity()).asBitmap().load(this.picUrl).placeholder(R.drawable.bg_img).into(fullImage);
        return rootView;
    }
}

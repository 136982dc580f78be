/*
 * Pages through the shared status-image list. It makes a fresh ImageView for each page, decodes
 * that page's file at full size, and drops the view when the pager lets go of it; the view itself
 * serves as the page's key object.
 */
package app.common.core.base.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.daldelin.freedownloader.videodownload.activity.ImageActivity;

/**
 * One full-size page per entry of StatusImageList.items.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final ImageActivity activity;

    public ImagePagerAdapter(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return StatusImageList.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // decodeFile returns null for a file it cannot read, which leaves that page blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(StatusImageList.items.get(position).path));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned, since that view is the key the
        // pager hands back.
        container.removeView((View) object);
    }
}

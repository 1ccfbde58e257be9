/*
 * Feeds a ViewPager one ImageView per drawable id, in array order. instantiateItem builds a page's
 * view, adds it to the container and returns that same view as the page's key, so isViewFromObject
 * can match by identity and destroyItem can remove it directly.
 */
package melvotor.com.footballquiz;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pager pages of images, one page per drawable id, in the given order (avatars, country flags,
 * club logos).
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context _context;
    private final int[] _imageIds;

    public ViewPagerAdapter(Context context, int[] imageIds) {
        _context = context;
        _imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return _imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(_context);
        // Positions run from 0 to getCount() - 1, so they index the id array directly.
        imageView.setImageResource(_imageIds[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

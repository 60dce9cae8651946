/*
 * Supplies ViewPager pages that each show one drawable, with one page per resource id in the array
 * given to the constructor. instantiateItem inflates the page, adds it to the container and
 * returns the View itself as the page key. That is why isViewFromObject compares by identity and
 * destroyItem removes that same object.
 */
package in.dordevan.fitmode.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.dordevan.fitmode.R;

public class IntroViewPagerAdapter extends PagerAdapter {

    private int[] mResources;

    private Context mContext;

    public IntroViewPagerAdapter(Context context, int[] picture) {
        this.mContext = context;
        this.mResources = picture;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        // The cast assumes the root of the pager_item layout is a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(mContext).
                inflate(R.layout.pager_item, container, false);

        ImageView imageView = view.findViewById(R.id.img_pager_item);
        imageView.setImageResource(mResources[position]);

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

/*
 * Pages through a list of Banner objects, inflating one view per position and loading that
 * banner's image URL into it. The adapter is also the click listener for every page. Each view
 * stores its banner as a tag, and a click looks that tag up again to report the index and the
 * object to the registered OnPageClickListener.
 */
package rec.ui.home;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import me.mglife.android.R;

import rec.model.bean.home.Banner;
import rec.util.ImageLoader;

public class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private List<Banner> banners;
    private OnPageClickListener onPageClickListener;

    public BannerPagerAdapter(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Banner> getSource() {
        return banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_item_banner, container, false);
        ImageView bannerImage = (ImageView) view.findViewById(R.id.banner_image);
        view.setOnClickListener(this);
        if (banners.size() > 0) {
            // The modulo keeps the index inside the list even if the pager asks for a position
            // past the end, so position 5 with 3 banners shows banner 2. The size check above
            // keeps the modulo from dividing by zero.
            Banner banner = banners.get(position % banners.size());
            view.setTag(banner);
            ImageLoader.loadImage(bannerImage, banner.getImage_url());
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position comes from indexOf on the tagged banner, so if equal banners appear twice,
        // the index of the first match is reported.
        onPageClickListener.onPageClick(this, v, banners.indexOf(v.getTag()), v.getTag());
    }

    public interface OnPageClickListener {
        void onPageClick(PagerAdapter adapter, View v, int position, Object item);
    }
}

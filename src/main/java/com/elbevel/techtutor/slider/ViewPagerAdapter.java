/*
 * Supplies the image slides of a ViewPager. Each page is a view inflated from custom_layout whose
 * ImageView is filled asynchronously by Volley's ImageLoader from the matching SliderUtils URL.
 * The inflated view doubles as the page key: instantiateItem adds and returns it, isViewFromObject
 * compares by identity, and destroyItem removes it again.
 */
package com.elbevel.techtutor.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.elbevel.techtutor.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<SliderUtils> sliderImg;
    private ImageLoader imageLoader;

    /**
     * The list is kept by reference, so getCount reflects later changes to it, though the pager
     * must be told through notifyDataSetChanged.
     */
    public ViewPagerAdapter(List<SliderUtils> sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // instantiateItem returns the page view itself as its key, so identity is enough to match
        // a view to its page.
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root means the layout_* attributes of the root element in
        // custom_layout are not applied.
        View view = layoutInflater.inflate(R.layout.custom_layout, null);

        final SliderUtils sliderUtils = sliderImg.get(position);
        ImageView imageView = view.findViewById(R.id.imageView);

        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // The listener shows the loading drawable until the request finishes and the system alert
        // icon if it fails; a later response replaces whichever is shown.
        imageLoader.get(sliderUtils.getSliderImageUrl(), ImageLoader.getImageListener(imageView,
                R.drawable.loading, android.R.drawable.ic_dialog_alert));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != 0) {

                }
            }
        });

        // Index 0 places each new page first among the container's children; ViewPager positions
        // pages itself, so the order has no visible effect.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // obj is the view returned by instantiateItem, so the cast holds for every page this
        // adapter creates.
        container.removeView((View) obj);
    }
}

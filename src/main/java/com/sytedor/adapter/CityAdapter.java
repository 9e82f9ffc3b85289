/*
 * Binds City objects to list rows and reuses row views through a CityViewHolder stored as each
 * view's tag. Every bind gives the row a new CityClickListener holding this adapter and that row's
 * city. The listener casts the adapter's context to Activity, so the context passed in must be
 * one.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.City;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    Context context;
    /**
     * Items are cast to City in getView; a null list gives a count of zero.
     */
    private List cities;
    private LayoutInflater inflater;

    public CityAdapter(Context context, List cities) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        CityViewHolder cityViewHolder;
        if (convertView == null) {
            cityViewHolder = new CityViewHolder(this);
            // Inflated against the parent without attaching, so the layout params on the item's
            // root element apply.
            convertView = inflater.inflate(R.layout.city_item_layout, parent, false);
            cityViewHolder.name = (TextView) convertView.findViewById(R.id.branch_item_name_id);
            cityViewHolder.divider = convertView.findViewById(R.id.branch_item_divider_id);
            convertView.setTag(cityViewHolder);
        } else {
            cityViewHolder = (CityViewHolder) convertView.getTag();
        }
        final City city = (City) cities.get(position);
        cityViewHolder.name.setText(city.getName());

        // Only the last row hides its divider. Every other row makes it visible again, because a
        // recycled view may have been the last row. With three cities, only position 2 hides it.
        if (position == cities.size() - 1) {
            cityViewHolder.divider.setVisibility(View.GONE);
        } else {
            cityViewHolder.divider.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new CityClickListener(this, city));
        return convertView;
    }
}

/*
 * Lists a fixed set of six country names for the hot-countries section, one row each. It uses the
 * same row layout as the search results, with the letter header hidden. The names are added in the
 * constructor, so their order there is the display order and the item count is always six.
 */
package com.aldemex.weexframe.ui.adapter.country;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.country.helper.OnCountryClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot countries
 */
class HotCountryAdapter extends RecyclerView.Adapter {

    private OnCountryClickListener countryClickListener;
    private List<String> hotNames;
    private LayoutInflater inflater;
    private Context context;

    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHotHolder((HotCityViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHotHolder(parent, viewType);
    }

    HotCountryAdapter(Context ctx) {
        this.context = ctx;
        this.hotNames = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
        // Each name's index in this list is its row position, so adding or reordering names here
        // changes the rows.
        hotNames.add("中国");
        hotNames.add("中国香港");
        hotNames.add("中国台湾");
        hotNames.add("中国澳门");
        hotNames.add("美国");
        hotNames.add("日本");
    }

    /**
     * 点击事件
     */
    public void setOnCityClickListener(OnCountryClickListener listener) {
        // The country list adapter passes its own listener here when it binds its hot-countries
        // row.
        this.countryClickListener = listener;
    }


    public HotCityViewHolder createHotHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_choose_country_searchresult_hot, parent, false);
        return new HotCityViewHolder(v);
    }

    public void bindHotHolder(HotCityViewHolder holder, final int position) {
        holder.name.setText(hotNames.get(position));
        // The letter header is hidden on every bind, because these rows are not grouped by letter.
        holder.letter.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return hotNames.size();
    }

    //Hot cities
    static class HotCityViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView letter;

        HotCityViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_countryname);
            letter = (TextView) itemView.findViewById(R.id.tv_country_letter);
        }
    }
}

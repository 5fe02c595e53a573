/*
 * Shows country search results as a flat list, one row per country, with its name and its
 * telephone code prefixed by a plus sign, so a stored code of 86 is shown as +86. Holder creation
 * and binding go through createSearchHolder and bindSearchHolder. A tap on a row passes that
 * country and its position to the listener set with setOnCityClickListener. setCountries replaces
 * the content and redraws the whole list.
 */
package com.aldemex.weexframe.ui.adapter.country;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.country.helper.OnCountryClickListener;
import com.lornelor.entity.user.CountryInnerListEntity;

import java.util.List;

/**
 * Country search adapter
 */

public class CountrySearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CountryInnerListEntity> countries;
    private LayoutInflater inflater;
    private OnCountryClickListener countryClickListener;

    public CountrySearchAdapter(Context ctx, @NonNull List<CountryInnerListEntity> countries) {
        this.context = ctx;
        this.countries = countries;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view type is ignored, so every row uses the same search-result layout.
        return createSearchHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CitySearchHolder.
        bindSearchHolder((CountrySearchAdapter.CitySearchHolder) holder, position);
    }

    /**
     * set item click listener
     */
    public void setOnCityClickListener(OnCountryClickListener listener) {
        this.countryClickListener = listener;
    }

    /**
     * search child item
     *
     * @param parent   parent view
     * @param viewType viewtype
     */
    public CountrySearchAdapter.CitySearchHolder createSearchHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_choose_country_searchresult_hot, parent, false);
        return new CitySearchHolder(v);
    }

    /**
     * @param holder   current holder
     * @param position current view position
     */
    public void bindSearchHolder(CountrySearchAdapter.CitySearchHolder holder, final int position) {
        //bind name
        holder.name.setText(countries.get(position).getCountryRegionCn());
        //bind telephone prefix
        holder.prefix.setText("+" + countries.get(position).getTelephoneCode());
        // The listener field is read when the tap happens, so a listener set after binding still
        // takes effect; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (countryClickListener != null) {
                    countryClickListener.onCountryClick(countries.get(position), position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return countries == null ? 0 : countries.size();
    }

    /**
     * set data list
     *
     * @param countries search list
     */
    public void setCountries(List<CountryInnerListEntity> countries) {
        // When a list is already held, its contents are replaced in place, so the list object
        // given to the constructor is cleared and refilled rather than swapped.
        if (this.countries == null) {
            this.countries = countries;
        } else {
            this.countries.clear();
            this.countries.addAll(countries);
        }
        notifyDataSetChanged();
    }

    static class CitySearchHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView letter;
        private TextView prefix;

        public CitySearchHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_countryname);
            letter = (TextView) itemView.findViewById(R.id.tv_country_letter);
            prefix = (TextView) itemView.findViewById(R.id.tv_country_prefix);
            // Search results have no letter grouping, so the letter header is hidden once when the
            // holder is created.
            letter.setVisibility(View.GONE);
        }
    }
}

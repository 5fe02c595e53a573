package com.aldemex.weexframe.ui.adapter.country;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.country.helper.OnCountryClickListener;
import com.aldemex.weexframe.util.PinyinUtils;
import com.lornelor.entity.user.CountryInnerListEntity;

import java.util.HashMap;
import java.util.List;

/**
 * All countries adapter
 */

public class AllCountriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<CountryInnerListEntity> countries;
    /**
     * Maps a pinyin initial to the index of the first country with that initial. Only setCountries
     * fills it; the constructor leaves it empty.
     */
    private HashMap<String, Integer> letterPositions;
    private OnCountryClickListener countryClickListener;

    public AllCountriesAdapter(Context context, @NonNull List<CountryInnerListEntity> countries) {
        this.context = context;
        this.countries = countries;
        this.inflater = LayoutInflater.from(context);
        this.letterPositions = new HashMap<>();
    }

    /**
     * Records where each run of equal initials starts. The list is expected to be sorted by
     * pinyin. For initials A, A, B it stores A→0 and B→2. If a letter appears again later, its
     * earlier index is overwritten.
     */
    private void updateLetterPositions() {
        letterPositions.clear();
        int size = countries.size();
        String initial;
        String pre;
        for (int index = 0; index < size; index++) {
            initial = PinyinUtils.getInitial(countries.get(index).getPinyin());
            pre = index >= 1 ? PinyinUtils.getInitial(countries.get(index - 1).getPinyin()) : "";
            if (!TextUtils.equals(initial, pre)) {
                letterPositions.put(initial, index);
            }
        }
    }

    /**
     * set countries
     */
    public void setCountries(@NonNull List<CountryInnerListEntity> countries) {
        this.countries = countries;
        // Positions are rebuilt before notifyDataSetChanged, so getLetterPosition already matches
        // the new list when the rows redraw.
        updateLetterPositions();
        notifyDataSetChanged();
    }

    /**
     * get index by letter, -1 if the letter has no entry
     */
    public int getLetterPosition(String letter) {
        // A letter with no country gives -1, so callers must check for it before using the result
        // as an index.
        Integer position = letterPositions.get(letter);
        return position == null ? -1 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        if (viewType == 111) {
            //currently located in the city, used to display location information
            v = inflater.inflate(R.layout.layout_choose_country_locate, parent, false);
            viewHolder = new LocateCityHolder(v);
        } else if (viewType == 222) {
            //hot cities, which also display specific information of the city.
            v = inflater.inflate(R.layout.layout_choose_coutry_hot, parent, false);
            viewHolder = new HotCityHolder(v);
        } else {
            //other city, for display the first letter of the city
            v = inflater.inflate(R.layout.item_choose_country_all, parent, false);
            viewHolder = new CityShowHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (111 == getItemViewType(position)) {
            //当前定位城市，显示定位的位置信息
        } else if (222 == getItemViewType(position)) {
            //热门城市,展示的是热点城市的内容
            HotCountryAdapter hotCityAdapter = new HotCountryAdapter(context);
            ((HotCityHolder) holder).hotList.setLayoutManager(new GridLayoutManager(context, 1));
            ((HotCityHolder) holder).hotList.setAdapter(hotCityAdapter);
            ((HotCityHolder) holder).hotList.setNestedScrollingEnabled(false);
            //let hotAdapter set a click listener
            hotCityAdapter.setOnCityClickListener(countryClickListener);
        } else if (position >= 0) {
            //other cities, not hot city
            String countryName = countries.get(position).getCountryRegionCn();
            ((CityShowHolder) holder).name.setText(countryName);
            ((CityShowHolder) holder).prefix.setText(countries.get(position).getTelephoneCode());
            //Collect the first letter of pinyin, the classification of city lists.
            String currentLetter = PinyinUtils.getInitial(countries.get(position).getPinyin());
            //Collect the first letter of pinyin, classification of the city lists
            String preLetter;
            // This is the same run test as updateLetterPositions. A letter header shows only on
            // the first row of each initial, which keeps headers in line with getLetterPosition.
            // The first row has no predecessor to match.
            if (position >= 1) {
                preLetter = PinyinUtils.getInitial(countries.get(position - 1).getPinyin());
            } else {
                preLetter = "";
            }
            if (!TextUtils.equals(currentLetter, preLetter)) {
                ((CityShowHolder) holder).letter.setVisibility(View.VISIBLE);
                ((CityShowHolder) holder).letter.setText(currentLetter);
            } else {
                ((CityShowHolder) holder).letter.setVisibility(View.GONE);
            }

            //The city name is displayed as click event.
            ((CityShowHolder) holder).name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (countryClickListener != null) {
                        // position is the value captured at bind time. The listener is read when
                        // the click happens, so one set after binding still gets clicks.
                        countryClickListener.onCountryClick(countries.get(position), position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 333. onCreateViewHolder therefore builds a CityShowHolder, and
        // onBindViewHolder takes the country branch.
        return 333;
    }

    @Override
    public int getItemCount() {
        // Relies on the non-null list passed to the constructor or to setCountries.
        return countries.size();
    }

    //set item click listener
    public void setOnCityClickListener(OnCountryClickListener listener) {
        this.countryClickListener = listener;
    }

    //is used to display the specific city.
    static class LocateCityHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView cityText;

        public LocateCityHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_locate);
            cityText = (TextView) itemView.findViewById(R.id.tv_located_city);
        }
    }

    //cities is used to show the data in the recyclerView
    static class HotCityHolder extends RecyclerView.ViewHolder {
        RecyclerView hotList;

        public HotCityHolder(View itemView) {
            super(itemView);
            hotList = (RecyclerView) itemView.findViewById(R.id.gridview_hot_city);
        }
    }

    //Display the first words in the form of pinyin at the left,
    // and display the city names in the form of listview on the right.
    static class CityShowHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView letter;
        TextView prefix;

        public CityShowHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_countryname);
            letter = (TextView) itemView.findViewById(R.id.tv_country_letter);
            prefix = (TextView) itemView.findViewById(R.id.tv_country_prefix);
        }
    }
}

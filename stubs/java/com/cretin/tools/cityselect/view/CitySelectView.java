/*
 * Stand-in for the city selector library (com.cretin.tools.cityselect), which the Maven registry
 * does not serve. Only the members this project calls.
 */
package com.cretin.tools.cityselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A cancel row above a plain list of the given cities' names. Tapping a city reports it to the
 * listener; tapping cancel reports onSelectCancel. Built in code, so it needs no resources.
 */
public class CitySelectView extends LinearLayout {

    private final List<CityModel> mCities = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private OnCitySelectListener mListener;

    public CitySelectView(Context context) {
        this(context, null);
    }

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectCancel();
                }
            }
        });
        addView(cancel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onCitySelect(mCities.get(position));
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        mListener = listener;
    }

    /**
     * Shows allCities in the given order. The hot list and the current city are not shown.
     */
    public void bindData(List<CityModel> allCities, List<CityModel> hotCities, CityModel currentCity) {
        mCities.clear();
        mAdapter.clear();
        if (allCities != null) {
            mCities.addAll(allCities);
            for (CityModel city : allCities) {
                mAdapter.add(city.getCityName());
            }
        }
    }
}

// Stand-in for the cretin CitySelect library's CitySelectView: a search box over the current city, the hot cities and the full list; a tap calls the callbacks.
package com.cretin.tools.cityselect.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.callback.OnLocationListener;
import com.cretin.tools.cityselect.model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Top: the search box and "取消" (cancel). Below: "当前定位" with the current city (a tap asks
 * the OnLocationListener), "热门城市" in rows of three, then "全部城市". While the box holds text
 * only the cities of the full list whose name contains it are listed.
 */
public class CitySelectView extends LinearLayout {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CURRENT = 1;
    private static final int TYPE_HOT = 2;
    private static final int TYPE_CITY = 3;
    private static final int HOT_COLUMNS = 3;

    private final EditText mSearch;
    private final RowAdapter mAdapter = new RowAdapter();

    private List<CityModel> mAllCities = new ArrayList<>();
    private List<CityModel> mHotCities = new ArrayList<>();
    private CityModel mCurrentCity;
    private OnCitySelectListener mOnCitySelectListener;
    private OnLocationListener mOnLocationListener;

    public CitySelectView(Context context) {
        this(context, null);
    }

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(12), dp(8), dp(12), dp(8));
        mSearch = new EditText(context);
        mSearch.setSingleLine(true);
        bar.addView(mSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(dp(12), dp(8), 0, dp(8));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCitySelectListener != null) {
                    mOnCitySelectListener.onSelectCancel();
                }
            }
        });
        bar.addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView list = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, HOT_COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemViewType(position) == TYPE_HOT ? 1 : HOT_COLUMNS;
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(mAdapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mAdapter.rebuild();
            }
        });
        mAdapter.rebuild();
    }

    public void setSearchTips(String tips) {
        mSearch.setHint(tips);
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        mOnCitySelectListener = listener;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        mOnLocationListener = listener;
    }

    /**
     * @param allCities   the full list, shown in the order given
     * @param hotCities   the hot cities
     * @param currentCity the located city; its name may be empty when none is known
     */
    public void bindData(List<CityModel> allCities, List<CityModel> hotCities, CityModel currentCity) {
        mAllCities = allCities == null ? new ArrayList<CityModel>() : allCities;
        mHotCities = hotCities == null ? new ArrayList<CityModel>() : hotCities;
        mCurrentCity = currentCity;
        mAdapter.rebuild();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class Row {
        final int type;
        final String text;
        final CityModel city;

        Row(int type, String text, CityModel city) {
            this.type = type;
            this.text = text;
            this.city = city;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Row> mRows = new ArrayList<>();

        void rebuild() {
            mRows.clear();
            String query = mSearch.getText().toString().trim();
            if (query.isEmpty()) {
                mRows.add(new Row(TYPE_HEADER, "当前定位", null));
                String current = mCurrentCity == null ? null : mCurrentCity.getCityName();
                mRows.add(new Row(TYPE_CURRENT, TextUtils.isEmpty(current) ? "未定位到城市" : current, mCurrentCity));
                if (!mHotCities.isEmpty()) {
                    mRows.add(new Row(TYPE_HEADER, "热门城市", null));
                    for (CityModel city : mHotCities) {
                        mRows.add(new Row(TYPE_HOT, city.getCityName(), city));
                    }
                }
                mRows.add(new Row(TYPE_HEADER, "全部城市", null));
                for (CityModel city : mAllCities) {
                    mRows.add(new Row(TYPE_CITY, city.getCityName(), city));
                }
            } else {
                for (CityModel city : mAllCities) {
                    if (city.getCityName() != null && city.getCityName().contains(query)) {
                        mRows.add(new Row(TYPE_CITY, city.getCityName(), city));
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).type;
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == TYPE_HEADER) {
                view.setPadding(dp(12), dp(6), dp(12), dp(6));
                view.setBackgroundColor(0xFFEEEEEE);
                view.setTextColor(Color.GRAY);
            } else {
                view.setPadding(dp(12), dp(12), dp(12), dp(12));
                view.setTextColor(Color.BLACK);
                if (viewType == TYPE_HOT) {
                    view.setGravity(Gravity.CENTER);
                }
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            ((TextView) holder.itemView).setText(row.text);
            if (row.type == TYPE_HEADER) {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
                return;
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (row.type == TYPE_CURRENT) {
                        if (mOnLocationListener != null) {
                            mOnLocationListener.onLocation();
                        }
                    } else if (mOnCitySelectListener != null) {
                        mOnCitySelectListener.onCitySelect(row.city);
                    }
                }
            });
        }
    }
}

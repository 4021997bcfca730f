/*
 * Lets the user pick a city from a server-loaded district list shown in a CitySelectView, together
 * with hot districts and the caller's located city. The caller passes the located city and its
 * coordinates as the "city", "lat" and "log" extras. If a city is already saved and the located
 * name does not contain it, a switch prompt appears at once. Every confirmed choice goes through a
 * dialog, saves the city name, "Longitude" and "Latitude" in SPUtil, returns the CityModel under
 * "model" with RESULT_OK, and finishes. Cancelling the picker finishes without setting a result.
 */
package com.privalio.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.callback.OnLocationListener;
import com.cretin.tools.cityselect.model.CityListModel;
import com.cretin.tools.cityselect.model.CityModel;
import com.cretin.tools.cityselect.view.CitySelectView;
import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;
import com.privalio.utils.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市的页面
 */
public class SelectCityActivity extends BaseActivity {

    /**
     * Coordinates come from the extras and default to 0 when absent; dLog is the longitude, saved
     * under the "Longitude" key.
     */
    private Double dLat;
    private Double dLog;
    /**
     * Located city name from the caller; it may be null when the extra is absent.
     */
    private String mCity;
    private CitySelectView citySelectView;
    private SelectDialog cityDialog;
    private SelectDialog cityTwoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        citySelectView = findViewById(R.id.city_view);

        citySelectView.setSearchTips("请输入城市名称或者拼音");

        // The list request is sent before the extras are read, but its reply is handled on the
        // main thread after onCreate returns, so mCity, dLat and dLog are set by the time the
        // picker is bound.
        initData();

        String city = SPUtil.getString("city", "");
        mCity = getIntent().getStringExtra("city");
        dLat = getIntent().getDoubleExtra("lat", 0);
        dLog = getIntent().getDoubleExtra("log", 0);

        // The prompt appears only when both the saved and the located names are non-blank and the
        // located name does not contain the saved one; e.g. saved "上海" with located "上海市" gives no
        // prompt, while located "杭州市" prompts.
        if (!StringUtil.isBlank(city)) {
            if (!StringUtil.isBlank(mCity)) {
                if (!mCity.contains(city)) {
                    selectCity(mCity);
                }
            }
        }

        citySelectView.setOnCitySelectListener(new OnCitySelectListener() {
            @Override
            public void onCitySelect(CityModel city) {
                // A pick from the list is not applied directly but confirmed in the second dialog.
                selectTwoCity(city, city.getCityName());

            }

            @Override
            public void onSelectCancel() {
                // Finishes without setResult, so the caller gets the default canceled result.
                finish();
            }
        });

        // The location entry offers the caller's located city under the label "当前城市"; with no
        // located city only a toast is shown.
        citySelectView.setOnLocationListener(new OnLocationListener() {
            @Override
            public void onLocation() {
                if (!StringUtil.isBlank(mCity)) {
                    CityModel model = new CityModel();
                    model.setCityName(mCity);
                    model.setLat(dLat);
                    model.setLog(dLog);
                    selectTwoCity(model, "当前城市");
                } else {
                    showToast("暂未定位到城市");
                }
            }
        });

    }

    /**
     * Requests the district list with empty cnname, parentId and nlevel filters and binds it on
     * the main thread.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("cnname", "");
            data.put("parentId", "");
            data.put("nlevel", "");
            object.putOpt("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        WADataService.getService().getDistrictList(body).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    String returnCode = jsonObject.getString("returnCode");
                    if ("6006".equals(returnCode)) {
                        Gson gson = new Gson();
                        CityListModel cityListModel = gson.fromJson(string, CityListModel.class);
                        List<CityModel> HotDistrict = new ArrayList<CityModel>();
                        // The located-city entry uses the fixed id string shown and the
                        // constructor order name, id, longitude, latitude, the same order as the
                        // entries built below.
                        CityModel cityModel = new CityModel(mCity, "10000000", dLog, dLat);
                        for (int i = 0; i < cityListModel.getData().getResult().getHotDistrict().size(); i++) {
                            // Each distId goes through Integer.valueOf, so a non-numeric id throws
                            // into the catch below and nothing is bound.
                            HotDistrict.add(new CityModel(cityListModel.getData().getResult().getHotDistrict().get(i).getCnname(), Integer.valueOf(cityListModel.getData().getResult().getHotDistrict().get(i).getDistId()), cityListModel.getData().getResult().getHotDistrict().get(i).getBdlng(), cityListModel.getData().getResult().getHotDistrict().get(i).getBdlat()));
                        }

                        List<CityModel> districtList = new ArrayList<CityModel>();
                        for (int i = 0; i < cityListModel.getData().getResult().getDistrictList().size(); i++) {
                            // District coordinates are passed through Double.valueOf, while
                            // hot-district coordinates are passed as the getters return them.
                            districtList.add(new CityModel(cityListModel.getData().getResult().getDistrictList().get(i).getCnname(), Integer.valueOf(cityListModel.getData().getResult().getDistrictList().get(i).getDistId()), Double.valueOf(cityListModel.getData().getResult().getDistrictList().get(i).getBdlng()), Double.valueOf(cityListModel.getData().getResult().getDistrictList().get(i).getBdlat())));
                        }



                        // Data is bound only for "6006". Other codes leave the picker empty with
                        // no message; network errors show a toast.
                        citySelectView.bindData(districtList, HotDistrict,cityModel);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only failures delivered to onError show this toast; parse failures in onNext are
                // printed silently.
                showToast("城市列表加载失败，请检查网络后重试");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * The parameter shadows the field of the same name; the dialog can be closed only with its
     * buttons, and confirming applies the located city with the extras' coordinates.
     */
    private void selectCity(String mCity) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.city_sw_dialog, null);
        final TextView no = (TextView) dialogView.findViewById(R.id.no_tv);
        final TextView ok = (TextView) dialogView.findViewById(R.id.ok_tv);
        final TextView city = dialogView.findViewById(R.id.title_o);
        city.setText("您在 " + mCity + " 是否切换？");
        cityDialog = new SelectDialog(SelectCityActivity.this, dialogView, Gravity.CENTER);
        cityDialog.setCanceledOnTouchOutside(false);
        cityDialog.show();
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDialog.cancel();
                // Values are saved as strings, e.g. a dLog of 121.47 is stored as "121.47" under
                // "Longitude".
                SPUtil.putString("city", mCity);
                SPUtil.putString("Longitude", dLog + "");
                SPUtil.putString("Latitude", dLat + "");
                CityModel model = new CityModel();
                model.setCityName(mCity);
                model.setLat(dLat);
                model.setLog(dLog);
                Intent intent = new Intent();
                intent.putExtra("model", model);
                setResult(RESULT_OK, intent);
                finish();
                showToast("已成功切换至“" + mCity + "”");

            }
        });
    }

    /**
     * cityName only sets the dialog title; the saved and returned values come from the city model,
     * so the location path shows "当前城市" but saves the real name.
     */
    private void selectTwoCity(CityModel city, String cityName) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.city_sw_two_dialog, null);
        final TextView no = (TextView) dialogView.findViewById(R.id.no_tv);
        final TextView ok = (TextView) dialogView.findViewById(R.id.ok_tv);
        final TextView ccity = dialogView.findViewById(R.id.title_o);
        ccity.setText("将城市切换至 " + cityName + "？");
        cityTwoDialog = new SelectDialog(SelectCityActivity.this, dialogView, Gravity.CENTER);
        cityTwoDialog.setCanceledOnTouchOutside(false);
        cityTwoDialog.show();
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityTwoDialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityTwoDialog.cancel();
                SPUtil.putString("city", city.getCityName());
                SPUtil.putString("Longitude", city.getLog() + "");
                SPUtil.putString("Latitude", city.getLat()+ "");
                Intent intent = new Intent();
                // The whole CityModel is returned, so the caller receives the name and both
                // coordinates under "model".
                intent.putExtra("model", city);
                setResult(RESULT_OK, intent);
                finish();
                showToast("已成功切换至“" + city.getCityName() + "”");

            }
        });
    }

}

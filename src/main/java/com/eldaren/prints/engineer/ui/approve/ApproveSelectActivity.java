/*
 * Lets the user pick a province, a city and a district on three linked wheels and returns the
 * choice to the caller. onCreate wires the wheels. loadCityData then parses the city_info.xml
 * asset into a tree of ApprovePrintsCityModel, where each node's getChileList holds the next level
 * down. Turning a wheel refills the wheels below it and updates the province, city and district
 * strings. Confirming reads the ids at the current wheel positions and returns the names and ids
 * in a RESULT_OK intent.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.approve.ApprovePrintsCityModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.approve.CityXmlHandler;
import com.eldaren.prints.engineer.ui.view.yh.wheel.widget.ArrayWheelAdapter;
import com.eldaren.prints.engineer.ui.view.yh.wheel.widget.OnWheelChangedListener;
import com.eldaren.prints.engineer.ui.view.yh.wheel.widget.WheelView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ApproveSelectActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    /**
     * Names of the current selection, joined into the result string; a level with no entry is set
     * to empty.
     */
    protected String province;
    protected String city;
    protected String district = "";
    /**
     * Province nodes parsed from the asset; the wheel positions index into this list and into its
     * children.
     */
    private List<ApprovePrintsCityModel> cityList;

    /**
     * This activity listens to all three wheels, so onWheelChanged has to tell them apart by
     * reference.
     */
    private void initViews() {
        provinceWheel = (WheelView) findViewById(R.id.id_province_wv);
        cityWheel = (WheelView) findViewById(R.id.id_city_wv);
        districtWheel = (WheelView) findViewById(R.id.id_district_wv);
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        findViewById(R.id.select_cancel_btn).setOnClickListener(this);
        findViewById(R.id.select_ok_btn).setOnClickListener(this);
    }

    /**
     * Parses the asset with SAX through CityXmlHandler and presets the names from the first
     * province, its first city and that city's first district. Any error, including a missing or
     * malformed file, is printed, and the wheels are then filled from whatever cityList holds.
     */
    private void loadCityData() {
        String fileName = "city_info.xml";
        AssetManager am = getAssets();
        try {
            InputStream is = am.open(fileName);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            CityXmlHandler handler = new CityXmlHandler();
            sp.parse(is, handler);
            is.close();
            cityList = handler.getCityList();
            if (cityList != null && !cityList.isEmpty()) {
                province = cityList.get(0).getName();
                List<ApprovePrintsCityModel> cityModelList = cityList.get(0).getChileList();
                if (cityModelList != null && !cityModelList.isEmpty()) {
                    city = cityModelList.get(0).getName();
                    List<ApprovePrintsCityModel> districtList = cityList.get(0).getChileList().get(0).getChileList();
                    district = districtList.get(0).getName();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Only the province wheel gets its adapter here; the two update calls fill the city and
        // district wheels from the current province position.
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(this, cityList));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCityWheel();
        updateDistrictWheel();
    }

    /**
     * Loads the cities of the province at the current position into the city wheel and resets that
     * wheel to its first item. It then refreshes the districts, because they depend on the
     * selected city.
     */
    private void updateCityWheel() {
        int position = provinceWheel.getCurrentItem();
        ApprovePrintsCityModel cityModel = cityList.get(position);
        province = cityModel.getName();
        List<ApprovePrintsCityModel> tmpCityModel = cityModel.getChileList();
        // A province with no cities clears both lower names; otherwise updateDistrictWheel sets
        // them.
        if (tmpCityModel == null || tmpCityModel.size() == 0) {
            city = "";
            district = "";
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(this, cityModel.getChileList()));
        cityWheel.setCurrentItem(0);
        //update district wheel
        updateDistrictWheel();
    }

    /**
     * Looks up the city at the current city position within the current province, loads its
     * districts and selects the first. For example, with province 2 and city 0, the districts come
     * from cityList.get(2).getChileList().get(0).
     */
    private void updateDistrictWheel() {
        int cityPosition = cityWheel.getCurrentItem();
        int provincePosition = provinceWheel.getCurrentItem();
        ApprovePrintsCityModel cityModel = cityList.get(provincePosition);
        List<ApprovePrintsCityModel> tmpCityModels = cityModel.getChileList();
        List<ApprovePrintsCityModel> districtList = new ArrayList<>();
        // When the city position falls outside the city list, city is cleared and the district
        // wheel gets an empty list.
        if (cityPosition >= 0 && cityPosition < tmpCityModels.size()) {
            ApprovePrintsCityModel tmpCityModel = cityModel.getChileList().get(cityPosition);
            city = tmpCityModel.getName();
            districtList = tmpCityModel.getChileList();
            // A null district list is treated as empty so the size check below works, while the
            // wheel adapter still receives the list as returned.
            if (districtList == null) {
                districtList = new ArrayList<>();
            }
            districtWheel.setViewAdapter(new ArrayWheelAdapter<>(this, tmpCityModel.getChileList()));
            districtWheel.setCurrentItem(0);
            if (districtList.size() == 0) {
                district = "";
            } else {
                district = districtList.get(0).getName();
            }
        } else {
            city = "";
            districtWheel.setViewAdapter(new ArrayWheelAdapter<>(this, districtList));
            districtWheel.setCurrentItem(0);
        }
    }


    /**
     * A province change cascades through both lower wheels, and a city change through the district
     * wheel; a district change only updates the district name. In the district branch,
     * cityPosition holds the province wheel position and districtPosition holds the city wheel
     * position.
     */
    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCityWheel();
        } else if (wheel == cityWheel) {
            updateDistrictWheel();
        } else if (wheel == districtWheel) {
            int cityPosition = provinceWheel.getCurrentItem();
            int districtPosition = cityWheel.getCurrentItem();
            int position = districtWheel.getCurrentItem();
            List<ApprovePrintsCityModel> cityModels = cityList.get(cityPosition).getChileList().get(districtPosition).getChileList();
            ApprovePrintsCityModel tempModel = cityModels.get(position);
            district = tempModel.getName();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel finishes without setting a result.
            case R.id.select_cancel_btn:
                finish();
                break;
            case R.id.select_ok_btn:
                // Here too, cityPosition indexes provinces and districtPosition indexes cities. A
                // missing city or district entry leaves its code at 0.
                int cityPosition = provinceWheel.getCurrentItem();
                ApprovePrintsCityModel cityModel = cityList.get(cityPosition);
                int provinceCode = cityModel.getId();
                List<ApprovePrintsCityModel> cityLists = cityModel.getChileList();
                int districtPosition = cityWheel.getCurrentItem();
                int cityCode = 0;
                int districtCode = 0;

                if (districtPosition >= 0 && districtPosition < cityLists.size()) {
                    ApprovePrintsCityModel districtModel = cityLists.get(districtPosition);
                    cityCode = districtModel.getId();
                    List<ApprovePrintsCityModel> districtChildModels = districtModel.getChileList();
                    int districtChildPosition = districtWheel.getCurrentItem();
                    if (districtChildPosition >= 0 && districtChildPosition < districtChildModels.size()) {
                        ApprovePrintsCityModel districtChildModel = districtChildModels.get(districtChildPosition);
                        districtCode = districtChildModel.getId();
                    }
                }

                // The names are joined with no separator; provinces, cities and districts named A,
                // B and C give "ABC".
                String addrStr = province + city + district;
                Intent complete = new Intent();
                complete.putExtra("return_extra_city_str", addrStr);
                complete.putExtra("return_extra_province_code", provinceCode);
                complete.putExtra("return_extra_city_code", cityCode);
                complete.putExtra("return_extra_district_code", districtCode);
                setResult(RESULT_OK, complete);
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // initViews must run before loadCityData, because loadCityData sets adapters on the wheels
        // that initViews looks up.
        initViews();
        loadCityData();
    }
}

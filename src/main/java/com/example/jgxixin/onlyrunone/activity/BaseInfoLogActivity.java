/*
 * Collects basic filing details on one screen (address, market-entity type, money, industry and
 * the local office), then stores them and opens the name-check screen. init starts a background
 * thread that parses two bundled JSON assets into index-aligned nested lists for the address and
 * industry pickers, and builds a fixed single-level market-type picker on the main thread. Every
 * click first joins that thread, so a picker opens only after its lists are built. Picking an
 * address stores its id and asks the server for the matching office; the next-step button copies
 * the on-screen values into OnlySPUtils.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dzzd.base.lib.utils.ListUtil;
import com.example.jgxixin.R;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.onlybean.AddressData;
import com.example.jgxixin.onlyrunone.onlybean.AreaData;
import com.example.jgxixin.onlyrunone.onlybean.JiguanData;
import com.example.jgxixin.onlyrunone.onlybean.MarketData;
import com.example.jgxixin.onlyrunone.utils.GetJsonDataUtil;
import com.example.jgxixin.onlyrunone.utils.OnlySPUtils;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BaseInfoLogActivity extends BaseActivity {


    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_marke_type)
    TextView tv_marke_type;
    @BindView(R.id.edit_money)
    EditText edit_money;
    @BindView(R.id.tv_jiguan)
    TextView tv_jiguan;
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;

    /**
     * Created once by init and joined by every click, so init must run before any click handler
     * reaches thread.join().
     */
    private Thread thread;

    /**
     * The three address levels stay aligned by index: options2Items.get(i) holds the cities of
     * province i, and options3Items.get(i).get(c) holds the districts of city c. Being static,
     * they are shared by every instance and are replaced whole each time initJsonData runs.
     */
    public static ArrayList<AddressData> options1Items = new ArrayList<>();
    public static ArrayList<ArrayList<AddressData>> options2Items = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<AreaData>>> options3Items = new ArrayList<>();

    /**
     * Industry lists with the same aligned shape, but as instance fields; the second and third
     * levels are appended to, so they line up with options1Items_hangye only while they start
     * empty, as they do after construction.
     */
    private ArrayList<AddressData> options1Items_hangye = new ArrayList<>();
    private ArrayList<ArrayList<AddressData>> options2Items_hangye = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaData>>> options3Items_hangye = new ArrayList<>();


    /**
     * Filled by initOptionPicker; pvOptions is the one market-type picker built over it and
     * reopened on each click.
     */
    private ArrayList<MarketData> options1Items_market = new ArrayList<>();
    private OptionsPickerView pvOptions;

    private String countryId;
    /**
     * Holds the picked market id, 0 until a type is chosen; the demo case sets 1.
     */
    private int type_market=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_info_log;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("基本信息填报");
        text_right.setText("下一步");
        // The null check keeps a repeated init on the same instance from parsing the assets a
        // second time.
        if (thread == null) {//如果已创建就不再重新创建子线程了
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 子线程中解析省市区数据和行业数据
                    initJsonData();
                    initJsonData_hangye();
                }
            });
            thread.start();
        }
        // Runs on the main thread without waiting, since its entries are hard-coded and need no
        // parsing.
        initOptionPicker();
    }

    /**
     * Builds the second and third levels from each province's children. Example: a province with
     * two cities, the first with three districts and the second with none, gives options2Items
     * entry [city0, city1] and options3Items entry [[d0, d1, d2], [null]].
     */
    private void initJsonData() {
        //解析数据

        /**
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "address.json");//获取assets目录下的json文件数据

        // parseData returns an empty list when the JSON cannot be read, so all three levels then
        // end empty.
        ArrayList<AddressData> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        // Fresh lists replace the old ones, so a rerun does not stack duplicates behind the new
        // provinces.
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份

            ArrayList<AddressData> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AreaData>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // getSon() of a province is used without a null check; a null there throws on the
            // parse thread and stops the build.
            for (int c = 0; c < jsonBean.get(i).getSon().size(); c++) {//遍历该省份的所有城市
                //市级数据
                AddressData data = new AddressData();
                // Only title and id are copied; the city's children go into the third level
                // instead.
                data.setTitle(jsonBean.get(i).getSon().get(c).getTitle());
                data.setId(jsonBean.get(i).getSon().get(c).getId());
                CityList.add(data);//添加城市


                ArrayList<AreaData> City_AreaList = new ArrayList<>();//该城市的所有地区列表（第三级）

                //如果无地区数据，添加一项占位，防止三个选项长度不匹配造成崩溃
                if ((jsonBean.get(i).getSon().get(c).getTitle()==null)||(jsonBean.get(i).getSon().get(c).getSon().size()== 0)) {
                    City_AreaList.add(null);
                } else {
                    for (int d = 0; d < jsonBean.get(i).getSon().get(c).getSon().size(); d++) {//该城市对应县级数据
                        AreaData areaData = new AreaData();
                        String AreaName = jsonBean.get(i).getSon().get(c).getSon().get(d).getTitle();
                        String id = jsonBean.get(i).getSon().get(c).getSon().get(d).getId();
                        areaData.setAreaName(AreaName);
                        areaData.setId(id);
                        City_AreaList.add(areaData);//添加该县级数据
                    }
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);

        }


    }

    /**
     * Same traversal over hangye.json; the third level is built to keep the shape, but the
     * industry picker is given null for it.
     */
    private void initJsonData_hangye() {
        //解析数据

        /**
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "hangye.json");//获取assets目录下的json文件数据

        ArrayList<AddressData> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加一级行业数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items_hangye = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历一级行业

            ArrayList<AddressData> CityList = new ArrayList<>();//该行业的子行业列表（第二级）
            ArrayList<ArrayList<AreaData>> Province_AreaList = new ArrayList<>();//该行业的所有第三级列表

            for (int c = 0; c < jsonBean.get(i).getSon().size(); c++) {//遍历该行业的所有子行业
                //第二级数据
                AddressData data = new AddressData();
                data.setTitle(jsonBean.get(i).getSon().get(c).getTitle());
                data.setId(jsonBean.get(i).getSon().get(c).getId());
                CityList.add(data);//添加子行业


                ArrayList<AreaData> City_AreaList = new ArrayList<>();//该子行业的所有第三级列表

                //如果无第三级数据，添加一项占位，防止三个选项长度不匹配造成崩溃
                if ((jsonBean.get(i).getSon().get(c).getTitle()==null)||(jsonBean.get(i).getSon().get(c).getSon().size()== 0)) {
                    City_AreaList.add(null);
                } else {
                    for (int d = 0; d < jsonBean.get(i).getSon().get(c).getSon().size(); d++) {//该子行业对应第三级数据
                        AreaData areaData = new AreaData();
                        String AreaName = jsonBean.get(i).getSon().get(c).getSon().get(d).getTitle();
                        String id = jsonBean.get(i).getSon().get(c).getSon().get(d).getId();
                        areaData.setAreaName(AreaName);
                        areaData.setId(id);
                        City_AreaList.add(areaData);//添加该第三级数据
                    }
                }

                Province_AreaList.add(City_AreaList);//添加该行业所有第三级数据
            }

            /**
             * 添加第二级数据
             */
            options2Items_hangye.add(CityList);

            /**
             * 添加第三级数据
             */
            options3Items_hangye.add(Province_AreaList);

        }


    }

    @Override
    public View getReplaceView() {
        return null;
    }


    /**
     * Each array element is re-serialized and turned into an AddressData by Gson. Any exception,
     * such as a null or malformed input or a non-object element, is printed and the entries parsed
     * so far are returned, so the result may be partial or empty but is not null.
     */
    public ArrayList<AddressData> parseData(String result) {//Gson 解析
        ArrayList<AddressData> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressData entity = gson.fromJson(data.optJSONObject(i).toString(), AddressData.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * @param type             1选择地址 2选择行业
     */
    private void showPickerView(String title, final int type, final ArrayList<AddressData> item1,
                                final ArrayList<ArrayList<AddressData>> item2, final ArrayList<ArrayList<ArrayList<AreaData>>> item3) {// 弹出选择器
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // options1 to options3 index the same lists given to setPicker below, so they can be
            // looked up directly in item1 to item3.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type == 1) {
                    // The text is the three picked names joined by single spaces, for example "浙江省
                    // 杭州市 江干区".
                    // A city without districts has only the null placeholder: its own id stands in.
                    AreaData area = item3.get(options1).get(options2).get(options3);
                    String tx = item1.get(options1).getPickerViewText()
                            + " " + item2.get(options1).get(options2).getPickerViewText()
                            + (area == null ? "" : " " + area.getPickerViewText());
                    tv_address.setText(tx);

                    //县级id保存
                    countryId = area == null ? item2.get(options1).get(options2).getId() : area.getId();
                    // The id is stored before the office lookup, so it stays stored even when that
                    // request fails.
                    OnlySPUtils.setCountryId(countryId);

                    //根据县级id查询当地机关
                    searchOrganization(countryId);

                } else if (type == 2) {
                    // Only the first two levels are read; the stored industry id is the
                    // second-level one.
                    String tx = item1.get(options1).getPickerViewText()
                            + " " + item2.get(options1).get(options2).getPickerViewText();
                    tv_hangye.setText(tx);
                    //行业id保存
                    OnlySPUtils.setHangye(item2.get(options1).get(options2).getId());
                }
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Type 1 shows three columns; type 2 passes null for the third, so the industry picker
        // shows two columns.
        if (type == 1) {
            pvOptions.setPicker(item1, item2, item3);//三级选择器
        } else if (type == 2) {
            pvOptions.setPicker(item1, item2, null);//二级选择器
        }

        // A new local picker is built on each call and shadows the field, which stays the
        // market-type picker.
        pvOptions.show();
    }

    /**
     * The six types get ids 1 to 6 in list order, and the picker position maps to that order.
     */
    private void initOptionPicker() {//初始化市场主体数据

        MarketData marketData1 = new MarketData(1, "内资");
        MarketData marketData2 = new MarketData(2, "外资");
        MarketData marketData3 = new MarketData(3, "农民专业合作社");
        MarketData marketData4 = new MarketData(4, "合伙企业");
        MarketData marketData5 = new MarketData(5, "个人独资企业");
        MarketData marketData6 = new MarketData(6, "各类分支结构");

        options1Items_market.add(marketData1);
        options1Items_market.add(marketData2);
        options1Items_market.add(marketData3);
        options1Items_market.add(marketData4);
        options1Items_market.add(marketData5);
        options1Items_market.add(marketData6);

        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //单级选择，只用第一级的选中位置

                String tx = options1Items_market.get(options1).getPickerViewText();
                tv_marke_type.setText(tx);
                // The id, not the position, is stored: position 2 gives id 3, "农民专业合作社".
                type_market = options1Items_market.get(options1).getId();
            }
        })
                .setTitleText("选择市场主体类型")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // One list yields a single column, so only options1 matters in the callback.
        pvOptions.setPicker(options1Items_market);

    }

    @OnClick({R.id.layout_return, R.id.layout_address, R.id.layout_marke_type, R.id.text_right,
            R.id.layout_hangye_choice, R.id.iv_yanshi_anli})
    public void onClick(View view) {
        // The pickers read the lists that the parse thread fills; wait for it so they get them whole.
        try {
            // This blocks the main thread until parsing ends; once the thread has finished, join
            // returns at once. If interrupted, the trace is printed and the click is still
            // handled.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            // Fills every field with fixed sample values and stores fixed office, district and
            // industry ids directly, with no picker and no network call.
            case R.id.iv_yanshi_anli:
                //演示案例-创业信息填写
                tv_address.setText("浙江省 杭州市 江干区");
                tv_marke_type.setText("内资");
                type_market = 1;
                edit_money.setText("5000");
                tv_hangye.setText("信息传输、计算机服务和软件业 软件业");

                tv_jiguan.setText("浙江省杭州市江干区工商");
                OnlySPUtils.setOrgId("9204");
                OnlySPUtils.setCountryId("9908");
                OnlySPUtils.setHangye("5212");

                break;
            case R.id.layout_return:
                finish();
                break;
            case R.id.layout_address:   //选择地址
                showPickerView("选择地址", 1, options1Items, options2Items, options3Items);
                break;
            case R.id.layout_hangye_choice:     //选择行业
                showPickerView("选择行业", 2, options1Items_hangye, options2Items_hangye, options3Items_hangye);
                break;
            case R.id.layout_marke_type:    //市场主体类型
                pvOptions.show();
                break;
            case R.id.text_right:       //下一步

                // Address, market type, money and office are stored as the shown text; money goes
                // unchecked, and the market id becomes "0" if no type was picked. The district,
                // industry and office ids were already stored when picked.
                OnlySPUtils.setAddress(tv_address.getText().toString());
                OnlySPUtils.setMarketType(tv_marke_type.getText().toString());
                OnlySPUtils.setMarketId(type_market+"");
                OnlySPUtils.setMoney(edit_money.getText().toString());

                OnlySPUtils.setJiguan(tv_jiguan.getText().toString());

                startActivity(new Intent(mActivity, ApplyNameCheckActivity.class));
                break;
        }
    }


        /**
         * Builds a request with the method name, district id, orgType "1" and the stored token,
         * signs the map through GetSignUtil, sends it via RServices and lets BaseTask pass the
         * parsed list to the listener.
         */
        public void searchOrganization(String Cid) {

            RequestBean request = new RequestBean("1.0.0",true);
            request.map.put("method", "com.shuige.once.searchOrganization");
            request.map.put("countryId", Cid);
            request.map.put("orgType", "1");
            request.map.put("token", SPUtils.getToken());
            BaseTask<List<JiguanData>> jiguan = new BaseTask<>(mActivity,
                    RServices.get(mActivity).searchOrganization(GetSignUtil.getRequestMap(request.map)));
            jiguan.handleResponse(new BaseTask.ResponseListener<List<JiguanData>>() {
                @Override
                public void onSuccess(List<JiguanData> jiguanData) {
                    // Only the first office is used; an empty result leaves the office text and
                    // stored office id as they were.
                    if (ListUtil.isNotEmpty(jiguanData)){
                        tv_jiguan.setText(jiguanData.get(0).getOrgName());
                        OnlySPUtils.setOrgId(jiguanData.get(0).getId()+"");
                    }
                }
                @Override
                public void onFail() { }
            });

    }

}

/*
 * Hosts a hospital search screen with a free-text search box, a two-tab drop-down filter
 * (province/city/district and department) and a list of matching hospitals. Each filter change
 * updates one of three query values (area id, hospital name, department code), then calls
 * getHospitalsList, which posts all three together and redraws the list. Department entries and
 * the three region levels load from separate posts started in onCreate. Region loading is chained:
 * the province reply requests the cities of the first province, and the city reply requests the
 * districts of the first city. The pickers and the result list read shared lists that the network
 * callbacks fill.
 */
package com.xm.famousdoctors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.adapter.GirdDropDownAdapter;
import com.xm.famousdoctors.adapter.ListDropDownAdapter;
import com.xm.famousdoctors.bean.AreaBean;
import com.xm.famousdoctors.bean.CityBean;
import com.xm.famousdoctors.bean.Hospotal;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.ProvinceBean;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.utils.UiUtils;
import com.xm.famousdoctors.view.MySearchView;
import com.yyydjk.library.DropDownMenu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives search text through MySearchView.Search, and view clicks through View.OnClickListener.
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener, MySearchView.Search {
    private DropDownMenu dropDownMenu;
    /**
     * Department entries shown in the second drop-down tab, with a placeholder entry inserted at
     * index 0 once loaded. Click positions index straight into this list.
     */
    private List<PublishBean> apartlist = new ArrayList<PublishBean>();
    /**
     * Current search result. Each successful query replaces the whole field, and MyAdapter reads
     * the field on every bind and count, so the new list shows without rebuilding the adapter.
     */
    private List<Hospotal> hospotallist = new ArrayList<Hospotal>();
    /**
     * Created once and reused: getHospitalsList reattaches it after every successful query.
     */
    private MyAdapter adapter = new MyAdapter();
    private RecyclerView recycleView;
    private ListView apartView;
    private ListDropDownAdapter apartAdapter;
    private GirdDropDownAdapter cityAdapter;
    /**
     * Adapters for the three region columns, created in getListViewDialog. They must exist before
     * any region reply arrives, because the callbacks call notifyDataSetChanged on them.
     */
    private GirdDropDownAdapter provinceAdapter, cityListAdapter, areaAdapter;

    private ImageView iv;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Tab titles, in the same order as popupViews: tab 0 is the region picker, tab 1 the
     * department list.
     */
    private String headers[] = {"城市", "科室"};
    private String citys[] = {"不限", "武汉", "北京", "上海", "成都", "广州", "深圳", "重庆", "天津", "西安", "南京", "杭州"};
    private String citys2[] = {"不限2", "武汉2", "北京2", "上海2", "成都2", "广州2", "深圳2", "重庆", "天津", "西安", "南京", "杭州"};
    private String citys3[] = {"不限3", "武汉3", "北京3", "上海3", "成都3", "广州2", "深圳2", "重庆", "天津", "西安", "南京", "杭州"};
    /**
     * Department code sent as subjectRoomClass. Empty until an intent extra or a department click
     * sets it.
     */
    private String strApart = "";
    // 省容器
    protected List<String> province = new ArrayList<String>();
    //省ID
    protected List<String> provinceId = new ArrayList<String>();
    // 市容器
    protected List<String> city = new ArrayList<String>();
    //市ID
    protected List<String> cityId = new ArrayList<String>();

    // 区/县容器
    protected List<String> area = new ArrayList<String>();
    //区/县ID
    protected List<String> areaId = new ArrayList<String>();


    private ImageView mIv;
    private MySearchView searchView;
    /**
     * Area id sent with every hospital query. This default is used until a district is picked in
     * the third region column.
     */
    private String areaid = "410103";//区域ID
    /**
     * Name filter sent with every query. Set by the intent extra or by searchContent.
     */
    private String hospitalName = "";//医院名称

    @Override
    public void widgetClick(View v) {
        // Only the back icon is handled: it closes the screen.
        switch (v.getId()) {
            case R.id.iv:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        //init city menu  
        final ListView cityView = new ListView(this);
        cityAdapter = new GirdDropDownAdapter(this, Arrays.asList(citys));
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);

        //init department menu  
        apartView = new ListView(this);
        apartView.setDividerHeight(0);

        //init popupViews
        popupViews.add(getListViewDialog());
        // Added after the region picker so its index (1) matches headers[1]. The department
        // adapter is attached later, when getAppDictList succeeds.
        popupViews.add(apartView);

        //add item click event
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row, then swaps the adapter data for the citys2 array.
                cityAdapter.setCheckItem(position);

                cityAdapter.setList(Arrays.asList(citys2));
                cityAdapter.notifyDataSetChanged();
            }
        });

        apartView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                apartAdapter.setCheckItem(position);
                // The position indexes apartlist directly, because the adapter shows that same
                // list, placeholder at index 0 included.
                dropDownMenu.setTabText(apartlist.get(position).getFname());
                dropDownMenu.closeMenu();
                // Only the department code changes. The area id and name filter keep their values,
                // so the new query narrows the earlier filters instead of resetting them.
                strApart = apartlist.get(position).getFcode();
                getHospitalsList();
            }
        });

        // The inflated layout becomes the content under the menu tabs. Its RecyclerView shows the
        // hospital results.
        View view = LayoutInflater.from(this).inflate(R.layout.content_view, null);
        recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The header list and popupViews each hold two entries, paired by index.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view);

        mIv = (ImageView) findViewById(R.id.iv);
        mIv.setOnClickListener(this);

        searchView = (MySearchView) findViewById(R.id.searchView);
        // Text submitted in the search view reaches searchContent below.
        searchView.setSearch(this);

    }

    @Override
    public void searchContent(String content)//搜搜事件回调
    {
        // The other two filters are kept. For example, searching after picking a district and a
        // department sends all three values in one request.
        hospitalName = content;
        getHospitalsList();//根据搜索内容查询
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Extras are read before getHospitalsList runs, so the first query already uses a name or
        // department passed by the caller.
        if (getIntent().hasExtra("hospitalName")) hospitalName = getIntent().getStringExtra("hospitalName");
        if (getIntent().hasExtra("subjectRoomClass")) strApart = getIntent().getStringExtra("subjectRoomClass");
        // initView must run before the requests below, because the region callbacks use the
        // adapters it creates through getListViewDialog.
        initView();
        setTitleGone();
        // The three requests run asynchronously, and their replies may arrive in any order, since
        // each callback updates only its own list and adapter.
        getAppDictList();
        getHospitalsList();
        getAppProvincesList();
    }

    @Override
    public void onBackPressed() {
        // While a drop-down panel is open, Back only closes it. A second Back then leaves the
        // screen.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    private void getAppDictList() {
        try {
            dismissProgressDialog();
            JSONObject object = new JSONObject();
            // Asks for the dictionary group whose entries become the department filter options.
            object.put("group_name", "subjectRoomClass");

            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                // A reply counts as successful only when its ErrorCode is the
                                // string "0000". Otherwise the server's ErrorContent is shown as a
                                // toast.
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<PublishBean>>() {
                                    }.getType();
                                    // content is serialized back to JSON and parsed again with the
                                    // typed token, turning the generic parsed content into
                                    // PublishBean objects.
                                    apartlist = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (apartlist != null && apartlist.size() > 0) {
                                        // The placeholder is added only when the server returned
                                        // at least one department. An empty or null reply leaves
                                        // the tab without an adapter.
                                        apartlist.add(0,new PublishBean(0,"科室","科室"));
                                        // A new adapter is built for each successful reply. That
                                        // is why the item click listener reads apartAdapter from
                                        // the field.
                                        apartAdapter = new ListDropDownAdapter(FilterActivity.this, apartlist);
                                        apartView.setAdapter(apartAdapter);
                                    }
                                } else {
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getHospitalsList() {
        try {
            showDialogUnCancle();
            JSONObject object = new JSONObject();
            // All three filters go in every request, with empty strings standing for "not set".
            object.put("areaid", areaid);
            object.put("hospitalName", hospitalName);
            object.put("subjectRoomClass", strApart);

            String json = String.valueOf(object);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/hospital/getHospitalsList.do")
                    .headers("Content-Type", "application/json")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                // Same success rule as the department request: ErrorCode "0000",
                                // otherwise toast ErrorContent.
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    Type listType = new TypeToken<ArrayList<Hospotal>>() {
                                    }.getType();
                                    // Same serialize-and-reparse step as for departments, here
                                    // yielding Hospotal objects that replace the old result list.
                                    hospotallist = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    // A null parse becomes an empty list, so getItemCount and the
                                    // size check below never see null.
                                    if (hospotallist == null) hospotallist = new ArrayList<Hospotal>();
                                    if (hospotallist != null && hospotallist.size() >= 0) {
                                        // Reattaching the shared adapter makes the RecyclerView
                                        // show the replaced list.
                                        recycleView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // An empty result still clears the list on screen, and the
                                    // toast tells the user there is nothing to show.
                                    if (hospotallist.size() == 0)
                                        toast("暂无数据");
                                } else {
                                    toast(mesbean.ErrorContent);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // the loading dialog cannot be cancelled by the user
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void getAppProvincesList() {//获取省列表
        try {
            JSONObject obj = new JSONObject();
            obj.put("provinceid", "provinceid");
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/region/getAppProvincesList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            ProvinceBean bean = GsonUtil.GsonToBean(response.body(), ProvinceBean.class);
                            // Province, city and district replies all use the "0000" ErrorCode
                            // check. Non-success replies are ignored without a message.
                            if (bean.getErrorCode().equals("0000")) {
                                if (bean.getContent().size() > 0) {
                                    // province and provinceId are filled in step, so index i of
                                    // one matches index i of the other. This method runs only from
                                    // onCreate, and these lists are not cleared first.
                                    for (int i = 0; i < bean.getContent().size(); i++) {
                                        province.add(bean.getContent().get(i).getProvince());
                                        provinceId.add(bean.getContent().get(i).getProvinceid());
                                    }
                                    // The lists passed to the adapters are filled in place and
                                    // never replaced, so a notify call is enough to redraw the
                                    // column.
                                    provinceAdapter.notifyDataSetChanged();
                                    // Preloads the second column with the cities of the first
                                    // province. Its reply then preloads the districts of the first
                                    // city.
                                    getAppCityList(provinceId.get(0));
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getAppCityList(final String provinceid) {//获取市列表
        try {
            JSONObject obj = new JSONObject();
            obj.put("provinceid", provinceid);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/region/getAppCityList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            CityBean bean = GsonUtil.GsonToBean(response.body(), CityBean.class);
                            if (bean.getErrorCode().equals("0000")) {
                                if (bean.getContent().size() > 0) {
                                    // Old cities are cleared only when the new reply has entries.
                                    // An empty reply leaves the previous province's cities on
                                    // screen.
                                    city.clear();
                                    cityId.clear();
                                    for (int i = 0; i < bean.getContent().size(); i++) {
                                        city.add(bean.getContent().get(i).getCity());
                                        cityId.add(bean.getContent().get(i).getCityid());
                                    }
                                    cityListAdapter.notifyDataSetChanged();
                                    // Choosing a province (or the initial preload) always
                                    // refreshes the districts of its first city.
                                    getAppAreaList(cityId.get(0));
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getAppAreaList(final String cityid) {//获取区/县列表
        try {
            JSONObject obj = new JSONObject();
            obj.put("cityid", cityid);
            String json = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/region/getAppAreaList.do")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            AreaBean bean = GsonUtil.GsonToBean(response.body(), AreaBean.class);
                            if (bean.getErrorCode().equals("0000")) {
                                if (bean.getContent().size() > 0) {
                                    area.clear();
                                    areaId.clear();
                                    for (int i = 0; i < bean.getContent().size(); i++) {
                                        area.add(bean.getContent().get(i).getArea());
                                        areaId.add(bean.getContent().get(i).getAreaid());
                                    }
                                    // As with cities, the district lists are cleared and refilled
                                    // only for a non-empty reply, keeping area and areaId aligned
                                    // by index.
                                    areaAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds hospotallist rows to item_filter views. A tap opens the hospital detail screen.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(FilterActivity.this).inflate(R.layout.item_filter, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The position is always below getItemCount, so it indexes the current hospotallist.
            final Hospotal hospotal = hospotallist.get(position);
            holder.tv_title.setText(hospotal.getHospitalName());
            holder.tv_class.setText(hospotal.getHospitalGrade());

            // The flags are compared as strings, so a null flag simply hides the badge instead of
            // throwing. Visibility is set in both branches because holders are recycled.
            if ("1".equals(hospotal.getIs_registration()) ) {
                holder.tv_gh.setVisibility(View.VISIBLE);
            } else {
                holder.tv_gh.setVisibility(View.GONE);
            }

            if ("1".equals(hospotal.getIs_medicare())) {
                holder.tv_yb.setVisibility(View.VISIBLE);
            } else {
                holder.tv_yb.setVisibility(View.GONE);
            }

            UiUtils.setImageToView(FilterActivity.this, hospotal.getTitleImg(), holder.iv);

            // The listener captures this row's hospital and passes its id as the hospitalId extra.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FilterActivity.this, HospitailDetailActivity.class);
                    intent.putExtra("hospitalId", hospotal.getHospitalId());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the field each time, so it reflects the list from the latest successful query.
            return hospotallist.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_class, tv_yb, tv_gh;
            ImageView iv;
            LinearLayout linearLayout;

            public MyViewHolder(View view) {
                super(view);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_class = (TextView) view.findViewById(R.id.tv_class);
                tv_gh = (TextView) view.findViewById(R.id.tv_gh);
                tv_yb = (TextView) view.findViewById(R.id.tv_yb);
                iv = (ImageView) view.findViewById(R.id.iv);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }

    /**
     * Builds the three-column region picker shown as the first drop-down tab. Clicks in each
     * column drive a request for the next level.
     */
    private View getListViewDialog() {   //省/市/区三级选择列表
        View view = LayoutInflater.from(this).inflate(R.layout.list_dialog_view, null);
        ListView listView = view.findViewById(R.id.listView_one);
        final ListView listView2 = view.findViewById(R.id.listView_two);
        final ListView listView3 = view.findViewById(R.id.listView_three);

        // Each column's adapter wraps the shared list it displays, which the network callbacks
        // later fill in place.
        provinceAdapter = new GirdDropDownAdapter(this, province);
        provinceAdapter.setShow(false);
        listView.setDividerHeight(0);
        listView.setAdapter(provinceAdapter);
        cityListAdapter = new GirdDropDownAdapter(this, city);
        cityListAdapter.setShow(false);
        listView2.setDividerHeight(0);
        listView2.setAdapter(cityListAdapter);

        areaAdapter = new GirdDropDownAdapter(this, area);
        listView3.setDividerHeight(0);
        listView3.setAdapter(areaAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // provinceId is aligned with province, so the tapped row's position gives that
                // row's id.
                getAppCityList(provinceId.get(position));
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a city loads its districts only. The hospital query is not rerun until a
                // district is chosen.
                getAppAreaList(cityId.get(position));
            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a district pick applies the region filter: it sets the tab title, closes
                // the panel and queries with the matching id from areaId.
                dropDownMenu.setTabText(area.get(i));
                dropDownMenu.closeMenu();
                // The department and name filters stay as they were, so the query combines them
                // with the new area.
                areaid = areaId.get(i);//根据区域ID查询
                getHospitalsList();
            }
        });


        return view;
    }
}

/*
 * Shows a doctor search screen: a drop-down menu with region, department and sort tabs and a
 * search box, above a list of doctors loaded from the server. Each filter change or search stores
 * one value in a shared field (areaid, subjectRoomClass, type, docterName) and calls
 * getDocterListByQuery, which posts all four together and rebinds the list to the returned
 * doctors. onCreate takes a starting department code and doctor name from the intent, then starts
 * the department, doctor and province requests. The drop-down menu is attached only when the
 * department request finishes. The region tab is a three-column cascade: loading provinces or
 * cities also loads the next level for the first entry.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.xm.famousdoctors.bean.FilterBean;
import com.xm.famousdoctors.bean.HospitalDectorBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.ProvinceBean;
import com.xm.famousdoctors.bean.PublishBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.view.MySearchView;
import com.yyydjk.library.DropDownMenu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MySearchView.Search so the search box reports submitted text to searchContent;
 * onClick handles only the back icon.
 */
public class FilterDoctorActivity extends BaseActivity implements View.OnClickListener , MySearchView.Search{
	private List<FilterBean> list = new ArrayList<>();
    /**
     * Department rows for the second tab, replaced on each successful dictionary load; index 0
     * holds a placeholder, so list positions match the popup rows one to one.
     */
    private List<PublishBean> apartlist = new ArrayList<>();
    /**
     * The three fixed sort options; the selected option's resourceId (0, 1 or 2) becomes the
     * docterGrade filter value.
     */
    private List<PublishBean> typelist = new ArrayList<>();
    /**
     * Doctors shown by MyAdapter; after a successful query it is never null, because a null parse
     * result is swapped for an empty list.
     */
    private List<HospitalDectorBean> HospitalDectorList = new ArrayList<HospitalDectorBean>();
	private RecyclerView recycleView;
	/**
	 * A single adapter instance is reused for every query; it reads HospitalDectorList at bind
	 * time, so reassigning that field plus a notify is enough to refresh.
	 */
	private MyAdapter adapter = new MyAdapter();
	private DropDownMenu dropDownMenu;
	private GirdDropDownAdapter cityAdapter;
    private ListDropDownAdapter apartAdapter ,typeAdapter;
	private GirdDropDownAdapter provinceAdapter ,cityListAdapter ,areaAdapter;
	private ImageView iv;
	private MySearchView searchView;
	/**
	 * Content placed under the drop-down tabs; it holds the RecyclerView and is passed to
	 * setDropDownMenu.
	 */
	View view ;


	/**
	 * Popup views in tab order (region, department, sort), so index i opens under headers[i].
	 */
	private List<View> popupViews = new ArrayList<>();
    /**
     * Tab titles; headers[1] is overwritten at runtime with the department name that matches the
     * intent's code, and is reset when the placeholder row is picked.
     */
    private String headers[] = {"区域", "科室", "综合排序"};
    private String citys[] = {"不限", "武汉", "北京", "上海", "成都", "广州", "深圳", "重庆", "天津", "西安", "南京", "杭州"};

    /**
     * Filter values sent by getDocterListByQuery; an empty string means the filter is unset.
     */
    private String type = "" ;
    private String subjectRoomClass = "" ;
    private String areaid = "" ;
    private ListView apartView ;
	/**
	 * Search text; stays null until the intent supplies a non-empty name or the user searches.
	 */
	String docterName ;

	@Override
	public void initView() {

		for (int i = 0; i < 3; i++) {
			FilterBean filterBean = new FilterBean();
			list.add(filterBean);
		}
		iv = findViewById(R.id.iv);
		iv.setOnClickListener(this);
		//init city menu
		dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
		final ListView cityView = new ListView(this);
		cityAdapter = new GirdDropDownAdapter(this, Arrays.asList(citys));
		cityView.setDividerHeight(0);
		cityView.setAdapter(cityAdapter);

		//init sort type menu
		final ListView typeView = new ListView(this);
		typeView.setDividerHeight(0);

        // The resourceId of each option is what the server receives as docterGrade; the display
        // name becomes the tab title when picked.
        PublishBean publishbean0 = new PublishBean(0,"综合排序","综合排序");
		PublishBean publishbean1 = new PublishBean(1,"价格排序","价格排序");
		PublishBean publishbean2 = new PublishBean(2,"购买量排序","购买量排序");
		typelist.add(publishbean0) ;
		typelist.add(publishbean1) ;
		typelist.add(publishbean2) ;
		typeAdapter = new ListDropDownAdapter(this, typelist);
		typeView.setAdapter(typeAdapter);

		//init department menu
		apartView = new ListView(this);
		apartView.setDividerHeight(0);

		//init popupViews
		popupViews.add(getListViewDialog());
		popupViews.add(apartView);
		popupViews.add(typeView);


		//add item click event
		cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[0] : citys[position]);
                dropDownMenu.closeMenu();
			}
		});

        // Picking a sort option updates the tab, closes the menu and re-queries; for example,
        // position 1 sets type to "1", while position 0 restores the default sort title and sets
        // type to "0".
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                typeAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[2] : typelist.get(position).getFname() );
                dropDownMenu.closeMenu();

                type = typelist.get(position).getResourceId() + "" ;

                getDocterListByQuery();

            }
        });

        // Clicks can only come after getAppDictList has set apartAdapter, because apartView has no
        // rows before then.
        apartView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Restores the default department title so a later call to setTabText shows it
                // instead of a previously matched name.
                if(position ==0){
                    headers[1] = "科室" ;
                }
                apartAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[1] : apartlist.get(position).getFname());
                dropDownMenu.closeMenu();

                // The placeholder row's code is also sent as subjectRoomClass when position 0 is
                // picked.
                subjectRoomClass = apartlist.get(position).getFcode() ;

                getDocterListByQuery();

            }
        }) ;

        // Inflated without a parent because DropDownMenu takes this view as its content.
        view = LayoutInflater.from(this).inflate(R.layout.content_view, null);
        recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));//垂直排列
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线
        searchView = findViewById(R.id.searchView);
        searchView.setSearch(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter2);
        // May be null when the caller passes no extra; org.json's put with a null value drops the
        // key, so the query then omits subjectRoomClass.
        subjectRoomClass = getIntent().getStringExtra("subjectRoomClass") ;
        name = getIntent().getStringExtra("name") ;
        if (!StringUtils.isEmpty(name))
            docterName = name;
		// initView must run before the requests, because their callbacks use recycleView,
		// apartView, the adapters and popupViews that it creates.
		initView();
		setTitleGone();
		getAppDictList();
		getDocterListByQuery();
        getAppProvincesList();

	}

    /**
     * Raw name extra from the intent; copied into docterName only when it is not empty.
     */
    private String name;

	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv:
				finish();
				break;
		}
	}

    @Override
    public void searchContent(String content) {
        // Only the name filter changes; region, department and sort choices stay as they were.
        docterName = content ;
        getDocterListByQuery();
    }

    @Override
	public void onBackPressed() {
		//退出activity前关闭菜单
		if (dropDownMenu.isShowing()) {
			// Back first closes an open filter popup and leaves the activity only on a second
			// press.
			dropDownMenu.closeMenu();
		} else {
			super.onBackPressed();
		}
	}

	private void getAppDictList() {
        try {

            // No dialog is shown before this request, so this dismiss has no dialog of its own to
            // close.
            dismissProgressDialog() ;
            JSONObject object = new JSONObject() ;
            // Asks the dictionary service for the department group, using the same key the doctor
            // query sends.
            object.put("group_name","subjectRoomClass") ;
            String json = String.valueOf(object);

            OkGo.<String>post("https://203.0.113.10:8080/myyy/Dict/getAppDictList.do")//
                    .headers("Content-Type", "application/json")//
                    .upJson(json)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                // MessageBean carries ErrorCode, ErrorContent and a generic
                                // content payload; "0000" is treated as success.
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {

                                    //解析
                                    Type listType = new TypeToken<ArrayList<PublishBean>>() {}.getType();
                                    // content arrives as a generic Gson tree, so it is written
                                    // back to JSON and parsed again with a TypeToken to get typed
                                    // PublishBean objects.
                                    apartlist = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);

                                    if (apartlist != null && apartlist.size() > 0) {

                                        // Inserted only when the server returned at least one
                                        // department, so an empty result leaves apartView without
                                        // an adapter.
                                        apartlist.add(0 , new PublishBean(0,"科室","科室")) ;


                                        apartAdapter = new ListDropDownAdapter(FilterDoctorActivity.this, apartlist);
                                        apartView.setAdapter(apartAdapter);
                                        // Scans every row for the intent's code; if it matches,
                                        // headers[1] takes that department's name before the menu
                                        // is built, so the tab opens showing the preset filter.
                                        for(int i = 0 ; i < apartlist.size() ; i ++){
                                            if(!StringUtils.isEmpty(subjectRoomClass)){
                                                if(subjectRoomClass.equals(apartlist.get(i).getFcode())){
                                                    headers[1] = apartlist.get(i).getFname();
                                                }
                                            }

                                        }


                                    }

                                } else {

                                    toast(mesbean.ErrorContent);

                                }
                            }
                            // The menu is built here, after any header change, whatever the error
                            // code; until then the tabs do not exist.
                            dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A failed request still builds the menu, with default headers and an
                            // empty department popup.
                            dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view);
                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();

        }
	}

    private void getDocterListByQuery() {

        try {

            // A blocking progress dialog covers the list until the success or error callback
            // dismisses it.
            showDialogUnCancle();
            JSONObject object = new JSONObject() ;
            // The four filter fields always travel together, so one change re-sends all current
            // choices.
            object.put("subjectRoomClass",subjectRoomClass) ;
            object.put("docterName",docterName) ;
            object.put("docterGrade",type) ;
            object.put("areaid",areaid) ;

            String json = String.valueOf(object);

            OkGo.<String>post("https://203.0.113.10:8080/myyy/docter/getDocterListByQuery.do")//
                    .headers("Content-Type", "application/json")//
                    .upJson(json)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                MessageBean mesbean = new Gson().fromJson(response.body(), MessageBean.class);
                                if ("0000".equals(mesbean.ErrorCode)) {
                                    //解析
                                    Type listType = new TypeToken<ArrayList<HospitalDectorBean>>() {
                                    }.getType();
                                    // Same JSON round trip as the department list, here yielding
                                    // HospitalDectorBean objects.
                                    HospitalDectorList = StringUtils.getGsonInstance().fromJson(StringUtils.getGsonInstance().toJson(mesbean.content), listType);
                                    if (HospitalDectorList == null) HospitalDectorList = new ArrayList<HospitalDectorBean>();

                                    if (HospitalDectorList != null && HospitalDectorList.size() >= 0) {

                                        // The adapter is set again on every successful query, then
                                        // notified so the rows match the new list.
                                        recycleView.setAdapter(adapter);

                                        adapter.notifyDataSetChanged();

                                    }

                                    // An empty result keeps the list visible but empty and shows a
                                    // "no data" toast.
                                    if(HospitalDectorList.size()==0){

                                        toast("暂无数据");

                                    }

                                } else {

                                    toast(mesbean.ErrorContent);

                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Closes the dialog on network failure; the list keeps its previous
                            // contents.
                            dismissProgressDialog();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }





    /**
     * 创建省、市、区三级选择视图
     */
    private View getListViewDialog() {

        // 引入布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.list_dialog_view, null);

        // Three side-by-side columns: province, city and area.
        ListView lv1 = (ListView) view.findViewById(R.id.listView_one);
        ListView lv2 = (ListView) view.findViewById(R.id.listView_two);
        ListView lv3 = (ListView) view.findViewById(R.id.listView_three);

        // province, city and area are fields declared further down, but field initializers run
        // when the activity is constructed, so these lists already exist here.
        provinceAdapter = new GirdDropDownAdapter(this, province);
        provinceAdapter.setShow(false);
        lv1.setDividerHeight(0);
        lv1.setAdapter(provinceAdapter);


        cityListAdapter = new GirdDropDownAdapter(this, city);
        cityListAdapter.setShow(false);
        lv2.setDividerHeight(0);
        lv2.setAdapter(cityListAdapter);

        areaAdapter = new GirdDropDownAdapter(this, area);
        lv3.setDividerHeight(0);
        lv3.setAdapter(areaAdapter);




        // Picking a province only reloads cities (and, through the cascade, areas); it does not
        // change the filter or close the menu.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                provinceAdapter.setCheckItem(position);
                // provinceId is index-aligned with province, so the clicked position gives the
                // matching id.
                getAppCityList(provinceId.get(position));
            }
        });

        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                cityListAdapter.setCheckItem(position);
                getAppAreaList(cityId.get(position));
            }
        });

        // Only an area pick applies the region filter: it sets the tab title, closes the menu,
        // stores the id and re-queries.
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                areaAdapter.setCheckItem(position);
                dropDownMenu.setTabText(area.get(position));
                dropDownMenu.closeMenu();

                // For example, picking position 2 sends areaId.get(2) as areaid, the same index as
                // the displayed area.get(2).
                areaid = areaId.get(position);

                getDocterListByQuery();


            }
        });

        return view;

    }


    /**
     * Parallel lists: province.get(i) is shown and provinceId.get(i) is sent for the same row.
     */
    protected List<String> province = new ArrayList<String>();
    protected List<String> provinceId = new ArrayList<String>();



    private void getAppProvincesList() {

        try {

            JSONObject obj = new JSONObject();
            obj.put("provinceid", "provinceid");

            String objStr = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/region/getAppProvincesList.do")//
                    .upJson(objStr)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            ProvinceBean bean = GsonUtil.GsonToBean(response.body(), ProvinceBean.class);
                            // Only a "0000" code with non-empty content changes the lists; any
                            // other result leaves the columns as they were.
                            if (bean.getErrorCode().equals("0000")) {
                                if (bean.getContent().size() > 0) {
                                    // Appends without clearing, as provinces are requested once,
                                    // from onCreate.
                                    for (int i = 0; i < bean.getContent().size(); i++) {
                                        province.add(bean.getContent().get(i).getProvince());
                                        provinceId.add(bean.getContent().get(i).getProvinceid());
                                    }
                                    provinceAdapter.notifyDataSetChanged();
//        城市列表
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






    /**
     * Parallel name and id lists for the city column, refilled in place for each province.
     */
    protected List<String> city = new ArrayList<String>();
    protected List<String> cityId = new ArrayList<String>();
    /**
     * Called from the province cascade and from province clicks; each success then loads areas for
     * the first city.
     */
    private void getAppCityList(String provinceid) {

        try {

            JSONObject obj = new JSONObject();
            obj.put("provinceid", provinceid);

            String objStr = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/region/getAppCityList.do")//
                    .upJson(objStr)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            CityBean bean = GsonUtil.GsonToBean(response.body(), CityBean.class);
                            if (bean.getErrorCode().equals("0000")) {
                                if (bean.getContent().size() > 0) {
                                    // Cleared only when new cities arrived, so an empty reply
                                    // leaves the previous province's cities on screen.
                                    city.clear();
                                    cityId.clear();
                                    for (int i = 0; i < bean.getContent().size(); i++) {
                                        city.add(bean.getContent().get(i).getCity());
                                        cityId.add(bean.getContent().get(i).getCityid());
                                    }
                                    cityListAdapter.notifyDataSetChanged();
//        区域列表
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




    /**
     * Parallel name and id lists for the area column; areaId supplies the areaid filter.
     */
    protected List<String> area = new ArrayList<String>();
    protected List<String> areaId = new ArrayList<String>();
    /**
     * Last level of the cascade; it triggers no further request and does not change the filter by
     * itself.
     */
    private void getAppAreaList(String cityid) {
        try {

            JSONObject obj = new JSONObject();
            obj.put("cityid", cityid);

            String objStr = String.valueOf(obj);
            OkGo.<String>post("https://203.0.113.10:8080/myyy/region/getAppAreaList.do")//
                    .upJson(objStr)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("response", response.body());
                            AreaBean bean = GsonUtil.GsonToBean(response.body(), AreaBean.class);
                            if (bean.getErrorCode().equals("0000")) {
                                if (bean.getContent().size() > 0) {
                                    // Cleared only when areas arrived, so the old entries stay on
                                    // screen after an empty reply.
                                    area.clear();
                                    areaId.clear();
                                    for (int i = 0; i < bean.getContent().size(); i++) {
                                        area.add(bean.getContent().get(i).getArea());
                                        areaId.add(bean.getContent().get(i).getAreaid());
                                    }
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
	 * Binds one row per entry of HospitalDectorList and opens the doctor's detail page when the
	 * row is tapped.
	 */
	class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    FilterDoctorActivity.this).inflate(R.layout.item_filter2, parent,
                    false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Read from the field at bind time, so rows always come from the latest query result.
            final HospitalDectorBean hospitaldectorbean = HospitalDectorList.get(position) ;

            holder.tv_name.setText(hospitaldectorbean.getDoctorName()) ;
            holder.tv_jobTitle.setText(hospitaldectorbean.getJobTitle());
            holder.tv_start_price.setText(hospitaldectorbean.getStart_price()+"元起");
            holder.hospitalName.setText(hospitaldectorbean.getHospitalName());
            holder.subjectRoomName.setText(hospitaldectorbean.getSubjectRoomName());
            holder.speciality.setText("擅长领域："+hospitaldectorbean.getSpeciality());
            // The badge shows only for the value "1"; the else branch hides it so a recycled row
            // does not keep an earlier doctor's badge.
            if("1".equals(hospitaldectorbean.getIsTopHospital())){
                holder.isTopHospital.setText("顶级医院");
                holder.isTopHospital.setVisibility(View.VISIBLE);
            }else{
                holder.isTopHospital.setVisibility(View.GONE);
            }
            holder.jobYearNumber.setText("从业"+hospitaldectorbean.getJobYearNumber()+"年");
            holder.businessCount.setText(hospitaldectorbean.getBusinessCount()+"人购买");

            // Crops the avatar to a circle.
            RequestOptions requestOptions 
            =RequestOptions.circleCropTransform(); 
            Glide.with(FilterDoctorActivity.this).load(hospitaldectorbean.getPimg()) //加载头像
                    .apply(requestOptions)
                    .into(holder.iv_head) ;

            // Passes doctorCode to FamousDoctorActivity, which uses it to identify the doctor to
            // show.
            holder.linearLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent intent =   new Intent(FilterDoctorActivity.this,FamousDoctorActivity.class);
                    intent.putExtra("doctorCode" , hospitaldectorbean.getDoctorCode()) ;
                    startActivity(intent);
                }

            });

        }

        @Override
        public int getItemCount() {
            // Row count follows the current list; it is zero after an empty or null result.
            return HospitalDectorList.size();
        }

        /**
         * Caches the row's child views once so binding does not repeat findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name ,  tv_jobTitle , tv_start_price , hospitalName ,subjectRoomName ,speciality , isTopHospital ,jobYearNumber ,businessCount ;
            ImageView iv_head;
            LinearLayout linearLayout ;
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_jobTitle = itemView.findViewById(R.id.tv_jobTitle);
                tv_start_price = itemView.findViewById(R.id.tv_start_price);
                hospitalName = itemView.findViewById(R.id.hospitalName);
                subjectRoomName = itemView.findViewById(R.id.subjectRoomName);
                speciality = itemView.findViewById(R.id.speciality);
                isTopHospital = itemView.findViewById(R.id.isTopHospital);
                jobYearNumber = itemView.findViewById(R.id.jobYearNumber);
                businessCount = itemView.findViewById(R.id.businessCount);
                iv_head = itemView.findViewById(R.id.iv_head);
                linearLayout = itemView.findViewById(R.id.ll_item);
            }
        }
    }


}

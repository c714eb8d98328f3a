/*
 * Lets a doctor view and edit their profile. On creation it loads the saved profile, the job-title
 * dictionary and the province list from the server and fills the form, keeping the hospital,
 * department and job-title ids in fields that update() sends back. The hospital is chosen in a
 * four-level picker (province, city, district, hospital); picking at each level starts a request
 * whose callback pushes the next level's options into the same picker. The isRef flag decides
 * whether onRestart reloads the profile and whether a successful save closes the screen. Results
 * from the avatar picker, the certification screen and the text editors store their value and then
 * call update() at once.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.bean.AreaBean;
import com.xm.famousdoctors.bean.CityBean;
import com.xm.famousdoctors.bean.MessageBean;
import com.xm.famousdoctors.bean.ProvinceBean;
import com.xm.famousdoctors.bean.hospitalNameBean;
import com.xm.famousdoctors.doctorui.bean.DepartmentListBean;
import com.xm.famousdoctors.doctorui.bean.UserDataBean;
import com.xm.famousdoctors.doctorui.bean.WorkBean;
import com.xm.famousdoctors.doctorui.bean.ZiDianBean;
import com.xm.famousdoctors.utils.GsonUtil;
import com.xm.famousdoctors.utils.SPUtils;
import com.xm.famousdoctors.utils.StringUtils;
import com.youth.picker.PickerView;
import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人资料
 */
public class ChangePersonalDetailsActivity extends BaseActivity {
	private ImageView iv_head;
	private TextView tv_name, ed_tell;
	private EditText ed_name, ed_idCard, ed_address, ed_subjectRoomTel, ed_nikeName;
	private RadioButton rb_men, rb_women;
	private RadioGroup rg_sex;
	private TextView ed_date;
	private Button bt_update;
	private LinearLayout ll_date;
	private TextView tv_state, tv_yiyuan, tv_shanchang, tv_jianjie;
	private TextView tv_keshi, tv_zhichen;

	/**
	 * imgPath is the local path of the chosen avatar and checkImg the path returned by the
	 * certification screen; update() reads both files from disk and sends them Base64-encoded.
	 */
	private String imgPath = "", checkImg = "";
	/**
	 * Both start empty and are filled from the loaded profile or from the editor screens; update()
	 * sends each one only when it is non-empty.
	 */
	private String speciality = "", backup1 = "";
	//图片选择的类型，默认全类型
	private int maxSelectNum = 1;
	private int chooseMode = PictureMimeType.ofImage();
	/**
	 * Passed back to the gallery as the preselection and replaced by its result; because
	 * maxSelectNum is 1, index 0 is always the avatar.
	 */
	private List<LocalMedia> selectList = new ArrayList<>();


	private PickerView pickerView;
	/**
	 * province and provinceId are parallel arrays, so index i of each refers to the same province;
	 * both stay null until the province request succeeds.
	 */
	protected String[] province;  //声明省份
	protected String[] provinceId;
	/**
	 * The city, area and hospital maps are keyed by the parent's display name, and each *Id map
	 * holds ids at the same indexes as its name map; every loader clears a map before its single
	 * put, so each map holds at most one entry.
	 */
	protected Map<String, String[]> city = new HashMap<>();
	protected Map<String, String[]> cityId = new HashMap<>();
	protected Map<String, String[]> area = new HashMap<>();
	protected Map<String, String[]> areaId = new HashMap<>();
	protected Map<String, String[]> hospitalName = new HashMap<>();//医院
	protected Map<String, String[]> hospitalNameId = new HashMap<>();
	/**
	 * The three ids that update() requires; it refuses to send while any of them is empty.
	 */
	String hsopitalId, jobtitleId, subjectRoomId;
	/**
	 * Last profile response, passed to the certification screen as the "data" extra.
	 */
	private UserDataBean bean;
	private WorkBean.Content workBean;

	private RelativeLayout rl_state, rl_yiyuan, rl_keshi, rl_zhichen, rl_shanchang, rl_jianjie;

	/**
	 * Routes clicks. Actions that open a screen returning a result set isRef to false, so coming
	 * back does not reload server data over values just picked; the save button and the hospital
	 * picker set it to true.
	 */
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.iv_head:
				isRef = false;//带结果回来时不重新加载，否则刚选的内容被服务器的旧数据覆盖
				select();
				break;
			case R.id.ll_date:
				selectDate();
				break;
			case R.id.bt_update:
				// With isRef true, a successful save closes this screen.
				isRef = true;
				update();
				break;
			case R.id.rl_state:
				isRef = false;
				Intent intent2 = new Intent(this, CertificationActivity.class);
				intent2.putExtra("data", bean);
				// Request code 1; onActivityResult reads checkImg only when the result code is
				// also 1.
				startActivityForResult(intent2, 1);
				break;
			case R.id.rl_yiyuan:
				//选择医院
				isRef = true;
				selectHospital();
				break;
			case R.id.rl_keshi:       //科室
				// The department list depends on the hospital, so the department picker opens only
				// once a hospital id is known.
				if (StringUtils.isEmpty(hsopitalId)) {
					toast("请先选择医院");
				} else {
					selectSubjectRoom(SubjectRoomClass, tv_keshi);
				}
				break;
			case R.id.rl_zhichen:      //职称
				// JobTitleList is filled asynchronously by queryJobTitle, so the picker is empty
				// if that response has not arrived yet.
				selectListDialog(JobTitleList, tv_zhichen);
				break;
			case R.id.rl_shanchang:
				isRef = false;
				Intent intent = new Intent(this, GoodAtActivity.class);
				intent.putExtra("title", "擅长");
				intent.putExtra("content", tv_shanchang.getText().toString().trim());
				// Request codes 2 and 3 are matched in onActivityResult against equal result codes
				// to tell the specialty editor from the introduction editor.
				startActivityForResult(intent, 2);
				break;
			case R.id.rl_jianjie:
				isRef = false;
				Intent intent1 = new Intent(this, GoodAtActivity.class);
				intent1.putExtra("title", "简介");
				intent1.putExtra("content", tv_jianjie.getText().toString().trim());
				startActivityForResult(intent1, 3);
				break;
		}
	}

	/**
	 * Defaults to true; read by onRestart and by the success callback in update().
	 */
	private boolean isRef = true;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen reloads the profile unless a child screen cleared the flag.
		if (isRef) {
			queryPersonalDetails();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_personal_details);
		// initView must run before the requests, because their callbacks write into the views it
		// binds; the three requests themselves run concurrently, with no order between them.
		initView();
		setTitleText("个人认证资料");
		queryPersonalDetails();
		queryJobTitle();
		getAppProvincesList();//获取省列表
	}

	/**
	 * 获取省份列表
	 */
	private void getAppProvincesList() {
		// On error code "0000" with non-empty content, it rebuilds province and provinceId as
		// parallel arrays; an empty or failed response leaves them as they were, which is null the
		// first time.
		try {
			JSONObject obj = new JSONObject();
			obj.put("provinceid", "provinceid");
			String json = String.valueOf(obj);
			OkGo.<String>post("https://203.0.113.1:8080/myyy/region/getAppProvincesList.do")
					.upJson(json)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							Log.e("response", response.body());
							ProvinceBean bean = GsonUtil.GsonToBean(response.body(), ProvinceBean.class);
							if (bean.getErrorCode().equals("0000")) {
								if (bean.getContent().size() > 0) {
									province = new String[bean.getContent().size()];
									provinceId = new String[bean.getContent().size()];
									for (int i = 0; i < bean.getContent().size(); i++) {
										province[i] = bean.getContent().get(i).getProvince();
										provinceId[i] = bean.getContent().get(i).getProvinceid();
									}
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

	private List<ZiDianBean.Content> JobTitleList = new ArrayList<>();

	/**
	 * 查询医生职称
	 */
	private void queryJobTitle() {
		// Loads the job-title dictionary group; the entries are appended to JobTitleList, and this
		// runs only from onCreate.
		try {
			JSONObject obj = new JSONObject();
			obj.put("group_name", "jobTitle");
			String json = String.valueOf(obj);
			OkGo.<String>post("https://203.0.113.1:8080/myyy/Dict/getAppDictList.do")
					.upJson(json)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							Log.e("response", response.body());
							ZiDianBean bean = GsonUtil.GsonToBean(response.body(), ZiDianBean.class);
							if (bean != null && bean.getContent() != null) {
								JobTitleList.addAll(bean.getContent());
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
	 * Reads the form and checks the ids in the order hospital, department, job title, showing a
	 * toast only for the first one missing. If all three are set, it posts the whole profile under
	 * the user code stored in SPUtils. On error code "0000" it closes the screen only when isRef
	 * is true, and it shows the server's message for any response that parses.
	 */
	private void update() {
		String fname = ed_name.getText().toString();
		String mobilephone = ed_tell.getText().toString();
		String idcard = ed_idCard.getText().toString();
		String birthday = ed_date.getText().toString();
		String address = ed_address.getText().toString();
		String pname = ed_nikeName.getText().toString();
		String subjectRoomTel = ed_subjectRoomTel.getText().toString();

		// Sex is "1" unless the women button is checked, in which case it is "2"; these are the
		// same codes the loaded profile uses.
		String sex = "1";
		if (rb_women.isChecked()) {
			sex = "2";
		}
		if (StringUtils.isEmpty(hsopitalId)) {
			toast("请选择医院");
		} else if (StringUtils.isEmpty(subjectRoomId)) {
			toast("请选择科室");
		} else if (StringUtils.isEmpty(jobtitleId)) {
			toast("请选择职称");
		} else {
			try {
				JSONObject obj = new JSONObject();
				// The same stored "User2Code" value that queryPersonalDetails sends as doctorCode.
				obj.put("fcode", SPUtils.getInstance().getString("User2Code"));
				obj.put("fname", fname);
				obj.put("mobilephone", mobilephone);
				obj.put("idcard", idcard);
				obj.put("sex", sex);
				obj.put("birthday", birthday);
				obj.put("address", address);

				obj.put("pname", pname);
				obj.put("subjectRoomTel", subjectRoomTel);

				obj.put("hospitalid", hsopitalId);
				obj.put("subjectRoomid", subjectRoomId);
				obj.put("jobTitle", jobtitleId);
				if (!StringUtils.isEmpty(speciality)) {
					obj.put("speciality", speciality);
				}
				if (!StringUtils.isEmpty(backup1)) {
					obj.put("backup1", backup1);
				}

				// The avatar is always sent from imgPath, while checkImg is added only after the
				// certification screen has returned a path.
				obj.put("pimg", StringUtils.fileToBase64(new File(imgPath)));
				if (!StringUtils.isEmpty(checkImg)) {
					obj.put("checkImg", StringUtils.fileToBase64(new File(checkImg)));
				}

				String json = String.valueOf(obj);
				// The progress dialog cannot be cancelled and is dismissed in both the success and
				// the error callbacks.
				showDialogUnCancle();
				OkGo.<String>post("https://203.0.113.1:8080/myyy/user2/updateMyUser2Data.do")
						.upJson(json)
						.execute(new StringCallback() {
							@Override
							public void onSuccess(Response<String> response) {
								dismissProgressDialog();
								Log.e("response", response.body());
								MessageBean bean = GsonUtil.GsonToBean(response.body(), MessageBean.class);
								if (bean.ErrorCode.equals("0000")) {
									// isRef is false when update() is called from
									// onActivityResult, so those automatic saves keep the screen
									// open; a click on the save button sets it to true and closes
									// the screen.
									if (isRef) {
										ChangePersonalDetailsActivity.this.finish();
									}
								}
								toast(bean.ErrorContent);
							}

							@Override
							public void onError(Response<String> response) {
								super.onError(response);
								dismissProgressDialog();
							}
						});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 个人详情
	 */
	private void queryPersonalDetails() {
		// Fills the form from the first element of the response content and stores the hospital,
		// department and job-title ids. It then reloads the department list for the loaded
		// hospital, so the department picker works without choosing the hospital again.
		try {
			JSONObject obj = new JSONObject();
			obj.put("doctorCode", SPUtils.getInstance().getString("User2Code"));
			String json = String.valueOf(obj);
			showDialogUnCancle();
			OkGo.<String>post("https://203.0.113.1:8080/myyy/user2/getMyUser2Data.do")
					.upJson(json)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							Log.e("response", response.body());
							dismissProgressDialog();
							bean = GsonUtil.GsonToBean(response.body(), UserDataBean.class);
							if (bean.getErrorCode().equals("0000")) {
								ed_nikeName.setText(bean.getContent().get(0).getPname());
								tv_name.setText(bean.getContent().get(0).getPname());
								ed_tell.setText(bean.getContent().get(0).getMobilephone());
								ed_date.setText(bean.getContent().get(0).getBirthday());
								ed_name.setText(bean.getContent().get(0).getFname());
								ed_address.setText(bean.getContent().get(0).getAddress());
								ed_idCard.setText(bean.getContent().get(0).getIdcard());
								ed_subjectRoomTel.setText(bean.getContent().get(0).getSubjectRoomTel());
								// Any isSysCheck value other than "0" shows the certified state
								// and stops the name and ID card fields from taking focus on
								// touch.
								if (!bean.getContent().get(0).getIsSysCheck().equals("0")) {//已认证
									tv_state.setText("已认证");
									ed_name.setFocusableInTouchMode(false);
									ed_idCard.setFocusableInTouchMode(false);
									ed_idCard.setFocusableInTouchMode(false);
								}

								hsopitalId = bean.getContent().get(0).getHospitalId();
								subjectRoomId = bean.getContent().get(0).getSubjectRoomId();
								jobtitleId = bean.getContent().get(0).getJobTitleId();

								tv_keshi.setText(bean.getContent().get(0).getSubjectRoom());
								tv_zhichen.setText(bean.getContent().get(0).getJobTitle());
								tv_jianjie.setText(bean.getContent().get(0).getBackup1());
								tv_yiyuan.setText(bean.getContent().get(0).getHospital());
								tv_shanchang.setText(bean.getContent().get(0).getSpeciality());

								// Kept in fields as well, so update() resends them even when the
								// editors were never opened.
								speciality = bean.getContent().get(0).getSpeciality();
								backup1 = bean.getContent().get(0).getBackup1();

								// A sex value of "1" checks men and "2" checks women; any other
								// value leaves both unchecked, and update() would then send "1".
								rb_men.setChecked(bean.getContent().get(0).getSex().equals("1"));
								rb_women.setChecked(bean.getContent().get(0).getSex().equals("2"));


								RequestOptions requestOptions = RequestOptions.circleCropTransform();
								Glide.with(ChangePersonalDetailsActivity.this).load(bean.getContent().get(0).getPimg())
										.apply(requestOptions)
										.into(iv_head);


								// Without this call, SubjectRoomClass would stay empty until a
								// hospital was picked in the picker.
								querySubjectRoomClass(hsopitalId);
							}
						}

						@Override
						public void onError(Response<String> response) {
							super.onError(response);
							dismissProgressDialog();
						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the gallery with camera capture, a limit of one item and the current selection
	 * preselected; the result comes back to onActivityResult under CHOOSE_REQUEST.
	 */
	private void select() {
		// 进入相册
		PictureSelector.create(this)
				.openGallery(chooseMode)//全部
				.theme(themeId)
				.maxSelectNum(maxSelectNum)
				.minSelectNum(1)
				.imageSpanCount(4)
				.selectionMode(PictureConfig.MULTIPLE)
				.previewImage(true)
				.previewVideo(true)
				.enablePreviewAudio(true)
				.isCamera(true)
				.isZoomAnim(true)
				.selectionMedia(selectList)
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}

	/**
	 * Clears isRef, so the update() at the end leaves the screen open, and later restarts skip the
	 * reload until the save button or the hospital picker sets the flag again. The avatar result
	 * is checked against RESULT_OK, and the other screens against matching request and result code
	 * pairs (1,1), (2,2) and (3,3).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isRef = false;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PictureConfig.CHOOSE_REQUEST:
					selectList = PictureSelector.obtainMultipleResult(data);
					// Only the first item is used, which is the single allowed pick.
					imgPath = selectList.get(0).getPath();
					RequestOptions options = RequestOptions.circleCropTransform();
					Glide.with(this).load(selectList.get(0).getPath()).apply(options).into(iv_head);
					break;
			}
		}
		if (requestCode == 1 && resultCode == 1) {
			checkImg = data.getStringExtra("checkImg");
		}
		if (requestCode == 2 && resultCode == 2) {
			speciality = data.getStringExtra("speciality");
			tv_shanchang.setText(speciality);
		}
		if (requestCode == 3 && resultCode == 3) {
			backup1 = data.getStringExtra("backup1");
			tv_jianjie.setText(backup1);
		}
		// Runs after every returned result, whatever its code; it still shows a toast instead of
		// sending while the hospital, department or job title is missing.
		update();
	}

	private int themeId;

	@Override
	public void initView() {
		// Must be set before select() runs, which passes it to the gallery as its theme.
		themeId = R.style.picture_default_style;

		iv_head = (ImageView) findViewById(R.id.iv_head);
		iv_head.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		ed_tell = (TextView) findViewById(R.id.ed_tell);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_nikeName = (EditText) findViewById(R.id.ed_nikeName);
		ed_idCard = (EditText) findViewById(R.id.ed_idCard);
		rb_men = (RadioButton) findViewById(R.id.rb_men);
		rb_women = (RadioButton) findViewById(R.id.rb_women);
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);

		ed_date = (TextView) findViewById(R.id.ed_date);
		ed_address = (EditText) findViewById(R.id.ed_address);
		bt_update = (Button) findViewById(R.id.bt_update);
		bt_update.setOnClickListener(this);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		ll_date.setOnClickListener(this);

		tv_state = (TextView) findViewById(R.id.tv_state);
		rl_state = (RelativeLayout) findViewById(R.id.rl_state);
		rl_yiyuan = (RelativeLayout) findViewById(R.id.rl_yiyuan);
		rl_state.setOnClickListener(this);
		rl_yiyuan.setOnClickListener(this);

		tv_shanchang = (TextView) findViewById(R.id.tv_shanchang);
		rl_shanchang = (RelativeLayout) findViewById(R.id.rl_shanchang);
		rl_shanchang.setOnClickListener(this);

		tv_jianjie = (TextView) findViewById(R.id.tv_jianjie);
		rl_jianjie = (RelativeLayout) findViewById(R.id.rl_jianjie);
		rl_jianjie.setOnClickListener(this);

		tv_yiyuan = (TextView) findViewById(R.id.tv_yiyuan);
		tv_keshi = (TextView) findViewById(R.id.tv_keshi);
		tv_zhichen = (TextView) findViewById(R.id.tv_zhichen);

		ed_subjectRoomTel = (EditText) findViewById(R.id.ed_subjectRoomTel);

		rl_keshi = (RelativeLayout) findViewById(R.id.rl_keshi);
		rl_keshi.setOnClickListener(this);
		rl_zhichen = (RelativeLayout) findViewById(R.id.rl_zhichen);
		rl_zhichen.setOnClickListener(this);
	}

	/**
	 * Date-only picker (year, month, day) that starts at the current date; the formatted date goes
	 * into ed_date, which update() sends as birthday.
	 */
	private void selectDate() {
		//时间选择器
		TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				ed_date.setText(StringUtils.getTime2(date));
			}
		})
				.setType(new boolean[]{true, true, true, false, false, false})
				.setLabel("年", "月", "日", "时", "分", "秒")
				.setCancelColor(getResources().getColor(R.color.text_theme))
				.setSubmitColor(getResources().getColor(R.color.text_theme))
				.build();
		pvTime.setDate(Calendar.getInstance());
		pvTime.show();
	}


	/**
	 * Builds the picker from whatever province array and maps are loaded at that moment; the lower
	 * levels are filled later by the request callbacks.
	 */
	private void selectHospital() {
		/**
		 * 实例化选择器，传入所有数据
		 */
		PickerData data = new PickerData();
		data.setFirstDatas(province);
		data.setSecondDatas(city);
		data.setThirdDatas(area);
		data.setFourthDatas(hospitalName);
		data.setHeight(800);
		pickerView = new PickerView(this, data);


		/**
		 * 每选中一级，请求下一级的数据；选中医院后关闭选择器
		 */
		pickerView.setOnPickerClickListener(new OnPickerClickListener() {

			@Override
			public void OnPickerClick(PickerData pickerData, int level, int position) {
				// The text of the item just picked; at level 4 this is the hospital name shown in
				// tv_yiyuan.
				String selectText = pickerData.getSelectText();
				pickerData.getFirstText();
				String cityName = pickerData.getSecondText();
				String areaName = pickerData.getThirdText();
				if (level == 1) {
					// position indexes provinceId in parallel with province, e.g. position 2 sends
					// provinceId[2] and names the new city entry province[2].
					getAppCityList(provinceId[position], province[position]);
				}
				if (level == 2) {
					String[] ids = null;
					// The loop keeps the value of the last entry. Since getAppCityList clears
					// cityId before its one put, that is the current province's city-id array, and
					// ids[position] is the chosen city's id.
					for (Map.Entry<String, String[]> entry : cityId.entrySet()) {
						ids = entry.getValue();
					}
					getAppAreaList(ids[position], cityName);
				}
				if (level == 3) {
					String[] ids = null;
					for (Map.Entry<String, String[]> entry : areaId.entrySet()) {
						ids = entry.getValue();
					}
					// Requests hospitals only when district ids exist, position is within range
					// and position is not -1; otherwise it shows a toast that the district has no
					// hospital.
					if (ids != null && ids.length > position) {
						if (position != -1) {
							userGetHospitalList(ids[position], areaName);
						}
					} else {
						toast("该地区暂无医院");
					}
				}
				if (level == 4) {
					String[] ids = null;
					for (Map.Entry<String, String[]> entry : hospitalNameId.entrySet()) {
						ids = entry.getValue();
					}
					// Stores the chosen hospital id and closes the picker; the id comes from the
					// single-entry map filled by userGetHospitalList.
					hsopitalId = ids[position];
					tv_yiyuan.setText(selectText);
					pickerView.dismiss();

					//请求接口
					subjectRoomId = "";
					tv_keshi.setText("");
					querySubjectRoomClass(hsopitalId);

				}
			}


			@Override
			public void OnPickerConfirmClick(PickerData pickerData) {
				pickerData.getSelectText();

			}
		});

		/**
		 * 显示dialog
		 */
		pickerView.show(rl_yiyuan);
	}

	/**
	 * 查询all科室分类
	 */
	private List<DepartmentListBean.Content> SubjectRoomClass = new ArrayList<>();

	/**
	 * On success, the list is cleared before the new departments are added, so the picker never
	 * mixes departments from two hospitals.
	 */
	private void querySubjectRoomClass(String hsopitalId) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("hospitalId", hsopitalId);
			String json = String.valueOf(obj);
			OkGo.<String>post("https://203.0.113.1:8080/myyy/hospital/getDepartmentList.do")
					.upJson(json)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							Log.e("response", response.body());
							DepartmentListBean bean = GsonUtil.GsonToBean(response.body(), DepartmentListBean.class);
							SubjectRoomClass.clear();
							SubjectRoomClass.addAll(bean.getContent());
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
	 * 根据地区查医院
	 */

	private void userGetHospitalList(String areaid, String area) {
		// Rebuilds the hospital names and ids as parallel arrays keyed by the district name. Only
		// a non-empty list replaces the maps and refreshes the picker; an empty list shows a toast
		// and keeps the previous maps.
		try {
			JSONObject obj = new JSONObject();
			obj.put("areaid", areaid);
			String json = String.valueOf(obj);
			OkGo.<String>post("https://203.0.113.1:8080/myyy/hospital/getHospitalsList.do")
					.upJson(json)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							Log.e("response", response.body());
							hospitalNameBean hospitalBean = GsonUtil.GsonToBean(response.body(), hospitalNameBean.class);
							if (hospitalBean.getErrorCode().equals("0000")) {
								String[] s = new String[hospitalBean.getContent().size()];
								String[] sid = new String[hospitalBean.getContent().size()];
								for (int i = 0; i < hospitalBean.getContent().size(); i++) {
									s[i] = hospitalBean.getContent().get(i).getHospitalName();
									sid[i] = hospitalBean.getContent().get(i).getHospitalId();
								}
								if (hospitalBean.getContent().size() > 0) {
									hospitalName.clear();
									hospitalNameId.clear();
									hospitalName.put(area, s);
									hospitalNameId.put(area, sid);
									pickerView.updateData(area, hospitalName, -1);
								} else {
									toast("该地区暂无医院");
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
	 * 获取区列表
	 *
	 * @param cityid
	 * @param city
	 */
	private void getAppAreaList(String cityid, String city) {
		// Fetches the districts of a city and stores names and ids keyed by the city name, then
		// refreshes the picker's third level; an empty or failed response leaves the previous
		// district data in place.
		try {
			JSONObject obj = new JSONObject();
			obj.put("cityid", cityid);
			String json = String.valueOf(obj);
			OkGo.<String>post("https://203.0.113.1:8080/myyy/region/getAppAreaList.do")
					.upJson(json)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							Log.e("response", response.body());
							AreaBean bean = GsonUtil.GsonToBean(response.body(), AreaBean.class);
							if (bean.getErrorCode().equals("0000")) {
								if (bean.getContent().size() > 0) {
									String[] s = new String[bean.getContent().size()];
									String[] sid = new String[bean.getContent().size()];
									area.clear();
									areaId.clear();
									for (int i = 0; i < bean.getContent().size(); i++) {
										s[i] = bean.getContent().get(i).getArea();
										sid[i] = bean.getContent().get(i).getAreaid();
									}
									area.put(city, s);
									areaId.put(city, sid);
									pickerView.updateData(city, area, -1);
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
	 * 获取城市列表
	 *
	 * @param provinceid
	 * @param province
	 */
	private void getAppCityList(String provinceid, String province) {
		// Fetches the cities of a province, stores names and ids keyed by the province name, and
		// refreshes the picker's second level; the province parameter hides the field of the same
		// name.
		try {
			JSONObject obj = new JSONObject();
			obj.put("provinceid", provinceid);
			String json = String.valueOf(obj);
			OkGo.<String>post("https://203.0.113.1:8080/myyy/region/getAppCityList.do")
					.upJson(json)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							Log.e("response", response.body());
							CityBean bean = GsonUtil.GsonToBean(response.body(), CityBean.class);
							if (bean.getErrorCode().equals("0000")) {
								if (bean.getContent().size() > 0) {
									String[] s = new String[bean.getContent().size()];
									String[] sid = new String[bean.getContent().size()];
									for (int i = 0; i < bean.getContent().size(); i++) {
										s[i] = bean.getContent().get(i).getCity();
										sid[i] = bean.getContent().get(i).getCityid();
									}
									city.clear();
									cityId.clear();
									city.put(province, s);
									cityId.put(province, sid);
									pickerView.updateData(province, city, -1);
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
	 * 选择职称
	 */
	private void selectListDialog(List<ZiDianBean.Content> list, final TextView tv) {
		// One-column options picker; picking writes the entry's fname into the given TextView and
		// its fcode into jobtitleId, which update() sends as jobTitle.
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String tx = list.get(options1).getFname();
				tv.setText(tx);
				jobtitleId = list.get(options1).getFcode();

			}
		})
				.setCancelColor(getResources().getColor(R.color.text_theme))
				.setSubmitColor(getResources().getColor(R.color.text_theme))
				.build();
		pvOptions.setPicker(list, null, null);
		pvOptions.show();
	}

	/**
	 * 选择科室
	 */
	private void selectSubjectRoom(List<DepartmentListBean.Content> list, final TextView tv) {
		// One-column picker over the loaded departments; picking writes the department name into
		// the given TextView and its id into subjectRoomId, which update() requires before saving.
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String tx = list.get(options1).getSubjectRoomName();
				tv.setText(tx);
				subjectRoomId = list.get(options1).getSubjectRoomID();

			}
		})
				.setCancelColor(getResources().getColor(R.color.text_theme))
				.setSubmitColor(getResources().getColor(R.color.text_theme))
				.build();
		pvOptions.setPicker(list, null, null);
		pvOptions.show();
	}
}

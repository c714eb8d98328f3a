/*
 * Shows a doctor's certification image and check state, then lets the doctor pick one replacement
 * photo and hands its path back to the caller. onCreate fills the views from the UserDataBean
 * passed in the "data" extra. A tap on the image opens the picture picker. onActivityResult then
 * returns the chosen path as the "checkImg" extra and closes the screen. initView must run before
 * select() because it sets the picker theme.
 */
package com.xm.famousdoctors.doctorui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;
import com.xm.famousdoctors.doctorui.bean.UserDataBean;
import com.xm.famousdoctors.utils.StringUtils;
import com.xm.famousdoctors.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CertificationActivity extends BaseActivity {

    private ImageView iv_add;
    private TextView tv_state;
    private ImageView iv_dui;
    /**
     * Passed in by the caller under the "data" extra; only the first entry of its content list is
     * read.
     */
    private UserDataBean bean;
    /**
     * Local path of the picked image; stays empty until a pick succeeds.
     */
    private String imgPath = "";

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                select();
                break;
        }
    }

    @Override
    public void initView() {
        // Set here so the picker opened by select() uses this style; until initView runs, themeId
        // stays 0.
        themeId = R.style.picture_default_style;
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        tv_state = (TextView) findViewById(R.id.tv_state);
        iv_dui = (ImageView) findViewById(R.id.iv_dui);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        initView();
        setTitleText("认证");

        // getSerializableExtra returns null when no "data" extra was given, and then the views
        // keep their layout defaults.
        bean = (UserDataBean) getIntent().getSerializableExtra("data");
        if (bean != null && bean.getContent() != null) {

            // An empty check image falls back to the bundled placeholder; otherwise the stored
            // image reference is loaded into the same view.
            if (StringUtils.isEmpty(bean.getContent().get(0).getCheckImg())) {
                UiUtils.setImageToView(this, R.mipmap.unrz,iv_add);
            } else {
                UiUtils.setImageToView(this, bean.getContent().get(0).getCheckImg(),iv_add);
            }
            // Comparing from the literal keeps a null flag from throwing: any value other than
            // "0", null included, takes the certified branch with the other icon.
            if ("0".equals(bean.getContent().get(0).getIsSysCheck())) {
                UiUtils.setImageToView(this, R.mipmap.dui2,iv_dui);
                tv_state.setText("未认证");
            } else {
                UiUtils.setImageToView(this, R.mipmap.dui,iv_dui);
                tv_state.setText("已认证");
            }
        }
    }

    private int maxSelectNum = 1;
    private int chooseMode = PictureMimeType.ofImage();// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
    private int themeId;//主题
    /**
     * Handed back to the picker through selectionMedia, so a later open starts with the previous
     * pick preselected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//图片选择结果回调
    /**
     * Opens the gallery for images only, with a camera button, and maxSelectNum limits it to one
     * pick; the result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void select() {
        //相册
        PictureSelector.create(this)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .selectionMedia(selectList)//是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // maxSelectNum is 1, so the first entry is the only pick.
                    imgPath = selectList.get(0).getPath();//获取当前路径

                    RequestOptions options = RequestOptions.circleCropTransform();
                    Glide.with(this).load(selectList.get(0).getPath()).apply(options).into(iv_add);

                    // The launching intent is reused as the result, so any extras it already
                    // carried, such as "data", go back along with "checkImg".
                    Intent intent = getIntent();
                    intent.putExtra("checkImg",imgPath);
                    // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so the
                    // caller must test for 1 to read checkImg.
                    setResult(1,intent);
                    finish();
                    break;
            }
        }
    }
}

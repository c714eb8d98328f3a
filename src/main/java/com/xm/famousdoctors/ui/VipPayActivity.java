/*
 * Lets the user pick one of three VIP purchase options. Every row's LinearLayout is wired to
 * onClick. A tap sets that row's icon to the checked image and the other two to unchecked, so
 * exactly one row looks selected after the first tap. The choice exists only as the icons shown;
 * no field records it.
 */
package com.xm.famousdoctors.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm.famousdoctors.BaseActivity;
import com.xm.famousdoctors.R;

public class VipPayActivity  extends BaseActivity   implements View.OnClickListener {


    private LinearLayout mLl1;
    private LinearLayout mLl2;
    private LinearLayout mLl3;
    private LinearLayout mActivityPay;
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {

        mLl1 = (LinearLayout)findViewById( R.id.ll1 );
        mLl1.setOnClickListener( this );
        mLl2 = (LinearLayout)findViewById( R.id.ll2 );
        mLl2.setOnClickListener( this );
        mLl3 = (LinearLayout)findViewById( R.id.ll3 );
        mLl3.setOnClickListener( this );
        mActivityPay = (LinearLayout)findViewById( R.id.activity_pay );
        // The whole-screen container is also registered, but its id has no case in onClick and
        // falls through to default.
        mActivityPay.setOnClickListener( this );
        mIv1 = (ImageView)findViewById( R.id.iv1 );
        mIv2 = (ImageView)findViewById( R.id.iv2 );
        mIv3 = (ImageView)findViewById( R.id.iv3 );


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_vippay );
        initView();
        setTitleText( "VIP购买" );

    }

    /**
     * Each row case repaints all three icons, so the last tapped row wins. For example, tapping
     * ll1 and then ll3 leaves only mIv3 checked.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()){
            case R.id.ll1:

                mIv1.setImageResource(R.mipmap.checked);
                mIv2.setImageResource(R.mipmap.unchecked);
                mIv3.setImageResource(R.mipmap.unchecked);
                break;

            case R.id.ll2:

                mIv1.setImageResource(R.mipmap.unchecked);
                mIv2.setImageResource(R.mipmap.checked);
                mIv3.setImageResource(R.mipmap.unchecked);
                break;

            case R.id.ll3:

                mIv1.setImageResource(R.mipmap.unchecked);
                mIv2.setImageResource(R.mipmap.unchecked);
                mIv3.setImageResource(R.mipmap.checked);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:

                break;
        }


    }
}

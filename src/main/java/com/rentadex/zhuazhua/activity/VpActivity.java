/*
 * Shows the images of an order assessment record as swipeable pages. The record arrives as
 * protobuf bytes in the key_info extra and is merged into a builder. One TouchImageView is created
 * for each image entry, and the inner PagerAdapter pairs views with image infos by index, loading
 * each URL with Picasso when its page is instantiated. The pager opens at the key_posi page.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.widget.TouchImageView;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.ArrayList;
import java.util.List;

public class VpActivity extends BaseActivity {

    public ViewPager mVp;
    /**
     * One view for each entry of mImglistList, at the same index; the adapter reuses these views
     * instead of creating new ones.
     */
    public List<TouchImageView> mImgs;
    public List<CommonDataProto.ImgInfo> mImglistList;

    SaaSProto.OrderAssessRecordModel.Builder recordBuilder;

    public byte[] mByteArrayExtra;


    public ImagePagerAdapter mVpAdapter;


    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vp);

        // initViews must run first, because loadFromIntent sets the adapter on mVp.
        initViews();

        loadFromIntent(getIntent());
    }

    /**
     * A parse failure is only logged, and the pages then come from whatever the builder holds.
     * "key_posi" (default 0) is the page shown first.
     */
    private void loadFromIntent(Intent intent) {

        try {

            mByteArrayExtra = intent.getByteArrayExtra("key_info");

            recordBuilder = SaaSProto.OrderAssessRecordModel.newBuilder();
            position =  intent.getIntExtra("key_posi",0);

            recordBuilder.mergeFrom(mByteArrayExtra);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mImglistList = recordBuilder.getImglistList();
        mImgs = new ArrayList<>();
        for (int i = 0; i < mImglistList.size(); i++) {
            mImgs.add(new TouchImageView(this));
        }
        mVpAdapter = new ImagePagerAdapter(mImgs, mImglistList);
        mVp.setAdapter(mVpAdapter);
        // ViewPager clamps an out-of-range key_posi to the nearest page.
        mVp.setCurrentItem(position);

    }

    private void initViews() {
        mVp = (ViewPager) findViewById(R.id.vp);
    }

    class ImagePagerAdapter extends PagerAdapter {

        List<TouchImageView> images;
        List<CommonDataProto.ImgInfo> imgInfos;


        public ImagePagerAdapter(List<TouchImageView> images,
                                 List<CommonDataProto.ImgInfo> imgInfos) {
            this.images = images;
            this.imgInfos = imgInfos;
        }

        @Override
        public int getCount() {
            // A null or empty view list gives zero pages. The image info list must be at least as
            // long as the view list.
            return images != null && images.size() > 0 ? images.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing identities is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Only detaches the view. It stays in images and is added again if the page comes
            // back.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            TouchImageView touchImageView = images.get(position);
            String url = imgInfos.get(position).getImgurl();
            // With a blank URL the view gets no image, but it is still added as a page.
            if (!TextUtils.isEmpty(url) && touchImageView != null) {

                Picasso.with(VpActivity.this).load(url)
                        .into(touchImageView, new PicassoImageCallback(this, touchImageView));
            }
            container.addView(touchImageView);
            return images.get(position);
        }
    }



}

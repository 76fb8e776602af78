/*
 * Provides the appeal form for one parking order. It loads the order named by the "orderId" intent
 * extra and shows its details, lets the user select up to four images, and submits the appeal text
 * with the uploaded image URLs. On submit, each selected image is compressed with Luban into a
 * directory on external storage and uploaded to OSS by multipart upload. When the count of
 * finished uploads reaches the number selected, addAllege posts a JSON body. A successful post
 * sets RESULT_OK and finishes, which the records list uses to reload. selImageList holds the
 * selection and is shared by the picker adapter, the picker and preview results, and the upload
 * loop.
 */
package com.dradatia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.logger.Logger;
import com.dradatia.adapter.ImageAdapter;
import com.dradatia.adapter.ImagePickerAdapter;
import com.dradatia.bean.OrderInfoBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.upload.ImageService;
import com.dradatia.upload.OssService;
import com.dradatia.upload.PauseableUploadTask;
import com.dradatia.upload.STSGetter;
import com.dradatia.utils.GlideImageLoader;
import com.dradatia.utils.RogerDateUtils;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.view.GridLayoutManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PaySuccessSuActivity extends BaseActivity implements ImageAdapter.CallBack,
        ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.input_msg_et)
    EditText inputMsgEt;
    @BindView(R.id.commit_btn)
    TextView commintBtn;
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private ImageService imageService;
    private ImageAdapter mAdapter;
    /**
     * Data for mAdapter. It starts with a single "add" entry, and onDeleteImg removes entries from
     * it.
     */
    List<String> list = new ArrayList<>();
    @BindView(R.id.record_address)
    TextView recordAddress;
    @BindView(R.id.record_time)
    TextView recordTime;
    @BindView(R.id.record_parking_time)
    TextView recordParkingTime;
    @BindView(R.id.record_parking_price)
    TextView priceTv;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Cap on the total selection. When the picker is opened from the add cell, its limit is set to
     * however many images are still allowed.
     */
    private int maxImgCount = 4;               //允许选择图片最大数
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * URLs of finished uploads in completion order, which can differ from selection order. They
     * are sent as imgList.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * A weak reference, so this field does not keep the upload task alive.
     */
    private WeakReference<PauseableUploadTask> task;
    private ProgressDialog dialog;
    private Random random = new Random();
    /**
     * The number of uploads expected in the current submit; reaching it with mCurrentUploadSize
     * triggers addAllege.
     */
    private int mImageListSize = 0;
    private int mCurrentUploadSize = 0;
    private OssService ossService;
    private static final String endpoint = "http://oss-cn-shenzhen.aliyuncs.com";

    // 在OSS上传文件时需要存储空间的名称
    private static final String bucket = "example-bucket";
    private BaseSubscriber<OrderInfoBean> infoSb;
    private BaseSubscriber<Object> addAllegeSb;
    @BindView(R.id.tv_parking_lot_num)
    TextView tvParkingLotNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("申诉");

        recycler.setLayoutManager(new GridLayoutManager(4, 1));
        recycler.setNestedScrollingEnabled(false);
        selImageList = new ArrayList();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
        mAdapter = new ImageAdapter();
        mAdapter.setmCallBack(this);
        list.add("add");
        mAdapter.setmList(list);
        mAdapter.notifyDataSetChanged();
        initImage();
        // The endpoint is read from the "configuration" preferences under "ossEndpoint", with the
        // constant as the fallback.
        ossService = initOSS(getSharedPreferences("configuration", MODE_PRIVATE).getString("ossEndpoint", endpoint), bucket);
        imageService = new ImageService(ossService);
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_pay_success_su;
    }

    private void initImage() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true); //多选
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // The starting limit of 4 matches maxImgCount; opening the picker from the add cell lowers
        // it to the remaining room.
        imagePicker.setSelectLimit(4);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }


    /**
     * Builds an OSS client that gets credentials from STSGetter, with 15-second connect and socket
     * timeouts, at most 5 concurrent requests and 2 retries. It is wrapped in an OssService for
     * the given bucket.
     */
    public OssService initOSS(String endpoint, String bucket) {
        STSGetter stsGetter = new STSGetter();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        OSSClient oss = new OSSClient(mContext, endpoint, stsGetter, conf);
        OssService ossService = new OssService(oss, bucket);
        return ossService;
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderInfo();
    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo() {
        infoSb = new BaseSubscriber<OrderInfoBean>(mContext) {
            @Override
            public void onSuccess(OrderInfoBean orderInfoBean) {
                initMsg(orderInfoBean);
            }
        };
        // A missing extra sends order id 0.
        ApiManager.getInstance().getOrderInfo(infoSb, getIntent().getIntExtra("orderId", 0));
    }

    /**
     * 订单信息
     *
     * @param orderInfoBean
     */
    private void initMsg(OrderInfoBean orderInfoBean) {
        recordAddress.setText(orderInfoBean.getParkName());
        recordTime.setText(RogerDateUtils.getDateToHis(orderInfoBean.getCreatedTime()));
        recordParkingTime.setText("停车时长:" + orderInfoBean.getParkLength() + "小时");
        priceTv.setText(orderInfoBean.getPayTotal());
        // TextUtils.isEmpty is true for null as well as "", so the parking-space row is hidden in
        // both cases.
        if (TextUtils.isEmpty(orderInfoBean.getParkCarNum())) {
            tvParkingLotNum.setVisibility(View.GONE);
        } else {
            tvParkingLotNum.setVisibility(View.VISIBLE);
            tvParkingLotNum.setText("NO：" + orderInfoBean.getParkCarNum());
        }
    }

    @OnClick({R.id.base_back, R.id.commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;

            case R.id.commit_btn:
                // Only exactly empty text is rejected; text made only of spaces passes.
                if ("".equals(inputMsgEt.getText().toString())) {
                    showToast("请填写申诉内容");
                } else {
                    //先上传图片
                    uploadImg();
                }
                break;
        }
    }

    /**
     * 上传图片至阿里
     */
    private void uploadImg() {


        // With no images selected, the appeal is posted at once with an empty imgList.
        if (selImageList == null || selImageList.size() < 1) {
            addAllege();
        } else {
            mImageListSize = selImageList.size();
            // A new submit (say after a failed one) uploads and counts every image afresh.
            mCurrentUploadSize = 0;
            mImageList.clear();
            if (selImageList.size() > 0) {
                dialog = new ProgressDialog(mContext);
                dialog.setMessage("加载中...");
                dialog.show();
            }
            // Each compression runs asynchronously, so uploads start and finish in no fixed order.
            for (int i = 0; i < selImageList.size(); i++) {
                File file = new File(selImageList.get(i).path);
                compressBitmap(file);
            }
        }
    }

    private void compressBitmap(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        Logger.d("压缩成功，开始上传");
                        // The name adds the milliseconds and a random 0–99 as numbers, then
                        // appends the file name. Example: 1000 ms and 5 give "1005photo.jpg".
                        int result = random.nextInt(100);
                        String mFileName = System.currentTimeMillis() + result + file.getName();
                        uploadAliImg(mFileName, file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The original goes up instead, so every image is still counted.
                        uploadAliImg(System.currentTimeMillis() + random.nextInt(100) + file.getName(), file.getPath());
                    }
                }).launch();
    }

    /**
     * 提交申诉信息
     */
    private void addAllege() {
        addAllegeSb = new BaseSubscriber<Object>(mContext, true, "请稍后...") {
            @Override
            public void onSuccess(Object o) {
                showToast("提交成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        try {
            // JSONObject.put declares the checked JSONException, which is why the body is built
            // inside a try.
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mImageList.size(); i++) {
                jsonArray.put(mImageList.get(i));
            }
            jsonObject.put("content", inputMsgEt.getText().toString());
            jsonObject.put("imgList", jsonArray);
            jsonObject.put("orderId", getIntent().getIntExtra("orderId", 0));
            jsonObject.put("userId", UserStringUtils.getUserId(mContext));
            Logger.d("参数：" + jsonObject.toString());
            ApiManager.getInstance().addAllege(addAllegeSb, jsonObject.toString());
        } catch (Exception e) {

        }
    }

    private String getPath() {
        // Compressed files go to "Luban/image/" under external storage. mkdirs returns false when
        // the directory already exists, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * 上传图片数据，全部上传完成后提交申诉
     */
    private void uploadAliImg(String mFileName, String path) {
        Logger.d("上传前的图片名称：" + mFileName);
        // The list and counter updates are posted to the UI thread, so they run one at a time and
        // never alongside addAllege.
        task = new WeakReference<PauseableUploadTask>(ossService.asyncMultiPartUpload(mFileName, path, new OssService.loadSuccessCallBack() {
            @Override
            public void loadSuccess(String url) {
                Logger.d("上传成功" + url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageList.add(url);
                        mCurrentUploadSize++;
                        Logger.d(mCurrentUploadSize + "," + mImageListSize);
                        // Example: with three images selected, mImageListSize is 3. The third
                        // success raises the count to 3, which closes the dialog and posts the
                        // appeal.
                        if (mCurrentUploadSize == mImageListSize) {
                            Logger.d("上传完了呀，小逼崽子");
                            dialog.dismiss();
                            addAllege();
                        }
                    }
                });
            }
        }));
    }


    @Override
    public void onAddImg() {
        // Uses request code 99, the same code as the add cell, so the picker's result is handled
        // by the 1004 branch.
        goActivity(this, ImageGridActivity.class, null, 99);
    }

    @Override
    public void onDeleteImg(int pos) {
        // Removes the entry from mAdapter's list only; selImageList is not changed.
        list.remove(pos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The last image list received from the picker or the preview; onItemClick(int) passes it to
     * the preview screen.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 with code 99 adds the picked images to the selection. 1005 with REQUEST_CODE_PREVIEW
        // replaces the selection with what is left after preview.
        if (resultCode == 1004) {
            if (data != null && requestCode == 99) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Picked images are appended, so repeated picks add up within the limit set
                    // before the picker opened.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }

    }


    /********************************
     * 列表点击回调
     */
    @Override
    public void onItemClick(View view, int position) {
        //打开预览
        if (position != IMAGE_ITEM_ADD) {
            // The add cell reports IMAGE_ITEM_ADD; any other position indexes the picker adapter's
            // images, which the preview shows starting at that position.
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
        //打开选择器
        else {
            // Example: with 1 image selected, the limit becomes 3, so the selection cannot exceed
            // 4.
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            goActivity(this, ImageGridActivity.class, null, 99);
        }
    }

    /**
     * The position the picker adapter reports for its add cell.
     */
    public static final int IMAGE_ITEM_ADD = -1;

}

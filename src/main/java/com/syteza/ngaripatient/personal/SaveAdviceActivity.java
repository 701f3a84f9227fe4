/*
 * Collects a feedback message, a feedback category and up to four pictures, and sends them to the
 * server as one advice request. The text watcher turns the submit button on only when the text
 * holds at least ten non-space characters, and the category list keeps a single choice whose code
 * is held in adviceType. Pictures arrive from the picture selector through onActivityResult and
 * leave through a deletion event posted by the preview screen, and selectedMedia is the list the
 * grid adapter draws. On submit with no pictures the request goes out at once with no file ids.
 * With pictures they are handed to DocUploader, and the List<Otherdoc> event handler turns the
 * docs it receives into file ids and calls submitAdvice.
 */
package com.syteza.ngaripatient.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.adapter.BaseRecyclerViewAdapter;
import com.android.sys.component.dialog.DialogCallback;
import com.android.sys.component.dialog.SysAlertDialog;
import com.android.sys.component.edittext.SysEditText;
import com.android.sys.component.hintview.DividerDecoration;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.StackTraceUtils;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.SaveAdviceRequest;
import com.syteza.ngaripatient.publicmodule.AddDocListFragment;
import com.syteza.ngaripatient.publicmodule.DocUploader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import eh.entity.cdr.Otherdoc;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveAdviceActivity extends SysFragmentActivity implements TextWatcher {

    /**
     * Opens this screen from any context with an intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SaveAdviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds the feedback text; it is read both by the submit-button watcher and by the
     * back-navigation check.
     */
    private SysEditText contentEdit;
    private RecyclerView adviceTypeList;
    private Button submitButton;
    private String adviceText;
    /**
     * The picture adapter draws this same list object, so the list and the adapter must be
     * re-linked whenever the field is reassigned. It is also passed to the picker as the
     * preselected set.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Theme for the picture selector, set in onCreate and read only when the picker opens.
     */
    private int pictureStyle;
    private GridImageAdapter pictureAdapter;

    /**
     * Starts at 2 so that it matches the first category, which is created already checked.
     */
    private int adviceType = 2;//产品建议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_save_advice);
        // The rest of setup, including the EventBus registration, runs only when the session check
        // passes.
        if (AppSession.getInstance().checkSessionValidate(this)) {
            EventBus.getDefault().register(this);
            pictureStyle = R.style.picture_default_style;
            submitButton = (Button) findView(R.id.btnsubmit);
            contentEdit = (SysEditText) findView(R.id.edtcontent);
            /**
             * 设置意见反馈
             */
            adviceTypeList = (RecyclerView) findView(R.id.recyclerview_device);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            adviceTypeList.setLayoutManager(layoutManager);
            adviceTypeList.setItemAnimator(new DefaultItemAnimator());
            adviceTypeList.setHasFixedSize(true);
            adviceTypeList.setVerticalScrollBarEnabled(false);
            adviceTypeList.addItemDecoration(new DividerDecoration(this, DividerDecoration.VERTICAL));
            // Each row's checked state lives in these beans; the click handler below rewrites them
            // so that exactly one row is checked.
            final ArrayList<CheckBean> checkBeans = new ArrayList<>();
            checkBeans.add(new CheckBean("我想给产品提建议", true));
            checkBeans.add(new CheckBean("我遇到了紧急问题，请与我联系", false));
            checkBeans.add(new CheckBean("其他问题", false));
            final CheckBoxAdapter checkBoxAdapter = new CheckBoxAdapter(checkBeans, R.layout.item_checkbox);
            checkBoxAdapter.setOnRecyclerItemClickListener(new BaseRecyclerViewAdapter.OnRecyclerItemClickListener<CheckBean>() {
                @Override
                public void onItemClick(View v, int position, CheckBean bean) {
                    // Maps the row position to the code sent as adviceBussType: row 0 gives 2, row
                    // 1 gives 3, row 2 gives 4. Any other position leaves the previous code in
                    // place.
                    switch (position) {
                        case 0:
                            adviceType = 2;//产品建议
                            break;
                        case 1:
                            adviceType = 3;
                            break;
                        case 2:
                            adviceType = 4;//其他
                            break;
                    }
                    // Records the new choice in the adapter, checks the tapped bean and unchecks
                    // every other one, then redraws the whole list so the old check mark
                    // disappears.
                    checkBoxAdapter.selectedPosition = position;
                    checkBeans.get(position).setSelected(true);
                    for (int i = 0; i < checkBeans.size(); i++) {
                        if (i != position) {
                            checkBeans.get(i).setSelected(false);
                        }
                    }
                    checkBoxAdapter.notifyDataSetChanged();
                }
            });
            //选择图片列表
            RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerview_picture);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            recyclerView.setVerticalScrollBarEnabled(false);
            // This four-column grid replaces the linear manager set above and is the one in
            // effect. Its four columns match the adapter's limit of four and the picker's maximum
            // of four.
            recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
            pictureAdapter = new GridImageAdapter(this, pictureListener);
            pictureAdapter.setMediaList(selectedMedia);
            pictureAdapter.setMaxSize(4);
            recyclerView.setAdapter(pictureAdapter);
            pictureAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // 预览图片
                    if (selectedMedia.size() > 0) {
                        // The position comes from the adapter, so it indexes the same list the
                        // grid shows.
                        LocalMedia media = selectedMedia.get(position);
                        String pictureType = media.getPictureType();
                        // Only the case 1 media type opens the preview; any other value returned
                        // here does nothing.
                        switch (PictureMimeType.pictureToVideo(pictureType)) {
                            case 1:
                                // The fast double-click guard keeps a quick second tap from
                                // opening two preview screens.
                                if (!com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
                                    Intent intent = new Intent(SaveAdviceActivity.this, PhotoPreviewActivity.class);
                                    // The whole list goes to the preview along with the tapped
                                    // index. That index is what a DeletePictureEvent later brings
                                    // back.
                                    intent.putExtra("previewSelectList", (Serializable) selectedMedia);
                                    intent.putExtra("position", position);

                                    startActivity(intent);
                                    overridePendingTransition(R.anim.a5, 0);
                                }
                                break;
                        }
                    }
                }
            });
            adviceTypeList.setAdapter(checkBoxAdapter);
            mHintView.getActionBar().setTitle("意见反馈");
            mHintView.getActionBar().getNavigationView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The draft is treated as worth keeping only when it has at least ten
                    // characters after spaces are removed, the same limit the submit button uses.
                    // Below that the screen closes at once; otherwise the user is asked to confirm
                    // leaving.
                    if (StringUtils.isEmpty(contentEdit.getText().toString()) || contentEdit.getText().toString().replace(" ", "").length() < 10) {
                        finish();
                    } else {
                        SysAlertDialog.showConfirm(SaveAdviceActivity.this, "退出本次意见反馈？", new DialogCallback() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        }, new DialogCallback() {
                            @Override
                            public void onClick() {

                            }
                        });
                    }
                }
            });
            TextView phone = (TextView) findView(R.id.btnPhone);
            phone.setText("客服电话".concat(Config.servicePhone));
            // Marks the phone label as clickable so its taps arrive at the btnPhone branch of
            // onClick.
            this.setClickableItems(new View[]{phone});
            contentEdit.addTextChangedListener(this);
        }
    }

    @Override
    public void resloveIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Removes the picture at the index sent back by the preview screen. An index past the end of
     * the list is ignored; for example, with 2 pictures, position 2 fails the check 1 >= 2. The
     * grid is redrawn in every case, as long as the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoPreviewActivity.DeletePictureEvent eventBean) {
        if (selectedMedia.size() - 1 >= eventBean.position)
            selectedMedia.remove(eventBean.position);
        if (pictureAdapter != null)
            pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Both picker launches use request code 188, so gallery and camera results arrive in this one
     * branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case 188:
                    // The picker returns a new list, and it is given to the adapter straight away.
                    // Without that call the adapter would keep drawing the old list, which has
                    // just been cleared.
                    selectedMedia.clear();
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    pictureAdapter.setMediaList(selectedMedia);
                    pictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * For submit, a message with no pictures is sent at once with an empty id array. Otherwise
     * each picture path is wrapped in a transfer bean with a fresh Otherdoc and handed to
     * DocUploader along with the patient's mobile number. This branch sends no request itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnsubmit:
                if (selectedMedia.size() == 0) {
                    submitAdvice(new Integer[0]);
                    break;
                }
                ArrayList<AddDocListFragment.DocTransferBean> list = new ArrayList<>();
                for (LocalMedia media : selectedMedia) {
                    AddDocListFragment.DocTransferBean bean = new AddDocListFragment.DocTransferBean();
                    bean.picPath = media.getPath();
                    bean.otherDoc = new Otherdoc();
                    list.add(bean);
                }
                DocUploader.uploadDocs(list, this, AppSession.mCurrentPatient.getMobile());
                break;
            case R.id.btnPhone:
                // Shows the service number for confirmation and dials it only when the user
                // confirms. Cancelling does nothing.
                SysAlertDialog.showConfirm(SaveAdviceActivity.this, Config.servicePhone, new DialogCallback() {
                    @Override
                    public void onClick() {
                        StackTraceUtils.dialPhone(SaveAdviceActivity.this, Config.servicePhone);
                    }
                }, new DialogCallback() {
                    @Override
                    public void onClick() {

                    }
                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<Otherdoc> adviceIds) {
        // A null or empty list is ignored, so no request is sent without file ids from this path.
        if (adviceIds == null || adviceIds != null && adviceIds.size() == 0)
            return;
        // Copies each doc's content value, in order, into the file-id array; for example, three
        // docs give an array of length 3.
        Integer[] others = new Integer[adviceIds.size()];
        for (int j = 0; j < adviceIds.size(); j++) {
            others[j] = adviceIds.get(j).getDocContent();
        }
        // The storage permission result only controls clearing the picture cache or showing a
        // toast. The submitAdvice call at the end runs right after subscribing and does not wait
        // for that result.
        RxPermissions permissions = new RxPermissions(SaveAdviceActivity.this);
        permissions.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermissionResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handlePermissionResult(boolean aBoolean) {
                        if (aBoolean) {
                            com.luck.picture.lib.tools.PictureFileUtils.deleteCacheDirFile(SaveAdviceActivity.this);
                        } else {
                            Toast.makeText(SaveAdviceActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        submitAdvice(others);
    }

    /**
     * 提交反馈咨询
     */
    private void submitAdvice(Integer[] others) {
        // Nothing is sent while the text is empty, and the user sees no message in that case. The
        // ids are wrapped with Arrays.asList, which gives a fixed-size list view of the array.
        adviceText = contentEdit.getText().toString();
        if (!StringUtils.isEmpty(adviceText)) {
            SaveAdviceRequest request = new SaveAdviceRequest();
            SaveAdviceRequest.Advice advice = new SaveAdviceRequest.Advice();
            advice.adviceContent = contentEdit.getText().toString();
            advice.fileIdList = Arrays.asList(others);
            advice.adviceBussType = adviceType;
            request.advice = advice;
            RequestSender.send(request, new RequestSender.ResponseCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    // A successful response closes the screen. An error only shows a toast and
                    // leaves the screen open, so the user can submit again.
                    ToastUtil.showToast("感谢你对示例医疗的支持，我们会尽快处理你的反馈",Toast.LENGTH_LONG);
                    finish();
                }
            }, new RequestSender.ErrorCallback() {
                @Override
                public void onError(int errorNo, String errorMsg) {
                    ToastUtil.showToast("提交服务端失败", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the space character is stripped before counting. For example, "ab cd ef gh" counts
        // 8 characters and keeps the button grey with no listener; two more letters give 10, which
        // turns it blue and attaches the no-double-click listener.
        if (s.toString().replaceAll(" ", "").length() < 10) {
            submitButton.setBackground(ContextCompat.getDrawable(SaveAdviceActivity.this,
                    R.drawable.ngr_recipe_corner_bg_gray));
            submitButton.setOnClickListener(null);
        } else {
            submitButton.setBackground(ContextCompat.getDrawable(SaveAdviceActivity.this,
                    R.drawable.ngr_recipe_corner_bg_blue));
            submitButton.setOnClickListener(mNoDoubleClickListener);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * When isPicture is false this opens the gallery, and when it is true it opens the camera.
     * Both allow at most 4 images, preselect selectedMedia and return under request code 188. Only
     * the gallery path compresses the chosen images.
     */
    private GridImageAdapter.OnSourceSelectListener pictureListener = new GridImageAdapter.OnSourceSelectListener() {
        @Override
        public void onSourceSelected(boolean isPicture) {
            if (!isPicture) {
                PictureSelector.create(SaveAdviceActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(pictureStyle)
                        .maxSelectNum(4)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .isZoomAnim(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .hideBottomControls(true)
                        .selectionMedia(selectedMedia)
                        .minimumCompressSize(100)
                        .forResult(188);
            } else {
                PictureSelector.create(SaveAdviceActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(pictureStyle)
                        .maxSelectNum(4)
                        .minSelectNum(1)
                        .selectionMode(2)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .isCamera(false)
                        .enableCrop(false)
                        .compress(false)
                        .glideOverride(160, 160)
                        .selectionMedia(selectedMedia)
                        .previewEggs(false)
                        .minimumCompressSize(100)
                        .forResult(188);
            }
        }
    };
}

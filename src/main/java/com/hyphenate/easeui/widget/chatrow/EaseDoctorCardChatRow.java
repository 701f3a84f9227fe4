/*
 * Renders a chat message that carries a doctor's card. The row picks a received or sent layout and
 * looks up its photo and two text views. It then decodes doctor data from a JSON parameter taken
 * from the message's URI and fills the views. The avatar is fetched through a shared bitmap loader
 * with a gender-based placeholder and is cropped to a circle whether the download succeeds or
 * fails. onSetUpView reads the view fields assigned in onFindViewById, so the lookups must happen
 * before it runs.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sys.component.SysImageSizeConfig;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ImageUtils;
import com.android.sys.utils.JsonParse;
import com.android.sys.utils.StringUtils;
import com.android.syslib.BuildConfig;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.Doctor;
import com.hyphenate.easeui.utils.MessageTxtImageUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class EaseDoctorCardChatRow extends EaseChatRow {
    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvDepartmentHospital;
    private LinearLayout bubble;
    private Doctor mDoctor;
    EMTextMessageBody mEMTextMessageBody;

    public EaseDoctorCardChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received messages use ease_row_doctorcard and every other direction uses the _send
        // variant; both layouts must provide iv_photo, tv_name and tv_department_hospital or the
        // later setText calls fail.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_doctorcard : R.layout.ease_row_doctorcard_send, this);
    }

    @Override
    protected void onFindViewById() {
        ivPhoto = ((ImageView) findViewById(R.id.iv_photo));
        tvName = ((TextView) findViewById(R.id.tv_name));
        tvDepartmentHospital = ((TextView) findViewById(R.id.tv_department_hospital));
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        mEMTextMessageBody = (EMTextMessageBody) message.getBody();
        message.getStringAttribute("busId", "");
        // The doctor data is read from a parameter of the message's URI, not from fields of the
        // text body.
        Uri uri = MessageTxtImageUtils.getUri(message);
        String doctorStr = MessageTxtImageUtils.getJsonParam(uri);
        mDoctor = JsonParse.getInstance().parse(doctorStr, Doctor.class);
        // If the JSON is missing or cannot be parsed into a Doctor, the views are left unchanged
        // and no avatar is requested.
        if (mDoctor != null) {
            // Name and title, then profession and organisation, are joined with two spaces, so
            // name "A" with title "B" shows as "A  B".
            tvName.setText(mDoctor.name + "  " + mDoctor.proTitleText);
            tvDepartmentHospital.setText(mDoctor.professionText + "  " + mDoctor.organText);
            // The avatar is requested only when getGender() is non-null; otherwise the photo view
            // keeps the image from its layout.
            if (mDoctor.getGender() != null) {
                BitmapUtils bitmapUtils = BitmapScaler.getBitmapUtils(getContext());
                // an empty gender falls back to male ("1")
                String dGender = StringUtils.isEmpty(mDoctor.gender) ? "1" : mDoctor.gender;
                // The same gender choice drives both the loading and the failure placeholder: "1"
                // gives the male drawable and any other non-empty value gives the female one.
                bitmapUtils.configDefaultLoadingImage(dGender.equals("1") ? R.drawable.doctor_male_round : R.drawable.doctor_female_round);
                bitmapUtils.configDefaultLoadFailedImage(dGender.equals("1") ? R.drawable.doctor_male_round : R.drawable.doctor_female_round);
                // The URL is the environment's photo host, the doctor's photo value and a size
                // suffix joined with no separators, so the photo value must already fit between
                // them.
                bitmapUtils.display(ivPhoto, BuildConfig.ENVIRONMENT.HostPhotoUrl + mDoctor.getPhoto() + SysImageSizeConfig.DoctorAvatar, new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadCompleted(View view, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        // Both callbacks set the image themselves after circle-cropping, so a
                        // loaded bitmap and the fallback drawable appear in the same round shape.
                        setBitmap(view, ImageUtils.circleBitmap(bitmap));
                    }

                    @Override
                    public void onLoadFailed(View view, String url, Drawable drawable) {
                        setBitmap(view, ImageUtils.circleDrawable(drawable));
                    }
                });
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }
}

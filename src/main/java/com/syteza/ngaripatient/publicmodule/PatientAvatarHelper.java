/*
 * Shows a patient's avatar in an ImageView, either as a circle or with rounded corners. When a
 * photo value exists, it sets placeholder images on a BitmapUtils and loads the image through a
 * callback that reshapes the result. Without a photo value, it sets a bundled drawable directly.
 * The drawable follows patientSex: "1" selects the male image, any other non-null value the female
 * one, and null falls back to male.
 */
package com.syteza.ngaripatient.publicmodule;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.sys.component.SysImageSizeConfig;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ImageUtils;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import eh.entity.mpi.Patient;

public class PatientAvatarHelper {

    /**
     * isRound chooses a circular crop or rounded corners. The patient must be non-null because
     * getPhoto is called on it first.
     */
    public static void loadPatientAvatar(Patient patient, ImageView imageView,boolean isRound){
        if(!StringUtils.isEmpty(patient.getPhoto())) {
            // The loading and load-failed placeholders set below apply to the display calls made
            // through this BitmapUtils instance.
            BitmapUtils utils= BitmapScaler.getBitmapUtils(PatientApplication.getInstance());
            if(isRound){
                if(patient.getPatientSex()!=null){
                    // Example: sex "1" gives patient_male_round and "2" gives
                    // patient_female_round, both for the loading and the failed state.
                    utils.configDefaultLoadingImage(patient.getPatientSex().equals("1")?R.drawable.patient_male_round:R.drawable.patient_female_round);
                    utils.configDefaultLoadFailedImage(patient.getPatientSex().equals("1")?R.drawable.patient_male_round:R.drawable.patient_female_round);
                }else{
                    utils.configDefaultLoadingImage(R.drawable.patient_male_round);
                    utils.configDefaultLoadFailedImage(R.drawable.patient_male_round);
                }
                // The request string is Config.imgUrl, then the photo value, then the avatar
                // size suffix. Both outcomes go through the callback, so the default display is
                // replaced.
                utils.display(imageView, Config.imgUrl + patient.getPhoto() + SysImageSizeConfig.PatientAvatar, new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadCompleted(View container, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // A loaded bitmap is circle-cropped before being set on the view.
                        setBitmap(container, ImageUtils.circleBitmap(bitmap));
                    }

                    @Override
                    public void onLoadFailed(View container, String imgUrl, Drawable drawable) {
                        // The drawable passed on failure is circle-cropped as well, so the
                        // fallback has the same shape as a loaded photo.
                        setBitmap(container, ImageUtils.circleDrawable(drawable));
                    }
                });
            }else{
                // The non-round branch uses the square drawables because roundCornerBitmap or
                // roundCornerDrawable shapes the result.
                if(patient.getPatientSex()!=null){
                    utils.configDefaultLoadingImage(patient.getPatientSex().equals("1")?R.drawable.patient_male:R.drawable.patient_female);
                    utils.configDefaultLoadFailedImage(patient.getPatientSex().equals("1")?R.drawable.patient_male:R.drawable.patient_female);
                }else{
                    utils.configDefaultLoadingImage(R.drawable.patient_male);
                    utils.configDefaultLoadFailedImage(R.drawable.patient_male);
                }
                utils.display(imageView, Config.imgUrl + patient.getPhoto() + SysImageSizeConfig.PatientAvatar, new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadCompleted(View container, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // A loaded bitmap gets rounded corners instead of a circular crop.
                        setBitmap(container, ImageUtils.roundCornerBitmap(bitmap));
                    }

                    @Override
                    public void onLoadFailed(View container, String imgUrl, Drawable drawable) {
                        setBitmap(container, ImageUtils.roundCornerDrawable(drawable));
                    }
                });
            }
        }else{
            // Without a photo no request is made and no reshaping runs, so the round look comes
            // from the bundled round drawables alone.
            if(isRound){
                if(patient.getPatientSex()!=null){
                    imageView.setImageResource(patient.getPatientSex().equals("1")?R.drawable.patient_male_round:R.drawable.patient_female_round);
                }else{
                    imageView.setImageResource(R.drawable.patient_male_round);
                }
            }else{
                if(patient.getPatientSex()!=null){
                    imageView.setImageResource(patient.getPatientSex().equals("1")?R.drawable.patient_male:R.drawable.patient_female);
                }else{
                    imageView.setImageResource(R.drawable.patient_male);
                }
            }
        }
    }
}

/*
 * Loads a doctor's avatar from the image server into an ImageView, or sets a local placeholder
 * when the doctor has no photo. showAvatar routes CircleImageView and SysImageView to
 * applyAvatarForView, which leaves shaping to the view. Any other ImageView goes to
 * showAvatarWithStyle with the square style, which shapes the bitmap itself in load callbacks.
 * Team doctors get group placeholders; others get male drawables when gender is "1" and female
 * ones for other values. Each loading path builds its own BitmapUtils and sets its placeholders
 * before calling display.
 */
package com.syteza.ngaripatient.publicmodule;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.sys.component.SysImageSizeConfig;
import com.android.sys.component.circleImageView.CircleImageView;
import com.android.sys.component.imageview.SysImageView;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ImageUtils;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import eh.entity.base.Doctor;

public class DoctorImageHelper {
    /**
     * Both custom view types take the same path; only plain ImageViews get bitmap shaping in code.
     */
    public static void showAvatar(Doctor doctor, ImageView imageView) {
        if (imageView instanceof CircleImageView) {
            applyAvatarForView(doctor, imageView);
        } else if (imageView instanceof SysImageView) {
            applyAvatarForView(doctor, imageView);
        } else {
            showAvatarWithStyle(doctor, imageView, false);

        }
    }

    /**
     * defRound true picks circular placeholders and circle cropping; false picks square
     * placeholders and rounded corners.
     */
    public static void showAvatarWithStyle(Doctor doctor, ImageView imageView, boolean defRound) {
        int defRes = R.drawable.doctor_male;
        int defFemaleRes = R.drawable.doctor_female;
        int defRoundRes = R.drawable.doctor_male_round;
        int defFemaleRoundRes = R.drawable.doctor_female_round;

        //图标默认图标分为两种，一种是普通的矩形，一种是圆形的，区别开来，这里同显示头像一样
        if (doctor.getTeams()) {//是医疗小团队，作出不同的处理
            // Only null counts as no photo; an empty string still starts a request for imgUrl plus
            // the suffix.
            if (doctor.getPhoto() != null) {
                BitmapUtils bitmapUtils = BitmapScaler.createBitmapUtils(PatientApplication.getInstance());
                if (defRound) {
                    bitmapUtils.configDefaultLoadingImage(R.drawable.group_default_round)
                            .configDefaultLoadFailedImage(R.drawable.group_default_round);
                    // The URL is Config.imgUrl, then the photo, then the DoctorAvatar suffix,
                    // in that order; every branch builds it the same way.
                    bitmapUtils.display(imageView, Config.imgUrl + doctor.getPhoto() + SysImageSizeConfig.DoctorAvatar, new BitmapLoadCallBack() {
                        @Override
                        public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            // The downloaded bitmap is cropped to a circle before it is shown, so
                            // it matches the round placeholder.
                            setBitmap(container, ImageUtils.circleBitmap(bitmap));

                        }

                        @Override
                        public void onLoadFailed(View container, String uri, Drawable drawable) {
                            // The failure drawable gets the same circle treatment, so a failed
                            // load keeps the round shape.
                            setBitmap(container, ImageUtils.circleDrawable(drawable));
                        }
                    });
                } else {
                    bitmapUtils.configDefaultLoadingImage(R.drawable.group_default)
                            .configDefaultLoadFailedImage(R.drawable.group_default);
                    bitmapUtils.display(imageView, Config.imgUrl + doctor.getPhoto() + SysImageSizeConfig.DoctorAvatar, new BitmapLoadCallBack() {
                        @Override
                        public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            // The square style still rounds the corners of the loaded bitmap, and
                            // the failure drawable below gets the same.
                            setBitmap(container, ImageUtils.roundCornerBitmap(bitmap));

                        }

                        @Override
                        public void onLoadFailed(View container, String uri, Drawable drawable) {
                            setBitmap(container, ImageUtils.roundCornerDrawable(drawable));
                        }
                    });
                }
                return;
            } else {
                //显示默认图片
                if (defRound)
                    imageView.setImageResource(R.drawable.group_default_round);
                else
                    imageView.setImageResource(R.drawable.group_default);
            }
        } else {//普通条件处理
            if (doctor.getPhoto() != null) {

                BitmapUtils bitmapUtils = BitmapScaler.createBitmapUtils(PatientApplication.getInstance());
                if (defRound) {
                    // A null gender falls back to the male round placeholder here.
                    if (doctor.getGender() != null) {
                        // Gender "1" selects the male drawable; any other non-null value, such as
                        // "2", selects the female one.
                        bitmapUtils.configDefaultLoadingImage("1".equals(doctor.getGender()) ? defRoundRes : defFemaleRoundRes);
                        bitmapUtils.configDefaultLoadFailedImage("1".equals(doctor.getGender()) ? defRoundRes : defFemaleRoundRes);
                    } else {
                        bitmapUtils.configDefaultLoadingImage(defRoundRes).configDefaultLoadFailedImage(defRoundRes);
                    }
                    bitmapUtils.display(imageView, Config.imgUrl + doctor.getPhoto() + SysImageSizeConfig.DoctorAvatar, new BitmapLoadCallBack() {
                        @Override
                        public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            setBitmap(container, ImageUtils.circleBitmap(bitmap));
                        }

                        @Override
                        public void onLoadFailed(View container, String uri, Drawable drawable) {
                            setBitmap(container, ImageUtils.circleDrawable(drawable));
                        }
                    });
                } else {
                    // This branch has no null check: "1".equals(null) is false, so a photo with
                    // null gender gets the female placeholders, while the photo-less branch below
                    // uses the male one for null.
                    bitmapUtils.configDefaultLoadingImage("1".equals(doctor.getGender()) ? defRes : defFemaleRes);
                    bitmapUtils.configDefaultLoadFailedImage("1".equals(doctor.getGender()) ? defRes : defFemaleRes);
                    bitmapUtils.display(imageView, Config.imgUrl + doctor.getPhoto() + SysImageSizeConfig.DoctorAvatar, new BitmapLoadCallBack() {
                        @Override
                        public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            setBitmap(container, ImageUtils.roundCornerBitmap(bitmap));
                        }

                        @Override
                        public void onLoadFailed(View container, String uri, Drawable drawable) {
                            setBitmap(container, ImageUtils.roundCornerDrawable(drawable));
                        }
                    });
                }
            } else {
                // Without a photo no request is made; the placeholder is set directly, male when
                // gender is null.
                if (defRound) {
                    if (doctor.getGender() != null) {
                        imageView.setImageResource("1".equals(doctor.getGender()) ? defRoundRes : defFemaleRoundRes);
                    } else {
                        imageView.setImageResource(defRoundRes);
                    }

                } else {
                    if (doctor.getGender() != null) {
                        imageView.setImageResource("1".equals(doctor.getGender()) ? defRes : defFemaleRes);
                    } else {
                        imageView.setImageResource(defRes);
                    }

                }
            }
        }

    }


    /**
     * Handles only CircleImageView and SysImageView. The view's own class decides between round
     * and square placeholders, and display is called without a callback, so no bitmap shaping is
     * done here. For any other ImageView nothing is set.
     */
    private static void applyAvatarForView(Doctor doctor, ImageView imageView) {
        int defRes = R.drawable.doctor_male;
        int defFemaleRes = R.drawable.doctor_female;
        int defRoundRes = R.drawable.doctor_male_round;
        int defFemaleRoundRes = R.drawable.doctor_female_round;
        //图标默认图标分为两种，一种是普通的矩形，一种是圆形的，区别开来，这里同显示头像一样
        if (doctor.getTeams()) {//是医疗小团队，作出不同的处理
            BitmapUtils bitmapUtils = BitmapScaler.createBitmapUtils(PatientApplication.getInstance());
            // Circle views get the round group placeholder, SysImageView the square one.
            if (imageView instanceof CircleImageView) {
                if (doctor.getPhoto() != null) {

                    bitmapUtils.configDefaultLoadingImage(R.drawable.group_default_round);
                    bitmapUtils.configDefaultLoadFailedImage(R.drawable.group_default_round);
                    bitmapUtils.display(imageView, Config.imgUrl + doctor.getPhoto() + SysImageSizeConfig.DoctorAvatar);
                } else {
                    // No photo: the group placeholder is set directly and no request is sent.
                    imageView.setImageResource(R.drawable.group_default_round);
                }
            } else if (imageView instanceof SysImageView) {
                if (doctor.getPhoto() != null) {
                    bitmapUtils.configDefaultLoadingImage(R.drawable.group_default);
                    bitmapUtils.configDefaultLoadFailedImage(R.drawable.group_default);
                    bitmapUtils.display(imageView, Config.imgUrl + doctor.getPhoto() + SysImageSizeConfig.DoctorAvatar);
                } else {
                    imageView.setImageResource(R.drawable.group_default);
                }
            }
        } else {//普通条件处理
            BitmapUtils bitmapUtils = BitmapScaler.createBitmapUtils(PatientApplication.getInstance());
            if (imageView instanceof CircleImageView) {
                if (doctor.getPhoto() != null) {
                    String url = doctor.getPhoto();
                    // With a null gender no placeholder is set on this instance before display.
                    if (doctor.getGender() != null) {
                        // equals is called on the gender itself, which the null check above
                        // guards.
                        bitmapUtils.configDefaultLoadingImage(doctor.getGender().equals("1") ? defRoundRes : defFemaleRoundRes);
                        bitmapUtils.configDefaultLoadFailedImage(doctor.getGender().equals("1") ? defRoundRes : defFemaleRoundRes);
                    }
                    bitmapUtils.display(imageView, Config.imgUrl + url + SysImageSizeConfig.DoctorAvatar);
                } else {
                    if (doctor.getGender() != null) {
                        imageView.setImageResource(doctor.getGender().equals("1") ? defRoundRes : defFemaleRoundRes);
                    } else {

                        imageView.setImageResource(defRoundRes);
                    }

                }
            } else if (imageView instanceof SysImageView) {
                // Same rules as the circle branch, using the square male and female drawables.
                if (doctor.getPhoto() != null) {
                    String url = doctor.getPhoto();
                    if (doctor.getGender() != null) {
                        bitmapUtils.configDefaultLoadingImage(doctor.getGender().equals("1") ? defRes : defFemaleRes);
                        bitmapUtils.configDefaultLoadFailedImage(doctor.getGender().equals("1") ? defRes : defFemaleRes);
                    }
                    bitmapUtils.display(imageView, Config.imgUrl + url + SysImageSizeConfig.DoctorAvatar);
                } else {
                    if (doctor.getGender() != null) {
                        imageView.setImageResource(doctor.getGender().equals("1") ? defRes : defFemaleRes);
                    } else {

                        imageView.setImageResource(defRes);
                    }

                }

            }
        }
    }
}

/*
 * Uploads a batch of document entries for one category and posts the finished list on the default
 * EventBus. uploadDocs resets the shared static counters and shows a loading dialog with
 * "progress/total" text. It then walks the entries. Entries that already have docContent and no
 * local path are added directly. Entries with a local path go through uploadPhoto, whose success
 * callback stores the returned fileId and adds the doc. Both paths share uploadedDocs, uploadTotal
 * and uploadProgress, and whichever reaches progress == total calls notifyUploadSuccess. A new
 * uploadDocs call resets all of this state, including for callbacks still pending from an earlier
 * batch.
 */
package com.syteza.ngaripatient.publicmodule;

import android.app.Activity;
import android.widget.Toast;

import com.android.sys.action.ActionCallback;
import com.android.sys.component.LoadingDialog;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.Logger;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.request.PhotoUploadAction;

import eh.entity.cdr.Otherdoc;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DocUploader {
    /**
     * Entries finished in the current batch. uploadDocs replaces it with a new list, and it is
     * posted as the event payload.
     */
    private static List<Otherdoc> uploadedDocs;
    private static int uploadTotal;
    /**
     * A 1-based counter shown as the numerator. It advances on each completed item until it equals
     * uploadTotal.
     */
    private static int uploadProgress = 1;
    private static boolean enabled=true;

    /**
     * 上传图片
     */
    public static void uploadDocs(final List<AddDocListFragment.DocTransferBean> docs, final Activity activity, final String categoryCode) {
        uploadedDocs = new ArrayList<>();
        uploadProgress = 1;
        uploadTotal = docs.size();
        // The plusFlag entry is a placeholder and is not uploaded, so one is taken off the total.
        // The loop stops at the first such entry. Example: 4 entries including one placeholder
        // give a total of 3.
        for (int i = 0; i < docs.size(); i++) {
            if (docs.get(i).plusFlag){
                uploadTotal--;
                break;
            }
        }
        // The dialog starts at "(1/total)", for example "(1/3)".
        LoadingDialog.showWithMessage(activity, buildProgressText(uploadTotal, uploadProgress), true, false);
        for (int i = 0; i < docs.size();i++){
            if (docs.get(i).plusFlag){
                if (uploadProgress == uploadTotal&&i==docs.size()) {
                    notifyUploadSuccess();
                }
            }else {
                // An entry with no local path but an existing docContent is already on the server,
                // so it counts as done without a network call.
                if (docs.get(i).picPath==null&&docs.get(i).otherDoc.getDocContent()!=null){
                    uploadedDocs.add(docs.get(i).otherDoc);
                    // The check runs before the increment. With total 3, the first two finished
                    // items move progress to 2 and then 3, and the third sees 3 and notifies.
                    if (uploadProgress == uploadTotal) {
                        notifyUploadSuccess();

                    } else {
                        uploadProgress++;
                        LoadingDialog.tipText.setText(buildProgressText(uploadTotal, uploadProgress));
                    }
                }else {
                    // An entry with an empty local path and no docContent is not uploaded here.
                    if (!StringUtils.isEmpty(docs.get(i).picPath)){
                        uploadPhoto(activity, docs.get(i).picPath, categoryCode, docs.get(i).otherDoc, i);
                    }
                }
            }
        }

    }

    /**
     * Sends one image to the "cdr-img" endpoint under the category code. On success, the server's
     * record.fileId becomes the doc's content and the shared progress advances the same way as in
     * uploadDocs.
     */
    public synchronized static void uploadPhoto(final Activity activity, String imagePath, final String categoryCode, final Otherdoc otherdoc, final int index) {

        PhotoUploadAction action = new PhotoUploadAction(activity, "cdr-img", imagePath, categoryCode, 31, "photo");
        action.setOnFailListener(new ActionCallback.OnFailListener() {

            @Override
                public void onFail(int statusCode, String error) {
                    // On failure a toast is shown and the dialog is closed. The doc is not added
                    // and progress is left unchanged.
                    ToastUtil.showToast(activity.getString(R.string.publictagview_uploadphoto_fail),Toast.LENGTH_SHORT);
                    LoadingDialog.dismiss();
                }
            });
            // The action's own waiting dialog is turned off because the shared LoadingDialog
            // already shows batch progress.
            action.setWaitingDialogShow(false);
            action.setOnSuccessListener(new ActionCallback.OnSuccessListener() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsondata = new JSONObject(result);
                        // Expects a body shaped like {"record":{"fileId":n}}. A missing key throws
                        // JSONException, which is only printed, so that item does not count toward
                        // completion.
                        int fileId = jsondata.getJSONObject("record").getInt("fileId");
                        otherdoc.setDocContent(fileId);
                        uploadedDocs.add(otherdoc);
                        if (uploadProgress == uploadTotal) {
                            notifyUploadSuccess();

                        } else {
                            uploadProgress++;
                            // tipText may be null if the dialog's view is gone, so the progress
                            // text is updated only when it exists.
                            if (LoadingDialog.tipText != null) {
                                LoadingDialog.tipText.setText(buildProgressText(uploadTotal, uploadProgress));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        action.doAction();
    }

    private static void notifyUploadSuccess() {
        // Posting happens only while the dialog is showing. After a failure has dismissed it, a
        // later completion posts nothing.
        if (LoadingDialog.isShowing()) {
            Logger.warn("upload success");
            // Subscribers receive the List<Otherdoc> itself as the event object.
            EventBus.getDefault().post(uploadedDocs);
            LoadingDialog.dismiss();
        }
    }

    private static String buildProgressText(int total, int progress) {
        // Example: progress 2 and total 3 give the label followed by "(2/3)".
        return "正在上传中(" + progress + "/" + total + ")";
    }

}

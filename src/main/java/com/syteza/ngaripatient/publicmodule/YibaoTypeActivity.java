/*
 * Lets the user pick a medical-insurance type for a city and hands the choice back over EventBus.
 * The start intent supplies an area code and whether a card number is always required.
 * resloveIntent cuts the code to city level, refreshArea resolves the city name, and
 * loadYibaoTypes fetches the types for that area. Picking a type either posts it at once or opens
 * a dialog that validates a card number and checks it with the server before posting. Area changes
 * arrive as SelectAreaAddressEvent and rerun refreshArea.
 */
package com.syteza.ngaripatient.publicmodule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sys.component.LoadingDialog;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.adapter.BaseListAdapter;
import com.android.sys.component.dialog.SysAlertDialog;
import com.android.sys.component.listener.NoDoubleClickListener;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.DicItem;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.PatientType_findTypeByAddrRequest;
import com.syteza.ngaripatient.http.request.QueryHealthCard_isUsedCardBaseRequest;
import com.syteza.ngaripatient.http.response.PatientType_findTypeByAddrResponse;
import com.syteza.ngaripatient.publicmodule.adapter.YibaoTypeAdapter;
import com.syteza.ngaripatient.publicmodule.selectdoctor.SelectAreaAddressEvent;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择医保类型
 */
public class YibaoTypeActivity extends SysFragmentActivity {

    private static int pageSize = 10;//默认pageSize
    /**
     * Used both as the input filter limit in the card dialog and as the length check on confirm.
     */
    private static int cardNoMaxLength = 20;//默认卡号最大长度
    private TextView nameView, typeTitleView;
    private ListView typeListView;
    private LinearLayout cityLayout;
    private String area;//地区编码
    private DicItem selectedArea;//当前选择的城市地区
    private YibaoTypeAdapter typeAdapter;
    private PatientType_findTypeByAddrResponse typeResponse;
    /**
     * When true every type asks for a card number; when false only types whose inputCardNo is set
     * do.
     */
    private boolean needDialog = false;//是否需要输入卡号框
    private AlertDialog cardDialog;
    private String cardNo;//卡号

    /**
     * These extra keys must match the ones read in resloveIntent.
     */
    public static void start(Context context, String area, boolean needDialog) {
        Intent intent = new Intent(context, YibaoTypeActivity.class);
        intent.putExtra("homeArea", area);
        intent.putExtra("needDialog", needDialog);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_yibao_type, R.id.topbar_fragment, -1);
        // Registered before refreshArea so selection events can reach onEventMainThread;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        refreshArea();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择城市接收回调消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectAreaAddressEvent event) {
        selectedArea = event.dicItem;
        // The key is used as given, not cut to four characters, so a six-character district key is
        // resolved at district level by CityNameResolver.
        area = selectedArea.getKey();
        refreshArea();
    }


    /**
     * 查询医保卡类型
     */
    private void loadYibaoTypes() {
        LoadingDialog.show(this);
        PatientType_findTypeByAddrRequest request = new PatientType_findTypeByAddrRequest();
        request.area = area;
        RequestSender.send(request, new RequestSender.ResponseCallback() {


            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialog.dismiss();
                // The response and adapter are replaced on each load, and the click listener reads
                // typeResponse by position, so clicks always use the latest list.
                typeResponse = (PatientType_findTypeByAddrResponse) response;
                typeAdapter = new YibaoTypeAdapter(YibaoTypeActivity.this, typeResponse, R.layout.item_yibao_type);
                typeListView.setAdapter(typeAdapter);
                typeAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<PatientType_findTypeByAddrResponse.Param>() {
                    @Override
                    public void onItemClick(View view, int position, PatientType_findTypeByAddrResponse.Param element) {
                        // needDialog overrides the per-type flag: with it set, every type goes
                        // through the card dialog.
                        if (needDialog) {//先弹出输入框，再保存结果
                            showCardInputDialog(position);
                        } else {//直接保存，不需要输入框
                            if (typeResponse.get(position).inputCardNo)
                                showCardInputDialog(position);
                            else {
                                // Posting the Param is how the choice is returned; the card
                                // selection screen and this one are then closed.
                                EventBus.getDefault().post(typeResponse.get(position));
                                PatientApplication.finishActivity(YibaoCardSelectActivity.class);
                                finish();
                            }
                        }
                    }
                });

            }
        }, new RequestSender.ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                // On failure only the loading dialog is closed; the list keeps whatever adapter it
                // had.
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void resloveIntent(Intent intent) {
        String homeArea = intent.getStringExtra("homeArea");
        // Example: "330106" becomes "3301", while "33" is kept as is. homeArea must be non-null,
        // since length() is called on it.
        area = homeArea.length() >= 4 ? homeArea.substring(0, 4) : homeArea;
        needDialog = intent.getBooleanExtra("needDialog", false);
    }


    /**
     * 更新area界面数据显示，以及查询界面数据
     */
    public void refreshArea() {
        // An empty area defaults to "3301", the same code paired with 杭州市 below.
        if (TextUtils.isEmpty(area)) {
            area = "3301";
        }
        // The first call can return empty when region data is not cached, because the resolver
        // then only requests it. The second call tries again. If both fail, the name and the code
        // fall back together, so the type query matches the shown city.
        String cityName = CityNameResolver.resolveCityName(area);
        if (StringUtils.isEmpty(cityName)) {
            cityName = CityNameResolver.resolveCityName(area);
            if (StringUtils.isEmpty(cityName)) {
                cityName = "杭州市";
                area = "3301";
            }

        }
        nameView.setText(cityName);
        typeTitleView.setText(cityName + "相关医保类型");
        loadYibaoTypes();
    }

    @Override
    public Object getInstanceParam(Object instance) {
        // Only the top bar fragment gets parameters; any other instance gets null.
        if (instance.getClass() == TopbarFragment.class) {
            TopbarFragment.TopbarParam param = new TopbarFragment.TopbarParam();
            param.setLayoutId(R.layout.fragment_bar_top_1);
            param.setText("医保类型");
            param.setLeftId(R.drawable.left_white);
            return param;
        }
        return null;
    }

    @Override
    public void handle(View view, Object instance) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.left:
                    // The top bar's left button closes the screen through super.finish.
                    super.finish();
                    break;
            }
        }
    }

    private void initViews() {
        nameView = (TextView) this.findViewById(R.id.tvName);
        cityLayout = (LinearLayout) this.findViewById(R.id.llCity);
        typeTitleView = (TextView) this.findViewById(R.id.tvType);
        typeListView = (ListView) this.findViewById(R.id.listView);
        setClickableItems(new View[]{cityLayout});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llCity:
                break;
        }
    }

    /**
     * 选择医保类型需要输入卡号
     * @param position 点击的当前type位置
     */
    private void showCardInputDialog(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_selectcardtype, null);
        cardDialog = new SysAlertDialog.Builder(this, R.style.Herily_Theme_Dialog_Alert).create();
        cardDialog.setView(view);
        cardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final EditText cardEditText = (EditText) view.findViewById(R.id.edtcard);
        TextView titleView = (TextView) view.findViewById(R.id.lbltitle);
        TextView contentView = (TextView) view.findViewById(R.id.lblcontent);
        titleView.setText("绑定医保卡");
        contentView.setText("请输入您的医保卡号");
        // Typing is capped at cardNoMaxLength characters.
        cardEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardNoMaxLength)});
        Button cancelBtn = (Button) view.findViewById(R.id.btncancel);
        cancelBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClickInternal(View v) {//点击取消
                cardDialog.cancel();

            }
        });

        Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClickInternal(View v) {

                // Input is trimmed before all three checks, so surrounding spaces do not fail
                // them.
                cardNo = cardEditText.getText().toString().trim();
                if (StringUtils.isEmpty(cardNo.trim())) {
                    ToastUtil.showToast("请输入卡号", Toast.LENGTH_SHORT);

                    return;
                }
                if (cardNo.trim().length() > cardNoMaxLength) {
                    ToastUtil.showToast("请输入正确的卡号", Toast.LENGTH_SHORT);
                    return;
                }
                // matches() needs the whole string to be letters and digits: "AB12" passes,
                // "AB-12" fails.
                if (!Pattern.compile("[a-zA-Z0-9]+$").matcher(cardNo).matches()) {
                    ToastUtil.showToast("卡号格式错误，请重新填写", Toast.LENGTH_SHORT);
                    return;
                }
                QueryHealthCard_isUsedCardBaseRequest request = new QueryHealthCard_isUsedCardBaseRequest();
                request.mpiId = AppSession.mCurrentPatient.getMpiId();
                // Type 2, with the patient's mpiId and the card, asks the server whether the card
                // can be used.
                request.type = 2;
                request.card = cardNo;
                RequestSender.sendWithSuccess(request, new RequestSender.SuccessCallback() {
                    @Override
                    public void onSuccess(String body) {
                        // parseBoolean yields true only for "true" in any letter case; any other
                        // body leaves the dialog open with no message.
                        Boolean canUse = Boolean.parseBoolean(body);
                        if (canUse) {
                            // The card number is stored on the chosen Param before posting, so the
                            // receiver gets the type and the card together.
                            PatientType_findTypeByAddrResponse.Param param = typeResponse.get(position);
                            param.card = cardNo;
                            EventBus.getDefault().post(param);
                            PatientApplication.finishActivity(YibaoCardSelectActivity.class);
                            finish();
                            cardDialog.cancel();
                        }
                    }
                }, new RequestSender.ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        LoadingDialog.dismiss();
                        // Only code 609 gets a response here: a dialog offering to call a support
                        // line. Other errors close the loading dialog and nothing more.
                        if (errorCode == 609) {
                            new SysAlertDialog.Builder(YibaoTypeActivity.this)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // ACTION_CALL places the call directly and needs the
                                    // CALL_PHONE permission on Android.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000-000-000"));
                                    startActivity(intent);
                                }
                            }).create().show();
                        }
                    }
                });
            }
        });

        cardDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this class in SelectAreaAddressEvent.sRequestActivity on each resume, so the
        // value is current whenever this screen is in front.
        SelectAreaAddressEvent.sRequestActivity = YibaoTypeActivity.class;
    }
}

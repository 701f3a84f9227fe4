/*
 * Shows the checkout page for a consultation or other business order, lets the patient pick a
 * coupon and a payment channel, then creates the order on the server and starts Alipay or WeChat
 * payment. onCreate binds the views, then loadCoupons fetches coupons and fills in the prices. The
 * coupon held in selectedCoupon and the channel in payType are what submitOrder later sends. When
 * the server says payment is needed, startPay either runs the Alipay SDK on a worker thread and
 * reports back through payResultHandler, or sends a PayReq to WeChat. Completion is signalled by a
 * PayFinishFlag on EventBus, which this activity also subscribes to and answers by finishing.
 */
package com.syteza.ngaripatient.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.LoadingDialog;
import com.android.sys.component.adapter.BaseRecyclerViewAdapter;
import com.android.sys.component.click.NoDoubleClickListener;
import com.android.sys.component.dialog.RetryDialog;
import com.android.sys.component.dialog.RetryListener;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.Logger;
import com.android.sys.utils.StackTraceUtils;
import com.syteza.ngaripatient.AppConstants;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.AppOrderRequest;
import com.syteza.ngaripatient.http.request.FindBusCouponsWithBusRequest;
import com.syteza.ngaripatient.http.response.CouponService_findCouponResponse;
import com.syteza.ngaripatient.publicmodule.TopbarFragment;
import com.lidroid.xutils.util.CollectionUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import eh.entity.base.Coupon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends SysFragmentActivity {

    /**
     * Default channel is WeChat; onClick switches it, and submitOrder and startPay both branch on
     * it.
     */
    private int payType = AppConstants.PAY_TYPE_WECHAT;
    /**
     * Coupon list from the last reply that reached showCoupons; the chooser dialog's adapter is
     * built on it.
     */
    private List<Coupon> coupons;
    private String consultId;
    private int busType = 1;//1：电话咨询  2：图文咨询 3：预约 4：处方
    private double price;
    private IWXAPI wxApi;
	/**
	 * Coupon whose id goes into the order; the dialog compares it by reference to highlight a row,
	 * so it must be one of the objects in coupons.
	 */
	private Coupon selectedCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Registered before any request is sent, so a PayFinishFlag posted from a callback reaches
        // onEventMainThread; onDestroy undoes this.
        EventBus.getDefault().register(this);//注册
        wxApi = WXAPIFactory.createWXAPI(this, Config.wechatAppId);
        wxApi.registerApp(Config.wechatAppId);
        // initViews must run first, because loadCoupons writes to totalMoneyText and payTypeText
        // synchronously and those fields are null until found.
        initViews();
        loadCoupons();

    }

    private void initViews() {
        bottomTitleText = (TextView) findViewById(R.id.tv_bottom_title);
        actualPriceText = (TextView) findViewById(R.id.tv_actual_price);
		chooseCouponLayout = (LinearLayout) findViewById(R.id.ll_choose_coupon);
        couponMoneyText = (TextView) findViewById(R.id.tv_coupon_money);
		selectCouponIcon = (ImageView) findViewById(R.id.img_select_coupon);
        couponTitleLayout = (LinearLayout) findViewById(R.id.ll_coupon_title);
        couponNumberText = (TextView) findViewById(R.id.tv_coupon_number);
        payTypeText = (TextView) findViewById(R.id.tv_paytype);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);

        alipayLayout = (LinearLayout) findViewById(R.id.llalipay);
        wechatPayLayout = (LinearLayout) findViewById(R.id.llwechatpay);
        unionPayLayout = (LinearLayout) findViewById(R.id.llunionpay);
        alipayIcon = (ImageView) findViewById(R.id.imgalipay);
        wechatPayIcon = (ImageView) findViewById(R.id.imgwechatpay);
        unionPayIcon = (ImageView) findViewById(R.id.imgunionpay);
        confirmButton = (TextView) findViewById(R.id.lblconfirm);

        // Clicks on these ids arrive in onClick; the union-pay row only shows a toast there.
        setClickableItems(new int[]{R.id.llalipay, R.id.llwechatpay, R.id.llunionpay, R.id.lblconfirm,
                R.id.ll_choose_coupon});
    }

	@Override
	public void resloveIntent(Intent intent) {
		// A missing busType gives 0, which matches no branch in loadCoupons, submitOrder or the
		// title switch, so those fields stay unset; a missing price gives 0.
		busType=intent.getIntExtra("busType", 0);
		consultId=intent.getStringExtra("consultId");
		price=intent.getDoubleExtra("price", 0);
	}

	/**
	 * 加载优惠券
	 */
	private void loadCoupons(){
		LoadingDialog.show(this);
		FindBusCouponsWithBusRequest requestObj = new FindBusCouponsWithBusRequest();
		// Translates the page's business type to the coupon service's numbering, e.g. busType 1
		// (phone consult) becomes bussType 2 and busType 2 becomes 1; busType 8 has no mapping
		// here.
		if(busType==3){
			requestObj.bussType = 3;
		}
		if(busType==4){
			requestObj.bussType = 10;
		}
		if(busType==1){
			requestObj.bussType = 2;
		}
		if(busType==2){
			requestObj.bussType = 1;
		}
		if(busType==7){
			requestObj.bussType = 8;
		}
		if(busType==5){
			requestObj.bussType = 6;
		}
		if(busType==6){
			requestObj.bussType = 7;
		}

		requestObj.consultId = consultId;

		// The reply arrives later on a callback, so the lines after this call run first and the
		// callback may overwrite what they set.
		RequestSender.send(requestObj, new RequestSender.ResponseCallback() {
			@Override
			public void onResponse(BaseResponse response) {
				LoadingDialog.dismiss();
				try {
					CouponService_findCouponResponse responseObj = (CouponService_findCouponResponse) response;
					// The first coupon is read before bindFlag is checked. With no coupon the amount
					// due is the price from the intent.
					if (!CollectionUtils.isValid(responseObj.coupons)) {
						actualPriceText.setText("￥" + price);
						return;
					}
					// The first coupon becomes the default choice in both branches, and its
					// orderAmount replaces the intent price that was shown earlier.
					selectedCoupon=responseObj.coupons.get(0);
					totalMoneyText.setText("￥" + selectedCoupon.orderAmount);
					// bindFlag marks a coupon already bound to this order: its saving and price
					// are shown and the chooser is disabled so it can't be changed.
					if(responseObj.bindFlag){
						selectedCoupon=responseObj.coupons.get(0);
						couponTitleLayout.setVisibility(View.GONE);
						selectCouponIcon.setVisibility(View.INVISIBLE);
						couponMoneyText.setText("省" + selectedCoupon.discountAmount + "元");
						actualPriceText.setText("￥" + selectedCoupon.actualPrice);
						couponTitleLayout.setVisibility(View.GONE);
						chooseCouponLayout.setEnabled(false);
					}else{
						showCoupons(responseObj);//显示所有优惠券
					}
				} catch (Exception e) {
					// Any failure here, such as a reply of another type failing the cast, is only
					// logged and leaves the page as it was.
					e.printStackTrace();
				}

			}
		}, new RequestSender.ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				LoadingDialog.dismiss();
				// Retry repeats the whole load, including the loading dialog and the request.
				RetryDialog.show(PayActivity.this, new RetryListener() {
					@Override
					public void onRetry() {
						loadCoupons();
					}
				});
			}
		});
		// Shown at once from the intent price, e.g. price 50.0 gives "￥50.0"; a coupon reply later
		// replaces it with the coupon's orderAmount.
		totalMoneyText.setText("￥" + price);
		// Values outside 1 to 8 leave the business-type label unchanged.
		switch (busType){
			case 1:payTypeText.setText("电话咨询");
				break;
			case 2:payTypeText.setText("图文咨询");
				break;
			case 3:payTypeText.setText("预约");
				break;
			case 4:payTypeText.setText("处方");
				break;
			case 5:payTypeText.setText("门诊缴费");
				break;
			case 6:payTypeText.setText("住院预交");
				break;
			case 7:payTypeText.setText("签约");
				break;
			case 8:payTypeText.setText("特需预约");
				break;
		}
	}

	/**
	 * 优惠券列表显示
	 */
	private void showCoupons(CouponService_findCouponResponse responseObj) {
		couponTitleLayout.setVisibility(View.VISIBLE);
		// The count comes from num in the reply, not from the list size.
		couponNumberText.setText(responseObj.num + "张");
		coupons = responseObj.coupons;
		if (CollectionUtils.isValid(coupons)) {
			int couponSize = coupons.size();
			// loadCoupons set selectedCoupon to the first coupon before calling this, so the price
			// shown is that coupon's actualPrice.
			actualPriceText.setText("￥" + selectedCoupon.actualPrice);
			if (couponSize > 1) {//当优惠券数量大于一时，显示选择优惠券
				chooseCouponLayout.setVisibility(View.VISIBLE);
				couponTitleLayout.setVisibility(View.VISIBLE);
				selectedCoupon = coupons.get(0);//显示第一张优惠券
				couponMoneyText.setText("省" + selectedCoupon.discountAmount + "元");
				selectCouponIcon.setVisibility(View.VISIBLE);
				chooseCouponLayout.setEnabled(true);
			} else {//当优惠券只有一个时，不显示选择优惠券，也不可点击
				// A single coupon is still applied to the order; only the chooser is hidden and
				// disabled.
				chooseCouponLayout.setVisibility(View.GONE);
				selectCouponIcon.setVisibility(View.INVISIBLE);
				chooseCouponLayout.setEnabled(false);
				couponTitleLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Object getInstanceParam(Object instance) {
        // Only the top bar gets a parameter object (its layout, a white back arrow and the title);
        // any other fragment gets null.
        if (instance.getClass() == TopbarFragment.class) {
            TopbarFragment.TopbarParam param = new TopbarFragment.TopbarParam();
            param.setLayoutId(R.layout.fragment_bar_top_1);
            param.setLeftId(R.drawable.left_white);
            param.setText("支付");
            return param;
        }
        return null;
    }

    @Override
    public void handle(View v, Object param) {
        if (v == null) {
        } else {
            switch (v.getId()) {
                case R.id.left:
                    // The top bar's back arrow leaves the page the same way as the hardware back
                    // key.
                    exitPage();
                    break;
                case R.id.righttext:
					ToastUtil.showToast("Right Text clicked", Toast.LENGTH_SHORT);
					break;
				}
			}

    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_choose_coupon:
			showCouponDialog();
			break;
		case R.id.llalipay:
			// Only the channel and its icons change here; nothing is sent until the confirm button
			// is pressed.
			payType = AppConstants.PAY_TYPE_ALIPAY;
			updatePayTypeIcons(payType);
			break;
		case R.id.llwechatpay:
			payType = AppConstants.PAY_TYPE_WECHAT;
			updatePayTypeIcons(payType);
			break;

		case R.id.llunionpay:
			ToastUtil.showToast("暂不支持银联支付", Toast.LENGTH_SHORT);
			break;
		case R.id.lblconfirm:
			submitOrder();
			break;
		default:
			break;
		}

	}

	private TextView bottomTitleText;
	private TextView actualPriceText;
	private LinearLayout chooseCouponLayout;
	private TextView couponMoneyText;
	private ImageView selectCouponIcon;
	private LinearLayout couponTitleLayout;
	private TextView couponNumberText;
	private TextView payTypeText;
	private TextView totalMoneyText;
	private LinearLayout alipayLayout;
	private LinearLayout wechatPayLayout;
	private LinearLayout unionPayLayout;
    private ImageView alipayIcon;
	private ImageView wechatPayIcon;
	private ImageView unionPayIcon;
	private TextView confirmButton;

	/**
	 * 弹出优惠券信息
	 */
	private void showCouponDialog() {
		final Dialog dialog = new Dialog(mContext,
				R.style.Herily_Theme_Dialog_Alert);
		Window window = dialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.view_choosecoupon);
		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		// A multiplier of 1 makes the dialog cover the whole display in both directions.
		params.height = (int) (display.getHeight() * 1); // 高度设置为屏幕的1.0
		params.width = (int) (display.getWidth() * 1); // 宽度设置为屏幕的宽度
		window.setAttributes(params);
		dialog.show();
		TextView closeCallText=(TextView) window.findViewById(R.id.tv_close);
        closeCallText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClickInternal(View v) {
                dialog.dismiss();
            }
        });
		RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recyclerview);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		List<Integer> layoutIds = new ArrayList<>();
		layoutIds.add(R.layout.item_notchoose_coupon);
		layoutIds.add(R.layout.item_choose_coupon);
		// Layout index 1 (item_choose_coupon) is used for the coupon that is the same object as
		// selectedCoupon, and 0 for all others; the adapter is rebuilt each time the dialog opens,
		// so the highlight follows the latest choice.
		BaseRecyclerViewAdapter<Coupon> adapter = new BaseRecyclerViewAdapter<Coupon>(coupons, layoutIds) {
			@Override
			public int getLayoutIndex(int position, Coupon coupon) {
				return coupon == selectedCoupon ? 1 : 0;
			}

			@Override
			public ArrayList<Integer> bindData(VH vh, int position, Coupon coupon) {
				((TextView) vh.itemView).setText("省" + coupon.discountAmount + "元");
				// The text is set directly on the item view, so the root of both item layouts must
				// be a TextView.
				return null;
			}
		};
		adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Coupon>() {
			@Override
			public void onItemClick(View v, int position, Coupon coupon) {
				// Updating selectedCoupon here is what makes submitOrder send this coupon's id.
				selectedCoupon = coupon;
				couponMoneyText.setText("省" + coupon.discountAmount + "元");
				actualPriceText.setText("￥" + coupon.actualPrice);
				dialog.dismiss();
			}
		});
		recyclerView.setAdapter(adapter);
	}

    /**
     * 提交订单
     */
    private void submitOrder() {
        AppOrderRequest requestObj = new AppOrderRequest();
        // The appkey depends on the channel: WeChat orders use the WeChat app id and Alipay orders
        // use payAppId.
        if (payType == AppConstants.PAY_TYPE_WECHAT) {
            requestObj.appkey = Config.wechatAppId;
        }
        if (payType == AppConstants.PAY_TYPE_ALIPAY) {
            requestObj.appkey = Config.payAppId;
        }
        requestObj.consultId = consultId;
        requestObj.payType = payType + "";

        // With no coupon (none offered, or the reply not in yet) couponId stays "-1".
        if (selectedCoupon != null) requestObj.couponId = selectedCoupon.couponId+"";

        // Maps the page's busType to the order service's names; phone and text consults (1 and 2)
        // both become "consult".
        if (busType == 1||busType == 2) {
            requestObj.busType = "consult";
        }
        if (busType == 3) {
            requestObj.busType = "appoint";
        }
        if (busType == 4) {
            requestObj.busType = "recipe";
        }if (busType == 5) {
            requestObj.busType = "outpatient";
        }
		if (busType == 6) {
			requestObj.busType = "prepay";
		}
		if (busType == 7) {
			requestObj.busType = "sign";
		}
		if (busType == 8) {
			requestObj.busType = "transfer";
		}


        RequestSender.sendWithSuccess(requestObj, new RequestSender.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    LoadingDialog.dismiss();
                    // Once the order exists, the coupon chooser is locked so the coupon that was
                    // sent can no longer change on screen.
                    chooseCouponLayout.setEnabled(false);
                    selectCouponIcon.setVisibility(View.INVISIBLE);
                    couponTitleLayout.setVisibility(View.GONE);
                    JSONObject resultJson = new JSONObject(result);
                    // A missing needPay key throws JSONException, which is only logged, so neither
                    // payment nor closing happens.
                    int needPay = resultJson.getInt("needPay");
                    if (needPay == 0) {//无需支付
                        // Posting the flag lets onEventMainThread close this page without any
                        // payment step.
                        EventBus.getDefault().post(new PayFinishFlag(true));
                    } else {
                        startPay(resultJson);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new RequestSender.ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismiss();
                // Only codes of 600 and above show the server's message; lower codes just close
                // the loading dialog.
                if (code >= 600) {
                    ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void startPay(final JSONObject payInfo) throws JSONException {
        // In both channels the payment payload is read from the "response" object of the order
        // reply.
        if (payInfo != null && payType == AppConstants.PAY_TYPE_ALIPAY) {


            // 支付宝支付
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    try {
                        PayTask alipay = new PayTask(PayActivity.this);
                        JSONObject zhifubao = payInfo.getJSONObject("response");
                        // The Alipay order string is taken from response.result.order_info.
                        String orderInfo = zhifubao.getJSONObject("result").getString("order_info");
                        orderInfo = StackTraceUtils.convertString(orderInfo);

                        // payV2 blocks until the payment flow returns, which is why this runs on
                        // its own thread instead of the main one.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Logger.error(orderInfo);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The result map is handed to payResultHandler as a message tagged
                        // SDK_PAY_FLAG, rather than acting on the views from this worker thread.
                        payResultHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();


        } else if (payInfo != null && payType == AppConstants.PAY_TYPE_WECHAT) {
            //判断是否安装微信
            if (!StackTraceUtils.isWeChatInstalled(this)) {
                ToastUtil.showToast("您没有安装微信，不能发起微信支付", Toast.LENGTH_SHORT);
                return;
            }
            PayReq req = new PayReq();
            JSONObject pay = payInfo.getJSONObject("response");
            // isNull is also true for a missing key, so the app id falls back to
            // Config.wechatAppId whenever the server omits it.
            req.appId = pay.isNull("appid") ? Config.wechatAppId : pay.getString("appid");
            req.partnerId = pay.getString("partnerid");
            req.prepayId = pay.getString("prepayid");
            req.nonceStr = pay.getString("noncestr");
            req.timeStamp = pay.getString("timestamp");
            req.packageValue = pay.getString("package");
            req.sign = pay.getString("sign");
            req.extData = "app data";
            // sendReq only hands the request to WeChat; the payment's outcome is not handled in
            // this method.
            wxApi.sendReq(req);
        } else {
            // Reached for any payType other than the two channels; the server's msg field is shown
            // as a toast.
            Logger.debug("返回错误" + payInfo.getString("retmsg"));
            try {
                ToastUtil.showToast(payInfo.getString("msg"), Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Turns the Alipay result map into a PayResult and acts on its resultStatus.
     */
    private static Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Logger.warn(payResult.getResult());

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success closes the page through the same PayFinishFlag path as a free
                        // order; pending or failed results only show a toast and keep the page
                        // open.
                        EventBus.getDefault().post(new PayFinishFlag(true));
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast("支付结果确认中", Toast.LENGTH_SHORT);
                        } else {
                            // 其他值判断为支付失败
                            ToastUtil.showToast("支付失败", Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

	/**
	 * 更新支付方式
	 */
	private void updatePayTypeIcons(int payType) {
		if (payType == AppConstants.PAY_TYPE_WECHAT){
			wechatPayIcon.setBackgroundResource(R.drawable.paywaycheck);
			alipayIcon.setBackgroundResource(R.drawable.paywaynotcheck);
			unionPayIcon.setBackgroundResource(R.drawable.paywaynotcheck);
		}
		if (payType == AppConstants.PAY_TYPE_ALIPAY){
			wechatPayIcon.setBackgroundResource(R.drawable.paywaynotcheck);
			alipayIcon.setBackgroundResource(R.drawable.paywaycheck);
			unionPayIcon.setBackgroundResource(R.drawable.paywaynotcheck);
		}
		// Value 3 hides the other two icons and shows the union-pay one; the two branches above
		// change only the backgrounds, not the visibility.
		if(payType==3){
			wechatPayIcon.setVisibility(View.GONE);
			alipayIcon.setVisibility(View.GONE);
			unionPayIcon.setVisibility(View.VISIBLE);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        /**
         * 拦截返回按钮的操作
         */
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Consuming the back key routes it through exitPage, so the flag is posted before the
            // page finishes.
            exitPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exitPage() {

        // A flag built without arguments still reaches onEventMainThread, which checks only for
        // null.
        EventBus.getDefault().post(new PayFinishFlag());
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayFinishFlag flag) {
        // Any non-null flag finishes the page, whether it was posted by exitPage, by a free order
        // or by a successful Alipay result.
        if (flag != null) {
            finish();
        }
    }
}

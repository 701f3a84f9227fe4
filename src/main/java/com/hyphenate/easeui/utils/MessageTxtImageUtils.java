/*
 * Recognises special chat messages and pulls data out of them. Most checks go through getUri,
 * which accepts only a text message whose body parses as a URI with scheme "text" and one of the
 * known hosts. Each isX method then compares the host of that URI with one constant, and
 * getJsonParam and getTipsString read query parameters from it. Other checks look at the message's
 * ext map (msgType values, report keys), at an "img:" marker in the body, or at the "localUrl"
 * attribute.
 */
package com.hyphenate.easeui.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.syslib.BuildConfig;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.net.URI;

public class MessageTxtImageUtils {

	/**
	 * UI 设计消息模板
	 */
	public static final String SCHEME = "text";

	/**
	 * Marker inside a text body that flags an image; isImage looks for it, and getFullImageUrl
	 * keeps what follows its last occurrence.
	 */
	public static final String IMG_PREFIX = "img:";

	/**
	 * 检查报告 检查 下医嘱 开药
	 */
	public static final String HOST_EXAMINATION = "examination";
	/**
	 * 指标报告 诊断 下医嘱 开药
	 */
	public static final String HOST_CONSULTATION = "consultation";
	/**
	 * 医生详情和申请加号
	 */
	public static final String HOST_INQUIRE = "inquire";

	/**
	 * 贴士 查看所有贴士 贴士详情
	 */
	public static final String HOST_TIPS = "tips";
	/**
	 * 食疗方
	 */
	public static final String HOST_RECIPE = "recipe";
	
	/**
	 * 会诊意见完善个人档案
	 */
	public static final String HOST_PERFECTPATIENTDATA = "perfectPatientData";

	
	/**
	 * 指标组响应
	 */
	public static final String HOST_REPORTSUCCESS = "reportSuccess";
	
	/**
	 * 贴士-获取医生的详情信息-飞名片
	 */
	public static final String HOST_SHARE = "share";
	
	/**
	 * 贴士-推介 药品 进入购物链接
	 */
	public static final String HOST_MEDICINE = "drug";
	
	/**
	 * 贴士-推介 随访表单
	 */
	public static final String HOST_FOLLOWUPMEUN = "followupmeun";
	
	/**
	 * 贴士-推介 文章
	 */
	public static final String HOST_ARTICLE = "article";
	
	/**
	 * 贴士-推介 心里评估
	 */
	public static final String HOST_ASSESS = "assess";

	public static final String HOST_MINDGIFT = "mindgift";

	public static final String DETAIL_PREFIX = SCHEME + "://";
	/**
	 * 飞愿卡
	 */
	public static final String HOST_WISHCARD = "wishCard";
	

	/**
	 * 获取带域名的地址
	 * 
	 * @param textBody
	 * @return
	 */
	public static String getFullImageUrl(EMTextMessageBody textBody) {
		if (!TextUtils.isEmpty(textBody.getMessage())) {
			// The prefix has no regex metacharacters, so split cuts on it literally and drops
			// trailing empty parts. For "img:a/b.jpg" the parts are "" and "a/b.jpg", giving the
			// host plus "a/b.jpg". A body without the marker is appended whole, and a body of
			// exactly "img:" yields no parts and falls through to the bare host.
			String[] imageUrlArray = textBody.getMessage().split(IMG_PREFIX);
			if (imageUrlArray != null && imageUrlArray.length >= 1) {
				String lastStr = imageUrlArray[imageUrlArray.length - 1];
				return BuildConfig.ENVIRONMENT.HostPhotoUrl + lastStr;
			}
		}
		return BuildConfig.ENVIRONMENT.HostPhotoUrl;
	}

	/**
	 * 留申请加号的提示或会诊报告跳转
	 * 
	 * @param message
	 * @return
	 */
	public static boolean isDetailMessage(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			// getUri has already read the host of any uri it returns, so getHost is not null here;
			// the same holds in every isX method below.
			return uri.getHost().equals(HOST_CONSULTATION) || uri.getHost().equals(HOST_INQUIRE);
		}
	}
	
	/** 完善个人档案 */
	public static boolean isPerfectpatientdata(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_PERFECTPATIENTDATA);
		}
	} 

	/**
	 * 飞名片
	 * @param message
	 * @return
	 */
	public static boolean isDocorCard(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			// Matches the same host as isDoctorCard, so the two return the same result.
			return uri.getHost().equals(HOST_SHARE);
		}
	}
		
	/** 指标组详情 */
	public static boolean isReportSuccess(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_REPORTSUCCESS);
		}
	} 
	
	
	public static boolean isMindGift(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_MINDGIFT);
		}
	}

	
	/**
	 * 判断是否是检查报告
	 * 
	 * @param message
	 * @return
	 */
	public static boolean isExamination(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_EXAMINATION);
		}
	}
	
	public static boolean isWishCards(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_WISHCARD);
		}
	}
	/**
	 * 随访表单
	 * @param message
	 * @return
	 */
	public static boolean isFollowupForm(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_FOLLOWUPMEUN);
		}
	}
	/**
	 * 文章
	 * @param message
	 * @return
	 */
	public static boolean isArticle(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_ARTICLE);
		}
	}
	/**
	 * 评估
	 * @param message
	 * @return
	 */
	public static boolean isAssess(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_ASSESS);
		}
	}
	
	

	/**
	 * 是否是可以查看详情的飞消息
	 * 
	 * 食疗方
	 */
	public static boolean isRecipe(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_RECIPE);
		}
	}

	/**
	 * 贴士
	 * 
	 * @param message
	 * @return
	 */
	public static boolean isTips(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_TIPS);
		}
	}

	/**
	 * 是不是 飞药品
	 * 
	 * @param message
	 * @return
	 */
	public static boolean isMedicine(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_MEDICINE);
		}
	}

	/**
	 * 是不是 分享名片|医生名片 消息
	 * 
	 * @param message
	 * @return
	 */
	public static boolean isDoctorCard(EMMessage message) {
		Uri uri = getUri(message);
		if (uri == null) {
			return false;
		} else {
			return uri.getHost().equals(HOST_SHARE);
		}
	}

	/**
	 * 是不是 后台分配UI模板消息
	 * 
	 * @param message
	 * @return
	 */
	public static boolean isUriMessage(EMMessage message) {
		if (message.getType() == EMMessage.Type.TXT) {
			String url = ((EMTextMessageBody) message.getBody()).getMessage();
			if (!TextUtils.isEmpty(url)) {
				try {
					Uri uri = Uri.parse(url);
					// Unlike getUri, this accepts any host. A plain body such as "hello" parses
					// with a null scheme, the equals call throws, and the catch turns that into
					// false.
					if (uri != null && uri.getScheme().equals(SCHEME)) {
						return true;
					}
				} catch (Exception e) {
					return false;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * 咨询 会诊建议
	 * @param message
	 * @return
	 */
	public static boolean isConsultAdviceReply(EMMessage message){
		// The second test searches the string form of the whole ext map, so "meetingOpinion"
		// matches whether it appears as a key or as a value.
		return (message.ext() != null && message.ext().containsKey("reportImgs")) || (message.ext() != null && message.ext().toString().contains("meetingOpinion"));
	}
	
	/**
	 * 待完善信息提醒
	 * @param message
	 * @return
	 */
	public static boolean isPASC(EMMessage message){
		// The constant is on the left, so a missing msgType yields false; only the string "14"
		// matches, not a number stored under that key.
		return message.ext() != null && "14".equals(message.ext().get("msgType"));
	}
	
	// "msgType" "15" 边走边关怀消息「轻直播」
	public static boolean isLightLiveRow(EMMessage message){
		return message.ext() != null &&  "15".equals(message.ext().get("msgType"));
	}
	
	// "msgType" "16" 完善信息 提醒
	public static boolean isPerfectInfoTips(EMMessage message){
		return message.ext() != null &&  "16".equals(message.ext().get("msgType"));
	}
	
	/**
	 * 获取Uri
	 * 
	 * @param message
	 * @return 空说明不是Uri message
	 */
	public static Uri getUri(EMMessage message) {
		if (message.getType() == EMMessage.Type.TXT) {
			String url = ((EMTextMessageBody) message.getBody()).getMessage();
			if (!TextUtils.isEmpty(url)) {
				try {
					Uri uri = Uri.parse(url);
					// Each host listed here has its own isX method above. A new message type needs
					// a constant, a line here and a checker, or its checker will always return
					// false because getUri returns null for unlisted hosts.
					if (uri != null && uri.getScheme().equals(SCHEME)
							&& ((uri.getHost().equals(HOST_EXAMINATION)) || (uri.getHost().equals(HOST_CONSULTATION))
									|| (uri.getHost().equals(HOST_INQUIRE)) || (uri.getHost().equals(HOST_TIPS))
									|| (uri.getHost().equals(HOST_RECIPE))
							|| (uri.getHost().equals(HOST_MEDICINE)) // 飞药品
							|| (uri.getHost().equals(HOST_FOLLOWUPMEUN)) // 飞随访表单
							|| (uri.getHost().equals(HOST_ARTICLE)) // 飞文章
							|| (uri.getHost().equals(HOST_ASSESS)) // 心里评估
							|| (uri.getHost().equals(HOST_SHARE)) // 飞名片
							|| (uri.getHost().equals(HOST_MINDGIFT)) // 飞赠送
							|| (uri.getHost().equals(HOST_WISHCARD)) //飞愿卡
							|| (uri.getHost().equals(HOST_REPORTSUCCESS))) // 指标组的详情
					) 
					{
						return uri;
					}
					
					else if(uri.getHost().equals(HOST_PERFECTPATIENTDATA)){
						// This branch accepts the perfectPatientData host and tests the host
						// alone.
						return uri;
					}
				} catch (Exception e) {
					// A body with no host, such as "text:abc", makes getHost return null and
					// equals throw; that and any other parse failure count as not a URI message.
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * text://{HOST}?json= 后面的内容
	 * 
	 * @param uri
	 * @return
	 */
	public static String getJsonParam(Uri uri) {
		// getQueryParameter decodes the value and returns null when the parameter is absent;
		// getTipsString behaves the same for "content".
		return uri.getQueryParameter("json");
	}

	/**
	 * text://{HOST}?content= 后面的内容
	 * 
	 * @param uri
	 * @return
	 */
	public static String getTipsString(Uri uri) {
		return uri.getQueryParameter("content");
	}

	/**
	 * 是不是 申请加号 消息
	 * 
	 * @param uri
	 * @return
	 */
	public static boolean isInquire(URI uri) {
		// Takes java.net.URI, not the Android Uri returned by getUri.
		return uri.getScheme().equals(SCHEME) && (uri.getHost().equals(HOST_INQUIRE));
	}

	/**
	 * 是不是 会诊 消息
	 * 
	 * @param uri
	 * @return
	 */
	public static boolean consultation(URI uri) {
		return uri.getScheme().equals(SCHEME) && (uri.getHost().equals(HOST_CONSULTATION));
	}

	/**
	 * 图片标志
	 */
	public static boolean isImage(EMTextMessageBody textBody) {
		// The marker may appear anywhere in the body, not only at its start.
		return !TextUtils.isEmpty(textBody.getMessage()) && textBody.getMessage().contains(IMG_PREFIX);
	}

	/**
	 * 消息内容是否包含 share
	 * @param textBody
	 * @return
	 */
	public static boolean isDoctor(EMTextMessageBody textBody) {
		// A plain substring test on the body, so any text containing "share", such as "please
		// share", returns true without the URI form being parsed.
		return !TextUtils.isEmpty(textBody.getMessage()) && textBody.getMessage().contains(HOST_SHARE);
	}
	
	/**
	 * 获取图片路径
	 * @param message
	 * @return
	 */
	public static String getImagePath(EMMessage message){
		// Returns an empty string when the message has no localUrl attribute.
		return message.getStringAttribute("localUrl","");
	}
	
}

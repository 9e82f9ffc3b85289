/*
 * Holds the client's endpoint addresses as string constants, each built once when the class
 * initialises by appending a path to BASE. Formatted entries are meant for String.format, which
 * fills each %s in the order written. String.format inserts the values exactly as given, so any
 * escaping of query characters is left to whoever supplies them. A value that contains "&" or "="
 * would therefore change the meaning of the query string.
 */
package com.sytedor.config;

import android.os.Environment;

import java.io.File;

/**
 * The backend's addresses. They all hang off one base, which the system property "api.base" points at
 * the machine that serves them (this one by default). Formatted addresses take their values with %s.
 */
public class ApiUrls {

	/**
	 * The property is read only once, when the class loads, so setting "api.base" after that
	 * changes no address. Because each path is appended directly, the base must end with a slash:
	 * a base ending in ":8080" would give an address ending in "8080nearShopLogin".
	 */
	public static final String BASE = System.getProperty("api.base", "http://127.0.0.1:8080/");

	// Folder the update package is downloaded into.
	public static final String appDataDir = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "longchaohealthbank";

	// Account
	public static final String nearShopLoginUrl = BASE + "nearShopLogin";
	/**
	 * The account addresses in this group take no query values, so any request data has to go in
	 * the body.
	 */
	public static final String nearShopGetSmsUrl = BASE + "nearShopGetSms";
	public static final String checkMobileUrl = BASE + "checkMobile";
	public static final String nearShopRegisteredUrl = BASE + "nearShopRegistered";
	public static final String nearShopBackSmsUrl = BASE + "nearShopBackSms";
	public static final String nearShopUpBackPwdUrl = BASE + "nearShopUpBackPwd";
	public static final String nearShopUpUserPwdUrl = BASE + "nearShopUpUserPwd";
	public static final String nearShopUpUserInfoUrl = BASE + "nearShopUpUserInfo";
	/**
	 * This address takes three values in order (user id, mobile, machine code), for example
	 * String.format(upUserHeadUrl, id, mobile, code).
	 */
	public static final String upUserHeadUrl = BASE + "upUserHead?userId=%s&mobile=%s&machineCode=%s";
	public static final String nearShopOutLoginUrl = BASE + "nearShopOutLogin";
	public static final String userOpinionsUrl = BASE + "userOpinions";

	// Shops, projects, reference data
	public static final String mapShopByCityUrl = BASE + "mapShopByCity";
	/**
	 * Like the other addresses in this group without %s, this one needs no formatting.
	 */
	public static final String listPageByCityUrl = BASE + "listPageByCity";
	public static final String businessRangUrl = BASE + "businessRang";
	/**
	 * This address takes the shop id first and the user id second; swapping them would send each
	 * value under the other's name.
	 */
	public static final String shopInfoUrl = BASE + "shopInfo?id=%s&userId=%s";
	public static final String serviceProjectInfoUrl = BASE + "serviceProjectInfo?id=%s&userId=%s";
	/**
	 * The page index is inserted as given, so the caller chooses whether counting starts at 0 or
	 * 1.
	 */
	public static final String shopCommentListUrl = BASE + "shopCommentList?shopId=%s&pageIndex=%s";
	/**
	 * This address takes the project id first and then the shop id.
	 */
	public static final String technicianListUrl = BASE + "technicianList?projectId=%s&shopId=%s";
	public static final String appointUrl = BASE + "appoint";
	public static final String provinceAreaUrl = BASE + "provinceArea";
	public static final String advertisingDisplayUrl = BASE + "advertisingDisplay";
	public static final String versionCheckUrl = BASE + "versionCheck";

	// Favourites
	public static final String favoriteUrl = BASE + "favorite";
	public static final String notFavoriteUrl = BASE + "notFavorite";
	public static final String findAllFavoriteUrl = BASE + "findAllFavorite";

	// Member-card products and owned cards
	public static final String shopProductUrl = BASE + "shopProduct?shopId=%s";
	public static final String setPayMemberCardUrl = BASE + "setPayMemberCard";
	public static final String memberCardByUserIdUrl = BASE + "memberCardByUserId";
	public static final String rechargeOrRenewalsUrl = BASE + "rechargeOrRenewals";
	public static final String findOrderCountUrl = BASE + "findOrderCount";

	// Card gifts
	public static final String memberCardGivenByMemberIdUrl = BASE + "memberCardGivenByMemberId";
	public static final String giveCardUrl = BASE + "giveCard";
	public static final String memberClaimUrl = BASE + "memberClaim";
	public static final String memberCardByMobileUrl = BASE + "memberCardByMobile";
	public static final String memberCardGivenGivenUrl = BASE + "memberCardGivenGiven";
	public static final String memberCardGivenClaimUrl = BASE + "memberCardGivenClaim";
	public static final String memberCardBatchDeleteUrl = BASE + "memberCardBatchDelete";

	// Bills, payment, consumption, recharge
	public static final String toBePaidOrderUrl = BASE + "toBePaidOrder";
	public static final String orderInfoUrl = BASE + "orderInfo";
	public static final String useMemberCardByUserIdUrl = BASE + "useMemberCardByUserId";
	public static final String cardPayUrl = BASE + "cardPay";
	public static final String payOrderUrl = BASE + "payOrder";
	public static final String cancelOrderUrl = BASE + "cancelOrder";
	public static final String orderBillMemberCardGivenUrl = BASE + "orderBillMemberCardGiven";
	public static final String orderBillBatchDeleteUrl = BASE + "orderBillBatchDelete";
	public static final String consumeRecordUrl = BASE + "consumeRecord";
	public static final String rechargeRecordUrl = BASE + "rechargeRecord";
	public static final String delRecordUrl = BASE + "delRecord";

	// Comments
	public static final String commentScoreSaveUrl = BASE + "commentScoreSave";
	public static final String commentScorePageUrl = BASE + "commentScorePage";
	public static final String noCommentScorePageUrl = BASE + "noCommentScorePage";
	public static final String commentScoreDeleteUrl = BASE + "commentScoreDelete";
	public static final String commentScoreNumberUrl = BASE + "commentScoreNumber";

	// Messages
	public static final String messageTypeUrl = BASE + "messageType?userId=%s&mobile=%s";
	/**
	 * This address takes four values in order: user id, lastId (the paging cursor), type and
	 * mobile.
	 */
	public static final String messageListUrl = BASE + "messageList?userId=%s&lastId=%s&type=%s&mobile=%s";
	/**
	 * The message id is the only value this address takes.
	 */
	public static final String deleteMessageByIdUrl = BASE + "deleteMessageById?id=%s";
	/**
	 * This address takes three values in order: user id, type and mobile.
	 */
	public static final String deleteMessageByTypeUrl = BASE + "deleteMessageByType?userId=%s&type=%s&mobile=%s";
	public static final String findMessageUrl = BASE + "findMessage";
}

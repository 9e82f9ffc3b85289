package com.sytedor.util;

import com.sytedor.model.AdItem;
import com.sytedor.model.BillItem;
import com.sytedor.model.ConsumeRecord2;
import com.sytedor.model.FavoriteItem;
import com.sytedor.model.FavoriteItem2;
import com.sytedor.model.GiftCard;
import com.sytedor.model.GoodsItem;
import com.sytedor.model.MemberCard;
import com.sytedor.model.MessageItem;
import com.sytedor.model.OrderDetail;
import com.sytedor.model.OrderRecord;
import com.sytedor.model.Shop;
import com.sytedor.model.ShopDetail;
import com.sytedor.model.UserProfile;
import com.sytedor.model.VipCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the lists (and the one detail) the screens read from a whole reply string. Every reply is
 * {"code":..,"message":..,"data":..}; lists are the array under top-level "data", the order detail
 * is the object under "data". An empty data array gives an empty list.
 *
 * Key table (JSON key -> getter the screens read; "text" keys are read with getString, so numbers are
 * accepted too; "long"/"int"/"number" keys must be numeric):
 *
 * | method | endpoint | model | data keys -> getters |
 * |---|---|---|---|
 * | parseShopList | mapShopByCityUrl | Shop | id long -> getId; name -> getName; score text ("4.5") -> getScore; distance text (metres) -> getDistance; lowestPrice text -> getPrice; longitude text -> getLongitude; dimensions text (latitude) -> getLatitude |
 * | parseShopDetailList | listPageByCityUrl | UserProfile | id long -> getId; name -> getName; shopPhoto -> getPhotoUrl; distance text (metres) -> getDistance; score text -> getScore; shopType -> getShopType; description -> getDescription; address -> getAddress; mobile -> getPhone; longitude text -> getLongitude; dimensions text (latitude) -> getLatitude; shopProjectList[] -> getProjects, each a MemberCard: {id int -> getId; name -> getName; normalPrice text -> getPrice; normalServiceTime text (minutes) -> getDuration} |
 * | parseAdverts | advertisingDisplayUrl | AdItem | id (not read); title -> getTitle; imageUrl -> getImageUrl; linkType ("0" none, "1" opens url) -> getLinkType; url -> getUrl |
 * | parseMemberProducts | shopProductUrl | VipCard | id long -> getId; shopId (not read); name -> getName; price number -> getPrice; value text -> getValue; balance text -> getBalance; storeCount text -> getStoreCount; type -> getType; description -> getDescription; imageUrl -> getImageUrl; storedCardId long -> getStoredCardId |
 * | parseMemberCards | memberCardByUserIdUrl | ShopDetail | memberCardId long -> getMemberCardId; cardNum -> getCardNum; shopId long -> getShopId, getUserId (the card's shop); shopName -> getShopName; productsName -> getProductsName; cardType -> getCardType; photoUrl -> getImageUrl; balance numeric text -> getLogoUrl, getBalance, getRechargeAmount; shopsSum text -> getShopsSum; storedCardId long -> getStoredCardId; crossShop ("yes"/"no") -> getArea; status -> getStatus; createTime text -> getDate; ownerName -> getOwnerName |
 * | parseBriefMemberCards | useMemberCardByUserIdUrl | ShopDetail | same keys as parseMemberCards |
 * | parseGiftCards | memberCardGivenByMemberIdUrl | GiftCard | orderId long (paging cursor) -> getOrderId; cardId long -> getCardId; cardNo -> getCardNo; shopId long -> getShopId; shopName -> getShopName; shopPhotoUrl -> getShopPhotoUrl; productsName -> getProductsName; balance number -> getBalance; status ("送出去" own idle card, "已送出" given, "领取" claimable) -> getStatus; date text -> getDate |
 * | parseFavoriteShops | findAllFavoriteUrl, favoriteType "0" | FavoriteItem | id long (the shop id, also the paging cursor) -> getId; shopType -> getShopType; shopName -> getShopName; address -> getAddress; description -> getDescription; photoUrl -> getImageUrl; score number -> getScore; longitude number -> getLongitude; dimensions number (latitude) -> getLatitude |
 * | parseFavoriteItems | findAllFavoriteUrl, favoriteType "1" | FavoriteItem2 | id long (paging cursor) -> getId; projectId long -> getProjectId; projectName -> getProjectName; projectPhoto -> getImageUrl; normalPrice text -> getPrice; saleCount int -> getSaleCount; shopId long -> getShopId; shopName -> getShopName; shopAddress -> getShopAddress; shopScore text -> getShopScore; shopMobile -> getShopMobile; longitude number -> getLongitude; dimensions number (latitude) -> getLatitude |
 * | parseOrderRecords | toBePaidOrderUrl | OrderRecord | id long -> getId; orderNumber -> getOrderNumber; shopName -> getShopName; projectName -> getProjectName; totalPrice text -> getTotalPrice; actualMoney number -> getActualMoney; createTime text -> getDate; photoUrl -> getImageUrl |
 * | parseOrderDetail | orderInfoUrl | OrderDetail | data object: id long -> getPayNumber (the order id); actaulMoney [sic] number -> getAmount, getPayId; shopName -> getShopName; orderAmount text -> getTotal; orderType -> getOrderType; orderNumber -> getOrderNumber; billingTime text -> getOrderTime; mobile -> getPhoneNumber; projects[] -> getBillItems, each a BillItem: {number text -> getNumber; normalPrice text -> getPrice; projectName -> getName; projectId long}; products[] -> getGoodsItems, each a GoodsItem: {productsId long; productCount text -> getNumber; productName -> getName; productPrice text -> getPrice} (the same line keys PayBillDetailCallback reads) |
 * | parseMessages | messageTypeUrl | MessageItem | id long -> getId; type ("0" trade, "1" appointment, "2" gift) -> getType; readFlag ("0" unread, "1" read) -> getReadFlag; content -> getContent; time long (epoch ms) -> getTime |
 * | parseMessageDetails | messageListUrl | ConsumeRecord2 | id long -> getId; type -> getType; status text ("0"/"1"; type "2": "0".."3") -> getStatus; content -> getDetail, getContent; createTime long (epoch ms) -> getTime, getCreateTime; orderId long -> getOrderId; orderNumber -> getOrderNum; dealUserId long -> getDealUserId; messageTypeId long -> getMessageTypeId |
 *
 * Every key read must be present in each element (a missing key throws JSONException). Keys marked
 * "not read" are sent by the server but no screen reads them.
 */
public class JsonParser {

	/**
	 * A missing, null or non-array "data" becomes an empty array through optJSONArray, so list
	 * parsers return an empty list. A reply that is not a JSON object still throws JSONException.
	 */
	private static JSONArray data(String response) throws JSONException {
		JSONArray array = new JSONObject(response).optJSONArray("data");
		return array != null ? array : new JSONArray();
	}

	public static List<Shop> parseShopList(String response) throws JSONException {
		JSONArray array = data(response);
		List<Shop> list = new ArrayList<Shop>();
		// Each element must be an object holding every key read. One bad element throws, and no
		// partial list is returned.
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			Shop shop = new Shop();
			// getLong accepts a number or numeric text. getString turns numbers into text, so a
			// score of 4.5 arrives as "4.5", and a JSON null arrives as the text "null".
			shop.setId(o.getLong("id"));
			shop.setName(o.getString("name"));
			shop.setScore(o.getString("score"));
			shop.setDistance(o.getString("distance"));
			shop.setPrice(o.getString("lowestPrice"));
			shop.setLongitude(o.getString("longitude"));
			// Latitude is read from the "dimensions" key, as in every parser here.
			shop.setLatitude(o.getString("dimensions"));
			list.add(shop);
		}
		return list;
	}

	/**
	 * Each shop gets its own project list, built fresh for every element.
	 */
	public static List<UserProfile> parseShopDetailList(String response) throws JSONException {
		JSONArray array = data(response);
		List<UserProfile> list = new ArrayList<UserProfile>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			UserProfile shop = new UserProfile();
			shop.setId(o.getLong("id"));
			shop.setName(o.getString("name"));
			shop.setPhotoUrl(o.getString("shopPhoto"));
			shop.setDistance(o.getString("distance"));
			shop.setScore(o.getString("score"));
			shop.setShopType(o.getString("shopType"));
			shop.setDescription(o.getString("description"));
			shop.setAddress(o.getString("address"));
			shop.setPhone(o.getString("mobile"));
			shop.setLongitude(o.getString("longitude"));
			shop.setLatitude(o.getString("dimensions"));
			List<MemberCard> projects = new ArrayList<MemberCard>();
			// shopProjectList must be present in every shop, even as an empty array, because
			// getJSONArray throws when it is missing.
			JSONArray projectArray = o.getJSONArray("shopProjectList");
			for (int j = 0; j < projectArray.length(); j++) {
				JSONObject p = projectArray.getJSONObject(j);
				MemberCard project = new MemberCard();
				// Project ids are read with getInt, unlike the long ids elsewhere in this class.
				project.setId(p.getInt("id"));
				project.setName(p.getString("name"));
				project.setPrice(p.getString("normalPrice"));
				// The duration in minutes is kept as unparsed text.
				project.setDuration(p.getString("normalServiceTime"));
				projects.add(project);
			}
			shop.setProjects(projects);
			list.add(shop);
		}
		return list;
	}

	public static List<AdItem> parseAdverts(String response) throws JSONException {
		JSONArray array = data(response);
		List<AdItem> list = new ArrayList<AdItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			// The element's id is not read, so an AdItem carries no id.
			AdItem item = new AdItem();
			item.setTitle(o.getString("title"));
			item.setImageUrl(o.getString("imageUrl"));
			// linkType stays text. url is required even when linkType is "0", because getString
			// throws on a missing key.
			item.setLinkType(o.getString("linkType"));
			item.setUrl(o.getString("url"));
			list.add(item);
		}
		return list;
	}

	public static List<VipCard> parseMemberProducts(String response) throws JSONException {
		JSONArray array = data(response);
		List<VipCard> list = new ArrayList<VipCard>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			VipCard card = new VipCard();
			card.setId(o.getLong("id"));
			card.setName(o.getString("name"));
			// price is read as a number, while value, balance and storeCount are read as text.
			card.setPrice(o.getDouble("price"));
			card.setValue(o.getString("value"));
			card.setBalance(o.getString("balance"));
			card.setStoreCount(o.getString("storeCount"));
			card.setType(o.getString("type"));
			card.setDescription(o.getString("description"));
			card.setImageUrl(o.getString("imageUrl"));
			card.setStoredCardId(o.getLong("storedCardId"));
			list.add(card);
		}
		return list;
	}

	public static List<ShopDetail> parseMemberCards(String response) throws JSONException {
		JSONArray array = data(response);
		List<ShopDetail> list = new ArrayList<ShopDetail>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			ShopDetail card = new ShopDetail();
			card.setMemberCardId(o.getLong("memberCardId"));
			card.setCardNum(o.getString("cardNum"));
			card.setShopId(o.getLong("shopId"));
			card.setShopName(o.getString("shopName"));
			card.setProductsName(o.getString("productsName"));
			card.setCardType(o.getString("cardType"));
			card.setPhotoUrl(o.getString("photoUrl"));
			// balance stays text and backs getLogoUrl, getBalance and getRechargeAmount alike.
			card.setBalance(o.getString("balance"));
			card.setShopsSum(o.getString("shopsSum"));
			card.setStoredCardId(o.getLong("storedCardId"));
			card.setCrossShop(o.getString("crossShop"));
			card.setStatus(o.getString("status"));
			card.setCreateTime(o.getString("createTime"));
			card.setOwnerName(o.getString("ownerName"));
			list.add(card);
		}
		return list;
	}

	public static List<ShopDetail> parseBriefMemberCards(String response) throws JSONException {
		// Shares every key with parseMemberCards, so any key the brief reply leaves out makes the
		// whole call throw.
		return parseMemberCards(response);
	}

	public static List<GiftCard> parseGiftCards(String response) throws JSONException {
		JSONArray array = data(response);
		List<GiftCard> list = new ArrayList<GiftCard>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			GiftCard card = new GiftCard();
			// Kept as a long so it can be sent back unchanged as the next page's cursor.
			card.setOrderId(o.getLong("orderId"));
			card.setCardId(o.getLong("cardId"));
			card.setCardNo(o.getString("cardNo"));
			card.setShopId(o.getLong("shopId"));
			card.setShopName(o.getString("shopName"));
			card.setShopPhotoUrl(o.getString("shopPhotoUrl"));
			card.setProductsName(o.getString("productsName"));
			card.setBalance(o.getDouble("balance"));
			// Status is kept exactly as sent, with no trimming or mapping, because screens compare
			// it with the three values in the key table.
			card.setStatus(o.getString("status"));
			card.setDate(o.getString("date"));
			list.add(card);
		}
		return list;
	}

	public static List<FavoriteItem> parseFavoriteShops(String response) throws JSONException {
		JSONArray array = data(response);
		List<FavoriteItem> list = new ArrayList<FavoriteItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			FavoriteItem shop = new FavoriteItem();
			shop.setId(o.getLong("id"));
			shop.setShopType(o.getString("shopType"));
			shop.setShopName(o.getString("shopName"));
			shop.setAddress(o.getString("address"));
			shop.setDescription(o.getString("description"));
			shop.setImageUrl(o.getString("photoUrl"));
			// Score and coordinates are numbers here, unlike Shop, which keeps them as text.
			// Numeric text also passes getDouble.
			shop.setScore(o.getDouble("score"));
			shop.setLongitude(o.getDouble("longitude"));
			shop.setLatitude(o.getDouble("dimensions"));
			list.add(shop);
		}
		return list;
	}

	public static List<FavoriteItem2> parseFavoriteItems(String response) throws JSONException {
		JSONArray array = data(response);
		List<FavoriteItem2> list = new ArrayList<FavoriteItem2>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			FavoriteItem2 item = new FavoriteItem2();
			item.setId(o.getLong("id"));
			item.setProjectId(o.getLong("projectId"));
			item.setProjectName(o.getString("projectName"));
			item.setImageUrl(o.getString("projectPhoto"));
			item.setPrice(o.getString("normalPrice"));
			// saleCount must be a number or numeric text; a fraction is cut to its integer part,
			// so 3.7 becomes 3.
			item.setSaleCount(o.getInt("saleCount"));
			item.setShopId(o.getLong("shopId"));
			item.setShopName(o.getString("shopName"));
			item.setShopAddress(o.getString("shopAddress"));
			item.setShopScore(o.getString("shopScore"));
			item.setShopMobile(o.getString("shopMobile"));
			item.setLongitude(o.getDouble("longitude"));
			item.setLatitude(o.getDouble("dimensions"));
			list.add(item);
		}
		return list;
	}

	public static List<OrderRecord> parseOrderRecords(String response) throws JSONException {
		JSONArray array = data(response);
		List<OrderRecord> list = new ArrayList<OrderRecord>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			OrderRecord order = new OrderRecord();
			order.setId(o.getLong("id"));
			order.setOrderNumber(o.getString("orderNumber"));
			order.setShopName(o.getString("shopName"));
			order.setProjectName(o.getString("projectName"));
			order.setTotalPrice(o.getString("totalPrice"));
			// actualMoney is parsed as a number while totalPrice stays text; the date comes from
			// "createTime".
			order.setActualMoney(o.getDouble("actualMoney"));
			order.setDate(o.getString("createTime"));
			order.setImageUrl(o.getString("photoUrl"));
			list.add(order);
		}
		return list;
	}

	public static OrderDetail parseOrderDetail(String response) throws JSONException {
		// Unlike the list parsers, "data" here must be an object. A missing or null data throws
		// instead of giving an empty result.
		JSONObject o = new JSONObject(response).getJSONObject("data");
		OrderDetail detail = new OrderDetail();
		detail.setId(o.getLong("id"));
		// Read under the spelling "actaulMoney", as the key table gives it. getDouble throws if
		// the reply lacks that exact key.
		detail.setActualMoney(o.getDouble("actaulMoney"));
		detail.setShopName(o.getString("shopName"));
		detail.setOrderAmount(o.getString("orderAmount"));
		detail.setOrderType(o.getString("orderType"));
		detail.setOrderNumber(o.getString("orderNumber"));
		detail.setBillingTime(o.getString("billingTime"));
		detail.setMobile(o.getString("mobile"));
		List<BillItem> billItems = new ArrayList<BillItem>();
		// projects and products must both be present, even as empty arrays.
		JSONArray projects = o.getJSONArray("projects");
		for (int i = 0; i < projects.length(); i++) {
			JSONObject p = projects.getJSONObject(i);
			BillItem item = new BillItem();
			item.setNumber(p.getString("number"));
			item.setNormalPrice(p.getString("normalPrice"));
			item.setProjectName(p.getString("projectName"));
			// Line numbers, counts and prices stay text; only the ids are parsed as longs.
			item.setProjectId(p.getLong("projectId"));
			billItems.add(item);
		}
		detail.setBillItems(billItems);
		List<GoodsItem> goodsItems = new ArrayList<GoodsItem>();
		JSONArray products = o.getJSONArray("products");
		for (int i = 0; i < products.length(); i++) {
			JSONObject p = products.getJSONObject(i);
			GoodsItem item = new GoodsItem();
			item.setProductsId(p.getLong("productsId"));
			item.setProductCount(p.getString("productCount"));
			item.setProductName(p.getString("productName"));
			item.setProductPrice(p.getString("productPrice"));
			goodsItems.add(item);
		}
		detail.setGoodsItems(goodsItems);
		return detail;
	}

	public static List<MessageItem> parseMessages(String response) throws JSONException {
		JSONArray array = data(response);
		List<MessageItem> list = new ArrayList<MessageItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			MessageItem item = new MessageItem();
			item.setId(o.getLong("id"));
			item.setType(o.getString("type"));
			item.setReadFlag(o.getString("readFlag"));
			item.setContent(o.getString("content"));
			// Epoch milliseconds as a long, so a time sent as formatted text throws.
			item.setTime(o.getLong("time"));
			list.add(item);
		}
		return list;
	}

	public static List<ConsumeRecord2> parseMessageDetails(String response) throws JSONException {
		JSONArray array = data(response);
		List<ConsumeRecord2> list = new ArrayList<ConsumeRecord2>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			ConsumeRecord2 message = new ConsumeRecord2();
			message.setId(o.getLong("id"));
			message.setType(o.getString("type"));
			message.setStatus(o.getString("status"));
			message.setContent(o.getString("content"));
			// A long in epoch ms here, unlike the text createTime that other parsers keep.
			message.setCreateTime(o.getLong("createTime"));
			// orderId, dealUserId and messageTypeId must be numeric in every message; a JSON null
			// for any of them throws.
			message.setOrderId(o.getLong("orderId"));
			message.setOrderNumber(o.getString("orderNumber"));
			message.setDealUserId(o.getLong("dealUserId"));
			message.setMessageTypeId(o.getLong("messageTypeId"));
			list.add(message);
		}
		return list;
	}
}

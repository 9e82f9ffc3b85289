/*
 * Drives the member-card screens under Robolectric: the VIP tab and its banner, buying a shop's
 * card, joining by shop id, my cards and recharge, the consume and recharge records, and giving
 * and claiming cards with their histories. Tests locate views by the text they show. find walks
 * the visible view tree, row climbs from a match to its ListView row, and list returns that
 * ListView, so tests depend little on adapter positions. Many tests seed cards, records and gifts
 * straight into the test server's Store before logging in. They then check results both on screen
 * and in that Store. Payment outcomes are chosen beforehand through PayTask.setNextResultStatus
 * and UPPayAssistEx.setNextResult, and WeChat installation is toggled through WXAPIFactory.
 */
package com.sytedor.longchaohealthbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sytedor.server.Store;
import com.sytedor.view.XListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Member cards (issue 8): the VIP tab, buying a shop's card, joining by shop id, my cards and recharge,
 * the records, giving and claiming a card, and the give and claim histories.
 */
public class CardTest extends BackendTest {

	/** The view on screen (visible itself and its parents) that shows the text. */
	static View find(View root, String text) {
		// A subtree that is GONE or INVISIBLE is skipped whole, so text on a hidden tab or
		// collapsed section never matches.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matching needs the exact full text, not a substring; screen() output is used for
		// substring checks instead.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// Depth-first, in child order; the first match wins, so duplicate texts resolve to the
		// earliest one in the tree.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	static View find(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	/** The list row that shows the text. */
	static View row(Activity activity, String text) {
		View v = find(activity, text);
		// Needs a shown match inside a ListView; v is null when nothing shows the text, so callers
		// wait for the text first, as list does.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The list on screen that shows the text. */
	static ListView list(Activity activity, String text) throws Exception {
		// Rows come from asynchronous replies, so the text is polled until it shows before row
		// climbs to it.
		waitFor(() -> find(activity, text) != null);
		return (ListView) row(activity, text).getParent();
	}

	/** The list's "more" footer, scrolled to; null when the list has no more. */
	static View footer(ListView list) {
		// The footer is laid out only once the end is on screen, so the list scrolls to its last
		// entry before searching.
		list.setSelection(list.getCount() - 1);
		idle(100);
		// Returns null once the footer is hidden, which is how tests check that nothing more is
		// left to load.
		return find(list, "查看更多");
	}

	static String toast() {
		// String.valueOf turns a missing toast into "null", so equals checks inside waitFor do not
		// throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static View inPopup(int id) {
		return popup().getContentView().findViewById(id);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static Store.Order lastOrder() {
		return server.store().orders.get(server.store().orders.size() - 1);
	}

	/** The VIP tab once its adverts are in. */
	static MainActivity vipTab() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent().putExtra("myfragment", 1));
		// Two children in the indicator row mark that the banner's adverts have loaded, before any
		// test touches the pager.
		waitFor(() -> ((LinearLayout) main.findViewById(R.id.indicator_layout)).getChildCount() == 2);
		return main;
	}

	/** From the VIP tab to the given entry's screen. */
	static <T extends Activity> T fromVipTab(int entry) throws Exception {
		MainActivity main = vipTab();
		main.findViewById(entry).performClick();
		// Returns the activity the entry's click started, cast to the caller's expected type.
		return next(main);
	}

	@Test
	public void vipTabShowsAdvertsCountsAndCards() throws Exception {
		loginAs(1, "13800000001", "123456");
		MainActivity main = vipTab();
		TextView bills = (TextView) main.findViewById(R.id.order_count);
		waitFor(() -> bills.getVisibility() == View.VISIBLE);
		// The order-count badge stays hidden until its reply arrives, then shows 2 for user 1.
		assertEquals("2", bills.getText().toString());
		screen(main, "card-1-vip-tab");

		// Two pages on, the first advert (the one with a link) shows again and opens its page.
		ViewPager pager = (ViewPager) main.findViewById(R.id.vip_banner_pager);
		for (int page = 1; page <= 2; page++) {
			// Each 5000 ms step gives the banner time to advance one page; the wait confirms it
			// reached page 1 and then page 2.
			idle(5000);
			int p = page;
			waitFor(() -> pager.getCurrentItem() == p);
		}
		idle(1000);
		screen(main, "card-2-vip-tab-scrolled");
		View shown = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page now shown is the child whose left edge lines up with the pager's scroll
			// offset.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				shown = pager.getChildAt(i);
			}
		}
		shown.performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The shown advert's link ends in page/ad_131, which is only checked by suffix.
		assertTrue(web.getStringExtra("openUrl").endsWith("page/ad_131"));

		main.findViewById(R.id.vip_card_layout).performClick();
		MyVIPcardActivity cards = next(main);
		ListView list = (ListView) cards.findViewById(R.id.lv_vip_card);
		waitFor(() -> list.getChildCount() == 3);
		assertTrue(screen(cards, "card-3-my-cards").contains("余额:￥800.0"));
	}

	@Test
	public void vipTabWithoutCardsOrLogin() throws Exception {
		loginAs(3, "13800000003", "111111");
		MainActivity main = vipTab();
		long shown = System.currentTimeMillis();
		// Waits half a second of real time so the tab's background loading settles before the card
		// entry is tapped.
		waitFor(() -> System.currentTimeMillis() - shown > 500);
		main.findViewById(R.id.vip_card_layout).performClick();
		Activity empty = next(main);
		assertTrue(empty instanceof EmptyVipActivity);
		screen(empty, "card-4-no-cards");
		empty.findViewById(R.id.novip_join_vip_button).performClick();
		assertTrue(next(empty) instanceof JoinVipActivity);

		// Clearing the "config" preferences logs the user out, so opening the VIP tab again sends
		// the user to login, tagged with the vip source.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().clear().commit();
		MainActivity out = start(MainActivity.class, new Intent().putExtra("myfragment", 1));
		Intent login = shadowOf(out).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("vip", login.getStringExtra("login_source"));
	}

	@Test
	public void buyingAShopsCardEndsUnpaid() throws Exception {
		loginAs(1, "13800000001", "123456");
		ShopDetailActivity page = ShopTest.shopFromMap();
		page.findViewById(R.id.shop_detail_vip_layout).performClick();
		ShopvipActivity shop = next(page);
		ListView list = (ListView) shop.findViewById(R.id.vipcard_list);
		waitFor(() -> list.getChildCount() == 2);
		screen(shop, "card-5-shop-cards");
		row(shop, "银卡").performClick();
		ShopVipcardDetailActivity detail = next(shop);
		View notes = detail.findViewById(R.id.vipcard_description);
		// The card's notes start collapsed, and each tap on expand_layout toggles them.
		assertEquals(View.GONE, notes.getVisibility());
		detail.findViewById(R.id.expand_layout).performClick();
		assertEquals(View.VISIBLE, notes.getVisibility());
		assertTrue(screen(detail, "card-6-card-detail").contains("充500送50,限本店"));
		detail.findViewById(R.id.expand_layout).performClick();
		assertEquals(View.GONE, notes.getVisibility());

		// Alipay: the order is made, the stand-in answers unpaid, the order stays pending, no card.
		int cards = server.store().cards.size();
		detail.findViewById(R.id.buy_now_button).performClick();
		assertEquals("￥500.0", ((TextView) inPopup(R.id.pay_amount)).getText().toString());
		inPopup(R.id.pay_by_card_option).performClick();
		waitFor(() -> toast().equals("支付失败"));
		assertEquals("pending", lastOrder().status);
		// The order is tied to product 32, the silver card chosen above.
		assertEquals(32, lastOrder().productId);
		assertEquals(lastOrder().orderString, PayTask.getLastOrderInfo());

		// The second channel: the plug-in answers "cancel"; its dialog's button cancels the order.
		detail.findViewById(R.id.buy_now_button).performClick();
		inPopup(R.id.pay_online_option).performClick();
		payPlugin(detail);
		assertEquals("用户取消了支付", shadowOf(dialog()).getMessage().toString());
		assertEquals(lastOrder().orderString, UPPayAssistEx.getLastOrderInfo());
		// Only pressing the dialog's negative button cancels the order; the plug-in's cancel
		// result alone leaves it pending until then.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> "cancelled".equals(lastOrder().status));
		assertEquals(cards, server.store().cards.size());

		// Paid (the test's own choice): the app goes on to my cards.
		PayTask.setNextResultStatus("9000");
		detail.findViewById(R.id.buy_now_button).performClick();
		inPopup(R.id.pay_by_card_option).performClick();
		waitFor(() -> toast().equals("支付成功"));
		assertTrue(next(detail) instanceof MyVIPcardActivity);
	}

	@Test
	public void joinByShopId() throws Exception {
		loginAs(1, "13800000001", "123456");
		JoinVipActivity join = start(JoinVipActivity.class, new Intent());
		TextView input = (TextView) join.findViewById(R.id.shop_id_input);
		join.findViewById(R.id.join_button).performClick();
		assertEquals("门店编号不能为空", toast());
		input.setText("3a");
		join.findViewById(R.id.join_button).performClick();
		assertEquals("输入的必须为数字", toast());
		input.setText("3");
		join.findViewById(R.id.join_button).performClick();
		idle(10);
		waitFor(() -> toast().equals("该店暂无会员卡"));
		assertNull(shadowOf(join).getNextStartedActivity());

		input.setText("2");
		join.findViewById(R.id.join_button).performClick();
		idle(10);
		waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
		ShopvipActivity shop = next(join);
		ListView list = (ListView) shop.findViewById(R.id.vipcard_list);
		waitFor(() -> list.getChildCount() == 1);
		String texts = screen(shop, "card-7-joined-shop");
		assertTrue(texts.contains("悠然足道(南山店)") && texts.contains("足道卡"));
	}

	@Test
	public void myCardsAndRecharge() throws Exception {
		loginAs(1, "13800000001", "123456");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("myfragment", 2));
		// Lets the main screen's first requests finish before the "me" tab entry is tapped.
		settle();
		idle(100);
		main.findViewById(R.id.tv_huiyuankaguanli).performClick();
		MyVipActivity mine = next(main);
		ListView list = (ListView) mine.findViewById(R.id.lv_vip_card);
		waitFor(() -> list.getChildCount() == 3);
		assertTrue(screen(mine, "card-8-my-cards").contains("正常"));
		row(mine, "康乐养生馆(福田店)").findViewById(R.id.vipcard_item_button).performClick();
		MyVipcardDetailActivity detail = next(mine);
		assertTrue(screen(detail, "card-9-my-card-detail").contains("余额800.0"));

		detail.findViewById(R.id.withdrawButton).performClick();
		// An empty amount is rejected on the client with a toast, and no order is made.
		dialog().findViewById(R.id.confirmButton).performClick();
		assertEquals("请输入一个大于0的充值金额", toast());

		// Alipay: unpaid, the recharge order stays pending and the balance is unchanged.
		detail.findViewById(R.id.withdrawButton).performClick();
		((TextView) dialog().findViewById(R.id.dialog_paydetail_tv)).setText("100");
		dialog().findViewById(R.id.confirmButton).performClick();
		assertEquals("￥100", ((TextView) inPopup(R.id.tv_title)).getText().toString());
		inPopup(R.id.layout_pay).performClick();
		waitFor(() -> toast().equals("支付失败"));
		assertEquals("pending", lastOrder().status);
		// The recharge order points at card 41 and carries the typed 100 as its total.
		assertEquals(41, lastOrder().cardId);
		assertEquals(100.0, lastOrder().totalPrice, 0);

		// The second channel, paid by the test's own choice: the dialog tells so and the balance shown grows.
		UPPayAssistEx.setNextResult("success");
		detail.findViewById(R.id.withdrawButton).performClick();
		((TextView) dialog().findViewById(R.id.dialog_paydetail_tv)).setText("50");
		dialog().findViewById(R.id.confirmButton).performClick();
		inPopup(R.id.layout_submit).performClick();
		payPlugin(detail);
		assertEquals("支付成功！", shadowOf(dialog()).getMessage().toString());
		// The order string handed to the plug-in carries the amount with two decimals and the
		// recharge kind.
		assertTrue(UPPayAssistEx.getLastOrderInfo().contains("amount=50.00&kind=recharge"));
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertTrue(screen(detail, "card-10-recharged").contains("余额:￥850.0"));
		// The screen shows 850 = 800 + 50, but the Store still holds 800, so the shown balance is
		// updated on the client.
		assertEquals(800.0, server.store().card(41).balance, 0);
	}

	@Test
	public void recordsPageAndDelete() throws Exception {
		loginAs(1, "13800000001", "123456");
		// Eleven consume records of user 1, ids 200 to 210, whose order numbers run from
		// LC2016020110 to LC2016020120.
		for (int i = 0; i < 11; i++) {
			Store.CardRecord r = new Store.CardRecord();
			r.id = 200 + i;
			r.userId = 1;
			r.kind = "consume";
			r.orderNumber = "LC20160201" + (10 + i);
			r.shopName = "康乐养生馆(福田店)";
			r.payAmount = 10 + i;
			r.memberCardMoney = 500;
			r.checkoutTime = "2016-02-01 " + (10 + i) + ":00:00";
			r.memberCardNumber = "LC0000000041";
			server.store().records.add(r);
		}
		MyVIPcardActivity cards = fromVipTab(R.id.vip_card_layout);
		cards.findViewById(R.id.rechargeButton).performClick();
		idle(100);
		ListView consume = (ListView) cards.findViewById(R.id.orderList);
		// The adapter count includes two entries besides the records, hence the "+ 2" in the later
		// checks; more than ten means the first page arrived.
		waitFor(() -> consume.getAdapter() != null && consume.getAdapter().getCount() > 10);
		screen(cards, "card-11-consume-records");
		footer(consume).performClick();
		idle(2000);
		// Thirteen consume records in all: the eleven added plus two already stored for user 1.
		waitFor(() -> consume.getAdapter().getCount() == 13 + 2);
		footer(consume).performClick();
		idle(2000);
		waitFor(() -> toast().equals("已经见底啦^_^"));
		// Once the last page is in, the footer disappears, so footer returns null.
		assertNull(footer(consume));

		consume.setSelection(0);
		idle(100);
		// A long press asks to delete the record, and the dialog's negative button confirms it.
		row(cards, "LC2016020120").performLongClick();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> consume.getAdapter().getCount() == 12 + 2);
		assertNull(find(cards, "LC2016020120"));
		// The Store had 14 records of the kinds counted here (13 consume and 1 recharge), so one
		// deletion leaves 13, and the recharge deletion below leaves 12.
		assertEquals(13, server.store().records.size());

		cards.findViewById(R.id.text_recharge).performClick();
		idle(1000);
		ListView recharge = (ListView) cards.findViewById(R.id.recharge_record_list);
		// The one recharge record of user 1 plus the two extra adapter entries gives 3.
		waitFor(() -> recharge.getAdapter() != null && recharge.getAdapter().getCount() == 1 + 2);
		screen(cards, "card-12-recharge-records");
		row(cards, "2015-12-10 09:00:00").performLongClick();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> recharge.getAdapter().getCount() == 2);
		assertEquals(12, server.store().records.size());
	}

	@Test
	public void giveACardAndTheReceiverClaimsIt() throws Exception {
		loginAs(1, "13800000001", "123456");
		GiveVipActivity give = fromVipTab(R.id.give_ownership_layout);
		ListView list = (ListView) give.findViewById(R.id.listView);
		// Four giftable or claimable cards, plus the two extra adapter entries.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4 + 2);
		assertTrue(screen(give, "card-13-giftable").contains("领取"));
		// Scrolls to the end because card 41's row lies below the first screenful.
		list.setSelection(list.getCount() - 1);
		idle(100);
		row(give, "NO:LC0000000041").performClick();
		GiveVipDetailActivity detail = next(give);
		TextView mobile = (TextView) detail.findViewById(R.id.give_vip_mobile_edittext);
		mobile.setText("1380000");
		detail.findViewById(R.id.send_button).performClick();
		// The send checks run in order: a malformed mobile, the sender's own mobile, then an empty
		// message.
		assertEquals("请输入正确的手机号码", toast());
		mobile.setText("13800000001");
		detail.findViewById(R.id.send_button).performClick();
		assertEquals("会员卡不能送给自己哦^_^", toast());
		mobile.setText("13800000003");
		detail.findViewById(R.id.send_button).performClick();
		assertEquals("赠送人的信息不能为空哦^_^", toast());
		((TextView) detail.findViewById(R.id.message_edittext)).setText("生日快乐");
		detail.findViewById(R.id.send_button).performClick();
		assertTrue(((TextView) inPopup(R.id.give_vip_confirm_text)).getText().toString().contains("13800000003"));
		inPopup(R.id.confirm_button).performClick();
		waitFor(() -> toast().equals("赠送成功"));
		// The server now holds an open gift of card 41 addressed to the typed mobile.
		Store.Gift gift = server.store().openGift(41);
		assertEquals("13800000003", gift.receiveMobile);
		inPopup(R.id.share_wechat).performClick();
		assertEquals("您还未安装微信客户端", toast());
		WXAPIFactory.setWXAppInstalled(true);
		inPopup(R.id.share_wechat).performClick();
		// The flag is reset at once so later tests see WeChat as not installed.
		WXAPIFactory.setWXAppInstalled(false);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertEquals("www.share-site.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// Reopens the share popup before the SMS option is used.
		detail.showSharePopup();
		inPopup(R.id.share_sms).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals("smsto:13800000003", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("金卡"));
		GiveVipActivity again = fromVipTab(R.id.give_ownership_layout);
		ListView cards = list(again, "NO:LC0000000045");
		cards.setSelection(cards.getCount() - 1);
		idle(100);
		assertTrue(screen(again, "card-14-given-card").contains("对方未领取"));

		// The receiver starts the app logged in with that mobile: the popup, then the claim.
		loginAs(3, "13800000003", "111111");
		// The startup extra makes the main screen check for pending gifts for the logged-in mobile
		// and show the gift popup.
		MainActivity main = start(MainActivity.class, new Intent().putExtra("startup", true));
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals("您收到好友赠送的一张康乐养生馆(福田店)金卡",
				((TextView) inPopup(R.id.gift_received_message)).getText().toString());
		inPopup(R.id.gift_received_view_button).performClick();
		GiveVipActivity receiver = next(main);
		ListView offered = (ListView) receiver.findViewById(R.id.listView);
		waitFor(() -> offered.getAdapter() != null && offered.getAdapter().getCount() == 1 + 2);
		screen(receiver, "card-15-claimable");
		row(receiver, "领取").performClick();
		waitFor(() -> shadowOf(receiver).peekNextStartedActivity() != null);
		// After a claim, the app opens my cards with the extra "1".
		assertEquals("1", shadowOf(receiver).getNextStartedActivity().getStringExtra("myvip"));
		// The claim moves card 41 to user 3.
		assertEquals(3, server.store().card(41).userId);
	}

	@Test
	public void anExpiredGiftIsRefused() throws Exception {
		loginAs(1, "13800000001", "123456");
		// Source 2 opens the give screen straight on the cards offered to this user for claiming.
		GiveVipActivity give = start(GiveVipActivity.class, new Intent().putExtra("giveVipAct_source", 2));
		ListView list = (ListView) give.findViewById(R.id.listView);
		waitFor(() -> list.getChildCount() >= 2);
		// Gift 51's deadline is moved into the past only after the list has loaded, so the server
		// must refuse the claim.
		server.store().gift(51).deadline = System.currentTimeMillis() - 1000;
		row(give, "领取").performClick();
		waitFor(() -> toast().equals("赠卡超时，不能领取"));
		// A refused claim leaves card 44 with its giver, user 2.
		assertEquals(2, server.store().card(44).userId);
	}

	@Test
	public void giveAndClaimHistoriesPageAndDelete() throws Exception {
		// Ten gifts of card 43 from user 2, given ten days ago with three-day deadlines, so all of
		// them show as expired.
		for (int i = 0; i < 10; i++) {
			Store.Gift g = new Store.Gift();
			g.id = 300 + i;
			g.cardId = 43;
			g.giveUserId = 2;
			g.receiveMobile = "13800000003";
			g.giveTime = System.currentTimeMillis() - 10 * 86400000L;
			g.deadline = g.giveTime + 3 * 86400000L;
			server.store().gifts.add(g);
		}
		loginAs(2, "13800000002", "654321");
		GiveVipActivity give = fromVipTab(R.id.give_ownership_layout);
		give.findViewById(R.id.rb_shops).performClick();
		idle(100);
		ListView given = list(give, "LC0000000043");
		// The first page holds ten gifts; the footer loads the three older gifts user 2 already
		// had, giving 13.
		assertEquals(10 + 2, given.getAdapter().getCount());
		footer(given).performClick();
		idle(2000);
		waitFor(() -> given.getAdapter().getCount() == 13 + 2);
		given.setSelection(given.getCount() - 1);
		idle(100);
		// Each row shows its gift's state: received (the date), expired, waiting (the time left).
		String received = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(server.store().gift(53).receiveTime));
		String texts = screen(give, "card-16-given-history");
		assertTrue(texts.contains(received) && texts.contains("过期对方未领取") && texts.contains("还剩1天23小时5"));
		row(give, "LC0000000044").performLongClick();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> given.getAdapter().getCount() == 12 + 2);
		// Deleting the row of card 44 marks gift 51 deleted rather than removing it from the
		// Store.
		assertTrue(server.store().gift(51).deleted);

		loginAs(1, "13800000001", "123456");
		GiveVipActivity mine = fromVipTab(R.id.give_ownership_layout);
		mine.findViewById(R.id.rb_shops).performClick();
		idle(100);
		// User 1's claim-history tab shows the gift of card 45 received earlier.
		mine.findViewById(R.id.tab_history_index).performClick();
		idle(100);
		waitFor(() -> find(mine, "NO:LC0000000045") != null);
		assertTrue(screen(mine, "card-17-claim-history").contains("已领取"));
		row(mine, "NO:LC0000000045").performLongClick();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> find(mine, "NO:LC0000000045") == null);
	}

	@Test
	public void myCardsAfterRotationThenAnOddAmountAndTheBackKey() throws Exception {
		loginAs(1, "13800000001", "123456");
		ActivityController<MyVipActivity> controller = Robolectric.buildActivity(MyVipActivity.class, new Intent()).setup();
		settle();
		controller.recreate();
		MyVipActivity mine = controller.get();
		// After recreate the container must hold one child, so the rebuilt activity does not add
		// its content a second time.
		assertEquals(1, ((ViewGroup) mine.findViewById(R.id.myVipContainer)).getChildCount());
		ListView list = (ListView) mine.findViewById(R.id.lv_vip_card);
		waitFor(() -> list.getChildCount() == 3);
		row(mine, "康乐养生馆(福田店)").findViewById(R.id.vipcard_item_button).performClick();
		MyVipcardDetailActivity detail = next(mine);
		detail.findViewById(R.id.withdrawButton).performClick();
		((TextView) dialog().findViewById(R.id.dialog_paydetail_tv)).setText(".");
		dialog().findViewById(R.id.confirmButton).performClick();
		assertEquals("请输入一个大于0的充值金额", toast());
		// Going back from the card detail leads to the card and records screen, and its back
		// button leads to the main screen.
		detail.onBackPressed();
		MyVIPcardActivity cards = next(detail);
		cards.findViewById(R.id.vipcardBackButton).performClick();
		assertTrue(next(cards) instanceof MainActivity);
	}

	@Test
	public void joinWithATooLongShopId() throws Exception {
		loginAs(1, "13800000001", "123456");
		JoinVipActivity join = start(JoinVipActivity.class, new Intent());
		((TextView) join.findViewById(R.id.shop_id_input)).setText("9999999999999999999");
		join.findViewById(R.id.join_button).performClick();
		idle(10);
		waitFor(() -> toast().equals("该店暂无会员卡"));
	}

	@Test
	public void aClaimThatFailsCanBeTriedAgain() throws Exception {
		// Gift 54 offers card 43 to user 1 alongside the gift of card 44 that already exists, so
		// the claim list shows two rows.
		Store.Gift other = new Store.Gift();
		other.id = 54;
		other.cardId = 43;
		other.giveUserId = 2;
		other.receiveMobile = "13800000001";
		other.giveTime = System.currentTimeMillis();
		other.deadline = other.giveTime + 86400000L;
		server.store().gifts.add(other);
		loginAs(1, "13800000001", "123456");
		GiveVipActivity give = start(GiveVipActivity.class, new Intent().putExtra("giveVipAct_source", 2));
		waitFor(() -> find(give, "NO:LC0000000043") != null && find(give, "NO:LC0000000044") != null);
		// One gift runs out before it is claimed; the other can still be claimed.
		other.deadline = System.currentTimeMillis() - 1000;
		row(give, "NO:LC0000000043").performClick();
		waitFor(() -> toast().equals("赠卡超时，不能领取"));
		// No network: every connection goes to a proxy that isn't there.
		java.net.ProxySelector network = java.net.ProxySelector.getDefault();
		// Every URI is sent to an unreachable HTTP proxy, so each request fails with an
		// IOException and the app shows its network-failure toast.
		java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
			@Override
			public java.util.List<java.net.Proxy> select(java.net.URI uri) {
				return java.util.Collections.singletonList(new java.net.Proxy(java.net.Proxy.Type.HTTP,
						new java.net.InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(java.net.URI uri, java.net.SocketAddress address, java.io.IOException e) {
			}
		});
		// The finally block restores the default selector even if the wait fails, so later
		// requests and tests reach the server again.
		try {
			row(give, "NO:LC0000000044").performClick();
			waitFor(() -> toast().equals("访问网络失败，请重新尝试。"));
		} finally {
			java.net.ProxySelector.setDefault(network);
		}
		// The same row can be claimed again after the failed attempt, and this time card 44 goes
		// to user 1.
		row(give, "NO:LC0000000044").performClick();
		waitFor(() -> server.store().card(44).userId == 1);
	}

	/**
	 * Pulls the list to refresh and flings it just as the refresh starts; the server answers only afterwards, as on
	 * a slow network, so the list scrolls over what it holds while the reply is on its way.
	 */
	static void refreshWhileFlinging(XListView list) {
		ShopTest.pull(list);
		// Holding the server object's lock keeps the reply back for the 2100 ms of idling; the
		// fling lands at 1950 ms, just before the 2000 ms other tests allow for a pulled refresh.
		synchronized (server) {
			idle(1950);
			list.fling(3000);
			idle(150);
		}
	}

	@Test
	public void refreshingListsThatShowRows() throws Exception {
		for (int i = 0; i < 20; i++) {
			Store.CardRecord r = new Store.CardRecord();
			r.id = 200 + i;
			r.userId = 1;
			// Even ids are consume records and odd ids are recharge records, ten of each.
			r.kind = i % 2 == 0 ? "consume" : "recharge";
			r.orderNumber = "LC2016020" + r.id;
			server.store().records.add(r);
		}
		for (int i = 0; i < 10; i++) {
			Store.Card c = new Store.Card();
			c.id = 400 + i;
			c.productId = 31;
			c.userId = 1;
			// Ten extra cards of user 1, numbered LC0000000400 to LC0000000409.
			c.cardNum = "LC0000000" + c.id;
			server.store().cards.add(c);
			for (int giver = 1; giver <= 2; giver++) {
				Store.Gift g = new Store.Gift();
				// Giver 1 gets ids 311 to 320, giving card 41 to user 2; giver 2 gets ids 321 to
				// 330, giving card 43 to user 1. All of them are already received.
				g.id = 300 + 10 * giver + i;
				g.cardId = giver == 1 ? 41 : 43;
				g.giveUserId = giver;
				g.receiveUserId = 3 - giver;
				g.receiveMobile = "1380000000" + (3 - giver);
				g.received = true;
				server.store().gifts.add(g);
			}
		}
		loginAs(1, "13800000001", "123456");
		MyVIPcardActivity cards = fromVipTab(R.id.vip_card_layout);
		cards.findViewById(R.id.rechargeButton).performClick();
		idle(100);
		XListView consume = (XListView) cards.findViewById(R.id.orderList);
		waitFor(() -> consume.getAdapter() != null && consume.getAdapter().getCount() == 10 + 2);
		// Removes the consume records 210, 212, 214, 216 and 218. That leaves five new ones plus
		// user 1's two earlier ones, hence the 7 checked after the refresh.
		server.store().records.removeIf(r -> r.id >= 210 && r.id % 2 == 0);
		refreshWhileFlinging(consume);
		waitFor(() -> consume.getAdapter().getCount() == 7 + 2);
		cards.findViewById(R.id.text_recharge).performClick();
		idle(1000);
		XListView recharge = (XListView) cards.findViewById(R.id.recharge_record_list);
		// Ten new recharge records plus user 1's earlier one make 11, so the first page shows 10.
		waitFor(() -> recharge.getAdapter() != null && recharge.getAdapter().getCount() == 10 + 2);
		refreshWhileFlinging(recharge);
		waitFor(() -> recharge.getAdapter().getCount() == 10 + 2);

		MainActivity main = vipTab();
		main.findViewById(R.id.give_ownership_layout).performClick();
		// The give screen is built through a controller from the started intent, so the test can
		// destroy it afterwards.
		ActivityController<GiveVipActivity> giveScreen = Robolectric.buildActivity(GiveVipActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		GiveVipActivity give = giveScreen.get();
		XListView giftable = (XListView) give.findViewById(R.id.listView);
		waitFor(() -> giftable.getAdapter() != null && giftable.getAdapter().getCount() == 10 + 2);
		refreshWhileFlinging(giftable);
		waitFor(() -> giftable.getAdapter().getCount() == 10 + 2);
		give.findViewById(R.id.rb_shops).performClick();
		idle(100);
		XListView given = (XListView) list(give, "LC0000000041");
		refreshWhileFlinging(given);
		waitFor(() -> given.getAdapter().getCount() == 10 + 2);
		give.findViewById(R.id.tab_history_index).performClick();
		idle(100);
		XListView received = (XListView) list(give, "NO:LC0000000043");
		refreshWhileFlinging(received);
		waitFor(() -> received.getAdapter().getCount() == 10 + 2);
		// Leaving the screen before a pulled refresh is due drops the refresh.
		ShopTest.pull(received);
		// The pulled refresh is still waiting when the screen is destroyed; the idle lets its due
		// time pass with no activity left to update.
		giveScreen.pause().stop().destroy();
		idle(3000);
	}

	/** The threads now running the VIP tab's banner loop. */
	static Set<Thread> bannerThreads() {
		Set<Thread> threads = new HashSet<Thread>();
		// A thread counts when any frame of its current stack belongs to VipBannerAutoScrollTask.
		Thread.getAllStackTraces().forEach((thread, stack) -> {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals("com.sytedor.fragment.VipBannerAutoScrollTask")) {
					threads.add(thread);
				}
			}
		});
		return threads;
	}

	@Test
	public void leavingTheVipTabEndsItsBannerThread() throws Exception {
		loginAs(1, "13800000001", "123456");
		// Banner threads from earlier tests are recorded so that only the threads this screen
		// starts are watched.
		Set<Thread> before = bannerThreads();
		// The tab's requests wait, so their replies come after the screen is left.
		MyApp.getRequestQueue().stop();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("myfragment", 1)).setup();
		waitFor(() -> bannerThreads().size() > before.size());
		Set<Thread> started = bannerThreads();
		started.removeAll(before);
		// The give-card entry closes the main screen, which the system then destroys.
		controller.get().findViewById(R.id.give_ownership_layout).performClick();
		// The give-card entry finishes the main screen, so the test then drives it through pause,
		// stop and destroy as the system would.
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		MyApp.getRequestQueue().start();
		settle();
		idle(5000);
		// Every banner thread this screen started must end once the screen is gone and its late
		// replies have been handled.
		waitFor(() -> started.stream().noneMatch(Thread::isAlive));
	}
}

/*
 * Drives the quick-pay, bill, consumption-history and bill-detail screens under Robolectric, and
 * checks both what they show and what the test server's Store holds afterwards. Each test logs in
 * with loginAs, opens a screen with start, follows navigation with next, and waits for
 * asynchronous replies with waitFor and idle. The static helpers type into fields, find list rows
 * by position or by shown text, click items, and read or press the latest AlertDialog. paidOrder
 * writes orders straight into the Store, so a test can set up what the server returns on its next
 * request.
 */
package com.sytedor.longchaohealthbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.alipay.sdk.app.PayTask;
import com.sytedor.server.Store;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: quick pay at a shop, bills to pay, the paid bill's detail and the consumption history. */
public class BillTest extends BackendTest {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The row a list shows for an item (position counted without the list's headers). */
	static View row(ListView list, int position) {
		// Lets pending layout run first, so the child views reflect the list's current scroll
		// position.
		idle(100);
		// getChildAt indexes only the rows now laid out, so the item position is shifted past the
		// headers and back by the first visible position; for example, item 2 with one header and
		// first visible position 0 is child 3.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The row of the list that shows the text. */
	static View rowWith(ListView list, String text) {
		idle(100);
		// Only the laid-out children are searched, so a row scrolled out of view is not found and
		// the method throws instead.
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	static void clickItem(ListView list, int position) {
		// The adapter position passed on includes the headers, matching what the list reports to
		// its OnItemClickListener; the raw item position goes in as the id.
		list.performItemClick(row(list, position), position + list.getHeaderViewsCount(), position);
		idle(100);
	}

	static AlertDialog dialog() {
		// Robolectric keeps the most recent AlertDialog even after it is dismissed, so callers
		// check isShowing where that matters.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static String dialogText() {
		// Returns "" when no dialog exists or the latest one is hidden, so equals and startsWith
		// checks inside waitFor poll safely instead of throwing.
		return dialog() == null || !dialog().isShowing() ? "" : shadowOf(dialog()).getMessage().toString();
	}

	/** Taps a button of the dialog showing now. */
	static void press(int which) {
		// Needs a dialog created earlier in the test; dialog() returns null otherwise and the call
		// fails.
		dialog().getButton(which).performClick();
		idle(100);
	}

	static Store.Order lastOrder() {
		// Assumes the Store holds at least one order; the newest one is the last in the list.
		return server.store().orders.get(server.store().orders.size() - 1);
	}

	@Test
	public void quickPayWithMemberCard() throws Exception {
		loginAs(1, "13800000001", "123456");
		QuickPayActivity pay = start(QuickPayActivity.class, new Intent());
		ListView cards = (ListView) pay.findViewById(R.id.member_card_list);
		waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 3);
		// The first press comes before any field is filled, to check the empty-form toast.
		pay.findViewById(R.id.member_card_pay_btn).performClick();
		assertEquals("所填项不能为空", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.amount_input, "50");
		type(pay, R.id.shop_id_input, "2");
		type(pay, R.id.room_input, "301");
		// The fields are valid here, so each following press checks one rule: card 1 belongs to
		// another shop, card 2 cannot cover 250, and then shop 99 with card 0 does not exist.
		clickItem(cards, 1);
		pay.findViewById(R.id.member_card_pay_btn).performClick();
		assertEquals("该会员卡不能跨店", ShadowToast.getTextOfLatestToast());
		clickItem(cards, 2);
		type(pay, R.id.amount_input, "250");
		pay.findViewById(R.id.member_card_pay_btn).performClick();
		assertEquals("所选会员卡余额不足", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.amount_input, "50");
		clickItem(cards, 0);
		type(pay, R.id.shop_id_input, "99");
		pay.findViewById(R.id.member_card_pay_btn).performClick();
		// The missing-shop answer comes from the server, so this waits for the toast instead of
		// reading it at once like the local checks above.
		waitFor(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
		type(pay, R.id.shop_id_input, "2");
		screen(pay, "9-1-quick-pay-card");
		pay.findViewById(R.id.member_card_pay_btn).performClick();
		waitFor(() -> dialogText().equals("支付成功"));
		Store st = server.store();
		// Card 41 starts at 800 (as payBillWithCard's 800 - 248.4 also shows), so 800 - 50 = 750
		// proves the card at position 0 paid the 50.
		assertEquals(750, st.card(41).balance, 0.001);
		Store.Order order = lastOrder();
		assertEquals("paid", order.status);
		assertEquals("0", order.commentStatus);
		assertEquals("301", order.roomNum);
		assertEquals(50, st.records.get(st.records.size() - 1).payAmount, 0.001);
		// The newest message must refer to the new order, so paying also records a message for it.
		assertEquals(order.id, st.messages.get(st.messages.size() - 1).orderId);
		// The negative button moves on to the next screen, which is captured for the my-cards
		// screenshot.
		press(DialogInterface.BUTTON_NEGATIVE);
		screen(next(pay), "9-1-my-cards");
	}

	@Test
	public void quickPayOnlineEndsUnpaid() throws Exception {
		loginAs(1, "13800000001", "123456");
		QuickPayActivity pay = start(QuickPayActivity.class, new Intent());
		type(pay, R.id.amount_input, "50");
		type(pay, R.id.shop_id_input, "A2");
		type(pay, R.id.room_input, "301");
		pay.findViewById(R.id.pay_with_cash).performClick();
		idle(100);
		screen(pay, "9-1-quick-pay-online");
		pay.findViewById(R.id.pay_btn).performClick();
		// "A2" fails the digits-only check on the client, so no order is made.
		assertEquals("门店编号为数字", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.shop_id_input, "2");
		// Alipay: the order is made, the stand-in answers unpaid.
		pay.findViewById(R.id.pay_btn).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The order string the server built is what reached PayTask, so the client passes it on
		// unchanged.
		assertEquals(lastOrder().orderString, PayTask.getLastOrderInfo());
		assertEquals("pending", lastOrder().status);
		// The second channel: the plug-in is started with the order; the user cancels there.
		ListView types = (ListView) pay.findViewById(R.id.pay_type_list);
		// Item 1 of the pay-type list selects the UPPayAssistEx channel used below.
		clickItem(types, 1);
		pay.findViewById(R.id.pay_btn).performClick();
		// Runs the payment plug-in started by the click and returns its result to the activity,
		// which then shows the cancel dialog read below.
		payPlugin(pay);
		Store.Order order = lastOrder();
		assertEquals(order.orderString, UPPayAssistEx.getLastOrderInfo());
		assertEquals("用户取消了支付", dialogText());
		press(DialogInterface.BUTTON_NEGATIVE);
		// Cancelling only in the app's dialog changes the order on the server, so the test waits
		// for the status instead of asserting it at once.
		waitFor(() -> "cancelled".equals(order.status));
	}

	@Test
	public void payBillWithCard() throws Exception {
		loginAs(1, "13800000001", "123456");
		WaitBillActivity bills = start(WaitBillActivity.class, new Intent());
		ListView list = (ListView) bills.findViewById(R.id.xlv);
		// More than two children means rows have arrived beyond what the list always lays out.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2);
		// A bill the till makes meanwhile shows after a refresh.
		Store.Order till = paidOrder(2001, "0");
		// Unpaid is the status the bill list picks up, so this paid order becomes a third bill.
		till.status = "unpaid";
		bills.onRefresh();
		// Lets the list's delayed refresh fire before the count is checked.
		idle(2000);
		waitFor(() -> bills.adapter.getCount() == 3);
		screen(bills, "9-2-bills");
		// The card's balance falls below the bill meanwhile: the server's message shows.
		rowWith(list, "LC201601060062").performClick();
		WaitbillDetailActivity detail = next(bills);
		ListView cards = (ListView) detail.findViewById(R.id.clv_waitdetail);
		waitFor(() -> detail.adapter != null && detail.adapter.getCount() == 3);
		clickItem(cards, 1);
		// The balance is lowered after the card is chosen, so only the server's check can reject
		// the payment.
		server.store().card(42).balance = 30;
		// This button opens a confirm dialog, and its negative button goes on with the payment.
		detail.findViewById(R.id.btn_refresh_list_item_checkbox).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> "会员卡余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected payment leaves order 62 unpaid.
		assertEquals("unpaid", server.store().order(62).status);
		detail.findViewById(R.id.btn_waitdetail_back).performClick();
		WaitBillActivity bills2 = next(detail);
		ListView list2 = (ListView) bills2.findViewById(R.id.xlv);
		waitFor(() -> list2.getAdapter() != null && list2.getChildCount() > 3);
		rowWith(list2, "LC201601050061").performClick();
		WaitbillDetailActivity detail2 = next(bills2);
		// Bill 61 offers a single card, the one numbered LC0000000041 that the screen text is
		// checked for.
		waitFor(() -> detail2.adapter != null && detail2.adapter.getCount() == 1);
		String text = screen(detail2, "9-2-bill-detail");
		assertTrue(text, text.contains("足疗按摩") && text.contains("养生茶") && text.contains("LC0000000041"));
		detail2.findViewById(R.id.btn_refresh_list_item_checkbox).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> dialogText().startsWith("交易成功"));
		// 248.4 is taken from card 41's starting balance of 800.
		assertEquals(800 - 248.4, server.store().card(41).balance, 0.001);
		assertEquals("paid", server.store().order(61).status);
		// Closing the success dialog opens the paid bill's detail screen.
		press(DialogInterface.BUTTON_NEGATIVE);
		PayBillDetailActivity paid = next(detail2);
		// The detail fills its fields from a later reply, so the pay-type text is polled until it
		// is no longer empty.
		waitFor(() -> ((TextView) paid.findViewById(R.id.pay_bill_detail_pay_type)).length() > 0);
		text = screen(paid, "9-2-paid-bill");
		assertTrue(text, text.contains("会员卡支付") && text.contains("养生茶"));
	}

	/** A paid order of user 1 at shop 1, as the till would leave it. */
	static Store.Order paidOrder(long id, String commentStatus) {
		Store.Order o = new Store.Order();
		o.id = id;
		o.userId = 1;
		o.shopId = 1;
		// The order number is a fixed prefix followed by the id, so id 2011 gives "LC20160202011",
		// which consumptionHistory searches for.
		o.orderNumber = "LC2016020" + id;
		// Both totals are set to the same amount.
		o.totalPrice = o.actualMoney = 100;
		o.createTime = o.checkoutTime = "2016-02-01 10:00:00";
		o.status = "paid";
		o.commentStatus = commentStatus;
		// Added straight to the Store with no server call, so a list on screen shows it only after
		// a refresh or a new load.
		server.store().orders.add(o);
		return o;
	}

	@Test
	public void consumptionHistory() throws Exception {
		// Ten commented orders fill one page of ten, so the seeded orders that already exist spill
		// onto later pages.
		for (long id = 2001; id <= 2010; id++) {
			paidOrder(id, "1");
		}
		loginAs(1, "13800000001", "123456");
		HistoryConsumerActivity history = start(HistoryConsumerActivity.class, new Intent());
		ListView list = (ListView) history.findViewById(R.id.consumer_list);
		waitFor(() -> history.orders.size() == 10);
		screen(history, "9-4-history");
		history.onLoadMore();
		idle(2000);
		// Twelve after one more page means the Store held two more orders of user 1, and the next
		// load finds no more.
		waitFor(() -> history.orders.size() == 12);
		history.onLoadMore();
		idle(2000);
		waitFor(() -> "已经见底啦^_^".equals(ShadowToast.getTextOfLatestToast()));
		// Scrolls to the end so the last rows are laid out for the screenshot and for rowWith.
		list.setSelection(list.getCount() - 1);
		idle(100);
		String text = screen(history, "9-4-history-end");
		assertTrue(text, text.contains("会员卡支付") && !text.contains("其他"));
		TextView edit = (TextView) history.findViewById(R.id.edit_bill_button_in_history_consumer);
		// The first click enters edit mode; in edit mode, tapping a row selects it instead of
		// opening it.
		edit.performClick();
		rowWith(list, "LC201512280064").performClick();
		// An uncommented order cannot be selected for deletion.
		assertEquals("该条记录您还没有评论，暂时还不能删除", ShadowToast.getTextOfLatestToast());
		rowWith(list, "LC201512200063").performClick();
		idle(100);
		screen(history, "9-4-history-selected");
		// Once a row is selected, the edit button turns into the delete button, and pressing it
		// deletes the row on the server.
		assertEquals("删除", edit.getText().toString());
		edit.performClick();
		waitFor(() -> server.store().order(63).deleted && history.orders.size() == 11);
		assertEquals("编辑", edit.getText().toString());
		// A new paid order shows after a refresh; it opens its detail and waits for a comment.
		paidOrder(2011, "0");
		history.onRefresh();
		idle(2000);
		// A refresh reloads only the first page, so the count drops back from 11 to 10 even though
		// an order was added.
		waitFor(() -> history.orders.size() == 10);
		rowWith(list, "LC20160202011").performClick();
		PayBillDetailActivity detail = next(history);
		waitFor(() -> ((TextView) detail.findViewById(R.id.pay_bill_detail_number)).length() > 0);
		assertTrue(screen(detail, "9-4-history-detail").contains("LC20160202011"));
		// The comment button sits inside the row, so the row click above and this button click
		// lead to different screens.
		rowWith(list, "LC20160202011").findViewById(R.id.btn_comment).performClick();
		Intent comment = shadowOf(history).getNextStartedActivity();
		assertEquals(GotoCommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(2011, comment.getLongExtra("orderId", 0));
		// Opening the comment screen also finishes the history screen.
		assertTrue(history.isFinishing());
	}

	@Test
	public void billDetailFromRecordsAndMessages() throws Exception {
		loginAs(1, "13800000001", "123456");
		// The extra "2" opens the card screen with its records tab ready, shown by the
		// rechargeButton that switches to the record list.
		MyVIPcardActivity cards = start(MyVIPcardActivity.class, new Intent().putExtra("myvip", "2"));
		cards.findViewById(R.id.rechargeButton).performClick();
		idle(100);
		ListView records = (ListView) cards.findViewById(R.id.orderList);
		waitFor(() -> records.getCount() > 2);
		screen(cards, "9-3-records");
		rowWith(records, "LC201512200063").performClick();
		PayBillDetailActivity fromRecord = next(cards);
		waitFor(() -> ((TextView) fromRecord.findViewById(R.id.pay_bill_detail_number)).length() > 0);
		assertTrue(screen(fromRecord, "9-3-from-record").contains("LC201512200063"));

		MessageActivity messages = start(MessageActivity.class, new Intent());
		ListView kinds = (ListView) messages.findViewById(R.id.appointment_list);
		waitFor(() -> kinds.getCount() > 2);
		screen(messages, "9-3-messages");
		rowWith(kinds, "消费").performClick();
		MessagelistActivity trade = next(messages);
		ListView rows = (ListView) trade.findViewById(R.id.bill_account_list);
		waitFor(() -> rows.getCount() > 1);
		screen(trade, "9-3-trade-messages");
		// The row is found by the text "198", which the trade-message list shows for the message
		// tied to order LC201512200063.
		rowWith(rows, "198").performClick();
		PayBillDetailActivity fromMessage = next(trade);
		waitFor(() -> ((TextView) fromMessage.findViewById(R.id.pay_bill_detail_number)).length() > 0);
		assertTrue(screen(fromMessage, "9-3-from-message").contains("LC201512200063"));

		MyWaitCommentActivity waiting = start(MyWaitCommentActivity.class, new Intent());
		ListView orders = (ListView) waiting.findViewById(R.id.waitListview);
		waitFor(() -> orders.getChildCount() > 1);
		rowWith(orders, "LC201512280064").performClick();
		PayBillDetailActivity fromWaiting = next(waiting);
		waitFor(() -> ((TextView) fromWaiting.findViewById(R.id.pay_bill_detail_number)).length() > 0);
		assertTrue(screen(fromWaiting, "9-3-from-waiting").contains("LC201512280064"));
	}

	@Test
	public void quickPayWithCardAndALoneDecimalPoint() throws Exception {
		loginAs(1, "13800000001", "123456");
		QuickPayActivity pay = start(QuickPayActivity.class, new Intent());
		ListView cards = (ListView) pay.findViewById(R.id.member_card_list);
		waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 3);
		// A lone decimal point is rejected like an empty amount, so no number parsing is reached.
		type(pay, R.id.amount_input, ".");
		type(pay, R.id.shop_id_input, "2");
		type(pay, R.id.room_input, "301");
		pay.findViewById(R.id.member_card_pay_btn).performClick();
		assertEquals("所填项不能为空", ShadowToast.getTextOfLatestToast());
	}
}

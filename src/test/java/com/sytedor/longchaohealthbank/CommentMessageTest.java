/*
 * Drives the comment and message screens against the test backend. Each test logs user 1 in, opens
 * a screen from the "me" tab, works its XListView (click, long press, pull, load more) and checks
 * both the rows shown and the server store. Every helper that touches a row goes through row(),
 * which scrolls the position into view first, so count(), loadMore(), pull() and longPressDelete()
 * act on laid-out children. The seeding helpers add orders, comments and messages with ids from
 * 2000, 3000, 5000 and 6000 upward, so asserts can tell them from the store's own records such as
 * order 64 or the comment on order 63.
 */
package com.sytedor.longchaohealthbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytedor.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: writing a comment, orders waiting for one, my comments, messages and the appointment message. */
public class CommentMessageTest extends BackendTest {

	/** Logs user 1 in and opens the screen behind the given view of the "me" tab. */
	static <T extends Activity> T fromMe(int id) throws Exception {
		// The extra value 2 is how MainActivity is asked for the "me" tab. T is inferred from the
		// caller's assignment, so a click that opens some other screen fails with a
		// ClassCastException at the caller.
		loginAs(1, "13800000001", "123456");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("myfragment", 2));
		settle();
		main.findViewById(id).performClick();
		return next(main);
	}

	/** The on-screen row of the given adapter position. */
	static View row(ListView list, int position) {
		// The idle calls around setSelection give the scroll time to take effect before the child
		// is read.
		idle(10);
		list.setSelection(position);
		idle(10);
		// getChildAt counts on-screen children, headers included, so the data position is shifted
		// by the header count and by the first visible adapter position. Example: with one header,
		// first visible position 6 and data position 7, the child is 1 + 7 - 6 = 2.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	/** Rows in the list (without the XListView's header and footer), -1 before its adapter is set. */
	static int count(ListView list) {
		// A list holding only the header and footer counts 0. The -1 keeps waits such as count ==
		// 0 false until an adapter has been set.
		return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * The id must name a TextView. It works on row views and on decor views alike.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the XListView's "查看更多" footer and waits out the list's delay. */
	static void loadMore(ListView list) {
		// Scrolling to the last data row brings the footer on screen as the last child. The click
		// goes to that footer's first child.
		row(list, count(list) - 1);
		((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
		idle(2000);
	}

	/** Pulls the list down past the refresh distance and waits out the list's delay. */
	static void pull(ListView list) {
		row(list, 0);
		// All three events share down time t. The finger moves from y=10 to y=400, which is 390
		// px, and is released at the same point.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		idle(2000);
	}

	/** Long-presses the row and confirms the delete dialog (its "确定" is the negative button). */
	static void longPressDelete(ListView list, int position) {
		// The dialog taken is the latest AlertDialog shown, which is the one this long press
		// raised.
		row(list, position).performLongClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void writeComment() throws Exception {
		// User 1 starts with exactly one order waiting, order 64.
		MyWaitCommentActivity wait = fromMe(R.id.tv_comment_wait);
		ListView list = (ListView) wait.findViewById(R.id.waitListview);
		waitFor(() -> count(list) == 1);
		row(list, 0).findViewById(R.id.btn_waiting_comment).performClick();
		GotoCommentActivity write = next(wait);
		assertEquals(64, write.getIntent().getLongExtra("orderId", 0));
		View send = write.findViewById(R.id.submit_comment_information_text);
		// The first send has no scores, so it gets the "no score" toast. The next send has scores
		// but no text, so it gets the "content" toast; the order of these checks follows the
		// screen's checks.
		send.performClick();
		assertEquals("你还未给该店铺打分哦^_^", toast());
		write.findViewById(R.id.total_comment_five).performClick();
		write.findViewById(R.id.comment_service_score_fourth).performClick();
		write.findViewById(R.id.comment_review_score_three).performClick();
		write.findViewById(R.id.comment_position_score_four).performClick();
		send.performClick();
		assertEquals("你的评论内容不符合规范哦^_^", toast());
		((EditText) write.findViewById(R.id.comment_input)).setText("环境干净,泡脚很舒服");
		screen(write, "10-1-write");
		send.performClick();
		// Success shows through the toast. After it the screen is finishing and the store marks
		// order 64 with commentStatus "1".
		waitFor(() -> "评价成功".equals(toast()));
		assertTrue(write.isFinishing());
		assertEquals("1", server.store().order(64).commentStatus);

		// The wait list comes back with its empty-state icon, since order 64 was the only order
		// waiting.
		MyWaitCommentActivity back = next(write);
		waitFor(() -> back.findViewById(R.id.waitRightIcon1).getVisibility() == View.VISIBLE);
		screen(back, "10-1-wait-empty");
		// The shop's score the server now gives (passed on by my comments to the shop page).
		MyHistoryCommentActivity mine = start(MyHistoryCommentActivity.class, new Intent());
		ListView comments = (ListView) mine.findViewById(R.id.listview);
		// Two rows are expected: the comment just written and the one the store already held.
		waitFor(() -> count(comments) == 2);
		assertEquals("悠然足道(南山店)", text(row(comments, 0), R.id.comment_item_shop_name));
		row(comments, 0).performClick();
		assertEquals("5.0", shadowOf(mine).getNextStartedActivity().getStringExtra("shopscore"));
	}

	/**
	 * Each order is paid and has commentStatus "0", which is what the waiting list is expected to
	 * pick up. Prices run 100, 101, … so that rows differ.
	 */
	static void addWaitingOrders(int n) {
		for (int i = 0; i < n; i++) {
			Store.Order o = new Store.Order();
			o.id = 2000 + i;
			o.orderNumber = "LC20160201" + o.id;
			o.userId = 1;
			o.shopId = 1;
			o.projectName = "足疗按摩";
			o.totalPrice = o.actualMoney = 100 + i;
			o.createTime = "2016-02-01 10:00:00";
			o.status = "paid";
			o.commentStatus = "0";
			server.store().orders.add(o);
		}
	}

	@Test
	public void ordersWaitingForComment() throws Exception {
		// The 11 orders added plus order 64 make 12, as the title shows, while the first page
		// holds only 10.
		addWaitingOrders(11);
		MyWaitCommentActivity wait = fromMe(R.id.tv_comment_wait);
		ListView list = (ListView) wait.findViewById(R.id.waitListview);
		TextView title = (TextView) wait.findViewById(R.id.waitTitleView);
		waitFor(() -> count(list) == 10);
		assertEquals("待评价(12)", title.getText().toString());
		screen(wait, "10-2-wait");
		loadMore(list);
		waitFor(() -> count(list) == 12);
		// The second page holds the last two, with order 64 last. Row 0 is later 2010 and row 9 is
		// 2001, so the rows run from the highest id down.
		assertEquals("订单编号LC201512280064", text(row(list, 11), R.id.tv_order_number));
		// A third load finds nothing more and raises the bottom toast. A pull then goes back to
		// the first page of 10.
		loadMore(list);
		waitFor(() -> "已经见底啦^_^".equals(toast()));
		pull(list);
		waitFor(() -> count(list) == 10);

		// A row click sends "orderID" to the bill detail, while the row's button sends "orderId"
		// and "shopId" to the comment screen. The two extra names differ in case.
		row(list, 0).performClick();
		Intent detail = shadowOf(wait).getNextStartedActivity();
		assertEquals(PayBillDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2010, detail.getLongExtra("orderID", 0));
		row(list, 9).findViewById(R.id.btn_waiting_comment).performClick();
		Intent write = shadowOf(wait).getNextStartedActivity();
		assertEquals(GotoCommentActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(2001, write.getLongExtra("orderId", 0));
		assertEquals(1, write.getLongExtra("shopId", 0));
	}

	/**
	 * Each comment is at shop 2, for orders from 4000 upward. Even i get a remark and odd i an
	 * empty one, which the recycled-row test relies on.
	 */
	static void addComments(int n) {
		for (int i = 0; i < n; i++) {
			Store.Comment c = new Store.Comment();
			c.id = 3000 + i;
			c.orderId = 4000 + i;
			c.shopId = 2;
			c.userId = 1;
			c.shopScore = c.serviceScore = c.environmentScore = c.positionScore = 3;
			c.remarks = i % 2 == 0 ? "还行" : "";
			c.createTime = "2016-02-02 10:00:00";
			server.store().comments.add(c);
		}
	}

	@Test
	public void myComments() throws Exception {
		// The one seeded comment, for order 63, is listed first.
		MyHistoryCommentActivity mine = fromMe(R.id.tv_history_comment);
		ListView list = (ListView) mine.findViewById(R.id.listview);
		TextView edit = (TextView) mine.findViewById(R.id.edit);
		TextView title = (TextView) mine.findViewById(R.id.titleView);
		waitFor(() -> count(list) == 1);
		assertEquals("已评价(1)", title.getText().toString());
		screen(mine, "10-3-mine");
		// With nothing selected, edit mode shows "取消" on the button; a selected row turns it into
		// "删除". Pressing it then deletes the selection and the button reads "编辑" again.
		edit.performClick();
		assertEquals("取消", edit.getText().toString());
		row(list, 0).performClick();
		idle(10);
		assertEquals("删除", edit.getText().toString());
		screen(mine, "10-3-mine-selected");
		edit.performClick();
		waitFor(() -> count(list) == 0);
		assertEquals("编辑", edit.getText().toString());
		assertFalse(server.store().comments.stream().anyMatch(c -> c.orderId == 63));

		// With 11 added and the seeded one gone, a pull shows 10 rows and the title counts 11.
		addComments(11);
		pull(list);
		waitFor(() -> count(list) == 10);
		assertEquals("已评价(11)", title.getText().toString());
		loadMore(list);
		waitFor(() -> count(list) == 11);
		loadMore(list);
		waitFor(() -> "已经见底啦^_^".equals(toast()));
		assertEquals("还行", text(row(list, 10), R.id.comment_item_note));
		row(list, 10).performClick();
		Intent shop = shadowOf(mine).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(2, shop.getLongExtra("id", 0));
		// Deleting row 10 by long press leaves 10 rows. Two more selected in edit mode leave 8.
		longPressDelete(list, 10);
		waitFor(() -> count(list) == 10);
		edit.performClick();
		row(list, 0).performClick();
		row(list, 1).performClick();
		idle(10);
		edit.performClick();
		waitFor(() -> count(list) == 8);
		// The store ends with 10 comments: the 8 still listed plus 2 this list never showed.
		assertEquals(2 + 8, server.store().comments.size());
		screen(mine, "10-3-mine-deleted");
	}

	/**
	 * Type "0" is the trade kind that the category delete below clears. createTime rises 1 ms per
	 * message, so 5000 + n - 1 is the newest. Every message points at order 63.
	 */
	static void addTradeMessages(int n) {
		for (int i = 0; i < n; i++) {
			Store.Message m = new Store.Message();
			m.id = 5000 + i;
			m.userId = 1;
			m.type = "0";
			m.content = "您在康乐养生馆(福田店)消费" + (10 + i) + ".00元";
			m.createTime = 1454000000000L + i;
			m.orderId = 63;
			m.orderNumber = "LC201512200063";
			server.store().messages.add(m);
		}
	}

	@Test
	public void messages() throws Exception {
		// Three categories are listed, and later steps use them as trades at row 0, appointments
		// at row 1 and gifts at row 2.
		addTradeMessages(10);
		MessageActivity msgs = fromMe(R.id.iv_message);
		ListView kinds = (ListView) msgs.findViewById(R.id.appointment_list);
		waitFor(() -> count(kinds) == 3);
		screen(msgs, "10-4-messages");
		assertEquals("交易消息", text(row(kinds, 0), R.id.message_item_type));
		boolean[] badges = new boolean[3];
		for (int i = 0; i < 3; i++) {
			badges[i] = row(kinds, i).findViewById(R.id.message_item_badge).getVisibility() == View.VISIBLE;
		}
		assertTrue(badges[0] && badges[1] && badges[2]);

		// Trades: two pages, open a bill, refresh, delete one; opening marked them read.
		row(kinds, 0).performClick();
		MessagelistActivity trades = next(msgs);
		ListView list = (ListView) trades.findViewById(R.id.bill_account_list);
		// The 10 added plus one trade already stored make 11 rows over two pages.
		waitFor(() -> count(list) == 10);
		loadMore(list);
		waitFor(() -> count(list) == 11);
		loadMore(list);
		waitFor(() -> "已经见底啦^_^".equals(toast()));
		screen(trades, "10-4-trades");
		row(list, 10).performClick();
		PayBillDetailActivity bill = next(trades);
		waitFor(() -> text(bill.getWindow().getDecorView(), R.id.pay_bill_detail_shop).length() > 0);
		screen(bill, "10-4-bill");
		pull(list);
		waitFor(() -> count(list) == 10);
		// After the pull, row 0 is message 5009, the newest, so the check below looks for that id
		// in the store.
		longPressDelete(list, 0);
		waitFor(() -> count(list) == 9);
		assertEquals(null, server.store().messages.stream().filter(m -> m.id == 5009).findAny().orElse(null));
		// The back button starts a new MessageActivity rather than resuming the old one, so its
		// badges are read fresh.
		trades.findViewById(R.id.back_btn).performClick();
		MessageActivity again = next(trades);
		ListView kinds2 = (ListView) again.findViewById(R.id.appointment_list);
		waitFor(() -> count(kinds2) == 3);
		assertEquals(View.GONE, row(kinds2, 0).findViewById(R.id.message_item_badge).getVisibility());

		// Gifts: the row opens the give screen; delete it by long press.
		row(kinds2, 2).performClick();
		MessagelistActivity gifts = next(again);
		ListView giftList = (ListView) gifts.findViewById(R.id.bill_account_list);
		waitFor(() -> count(giftList) == 1);
		screen(gifts, "10-4-gifts");
		row(giftList, 0).performClick();
		assertEquals(GiveVipActivity.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
		longPressDelete(giftList, 0);
		waitFor(() -> count(giftList) == 0);

		// A whole category goes by a long press on it.
		longPressDelete(kinds2, 0);
		// Deleting category row 0 removes every type "0" message of user 1 from the store, not
		// just the listed ones.
		waitFor(() -> count(kinds2) == 2);
		assertFalse(server.store().messages.stream().anyMatch(m -> m.userId == 1 && "0".equals(m.type)));
		screen(again, "10-4-messages-deleted");
		// A refresh shows the categories as they are now: a new trade, the gift deleted above.
		addTradeMessages(1);
		// The count is already 2 before the refresh, so the wait watches for a new adapter object
		// instead.
		Object shown = kinds2.getAdapter();
		pull(kinds2);
		waitFor(() -> kinds2.getAdapter() != shown);
		assertEquals(2, count(kinds2));
		assertEquals("交易消息", text(row(kinds2, 0), R.id.message_item_type));
	}

	@Test
	public void appointmentMessage() throws Exception {
		// Sets the user's location in the "config" preferences. The expected distance of 0.2km
		// depends on this value.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("latitude", "22.543096").putString("longitude", "114.057865").commit();
		MessageActivity msgs = fromMe(R.id.iv_message);
		ListView kinds = (ListView) msgs.findViewById(R.id.appointment_list);
		waitFor(() -> count(kinds) == 3);
		row(kinds, 1).performClick();
		MessagelistActivity appts = next(msgs);
		ListView list = (ListView) appts.findViewById(R.id.bill_account_list);
		waitFor(() -> count(list) == 1);
		row(list, 0).performClick();
		AppointMessageActivity appt = next(appts);
		// A non-null shopInfo marks that the shop's details have arrived, so the screen text can
		// be checked.
		waitFor(() -> appt.shopInfo != null);
		String shown = screen(appt, "10-5-appointment");
		assertTrue(shown, shown.contains("[康乐养生馆(福田店)] [店铺评分] [4.50分] [评价数] [2] [距离] [0.2km] [门店电话] [07550000001]"));
		assertTrue(shown, shown.contains("[预约项目] [足疗按摩] [技师] [李师傅] [到店时间] [2016-01-10 15:00] [预约人数] [2] [预约状态] [成功]"));
		// The rating bar carries the same 4.5 as the score text.
		assertEquals(4.5f, ((RatingBar) appt.findViewById(R.id.appoint_msg_project_ratingBar)).getRating(), 0.01);

		appt.findViewById(R.id.appoint_msg_layout).performClick();
		ShopProjectDetailActivity project = next(appt);
		waitFor(() -> text(project.getWindow().getDecorView(), R.id.project_name).length() > 0);
		screen(project, "10-5-project");
		project.findViewById(R.id.navigate_button).performClick();
		Intent nav = shadowOf(project).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), nav.getComponent().getClassName());
		// The navigation extras carry the shop's own coordinates, not the user's location stored
		// above.
		assertEquals(22.544, nav.getDoubleExtra("latitude_shop", 0), 1e-9);
		assertEquals(114.059, nav.getDoubleExtra("longitude_shop", 0), 1e-9);
	}

	@Test
	public void myCommentsShowEachNoteOnRecycledRows() throws Exception {
		// The 9 added plus the seeded comment fill exactly the first page of 10.
		addComments(9);
		MyHistoryCommentActivity mine = fromMe(R.id.tv_history_comment);
		ListView list = (ListView) mine.findViewById(R.id.listview);
		waitFor(() -> count(list) == 10);
		// The rows are checked going down and then going up, so views are recycled in both
		// directions. A row with an empty note must hide its note view and any other row must show
		// it, so a visibility left over from a recycled row fails.
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < 10; i++) {
				int p = pass == 0 ? i : 9 - i;
				String note = ((com.sytedor.model.ShopCommentItem) list.getItemAtPosition(list.getHeaderViewsCount() + p)).getNote();
				assertEquals("row " + p, note.isEmpty() ? View.GONE : View.VISIBLE,
						row(list, p).findViewById(R.id.comment_item_note).getVisibility());
			}
		}
	}

	@Test
	public void twoGiftMessagesDeletedInQuickSuccession() throws Exception {
		// These three type "2" messages plus one gift already stored make 4 rows.
		for (int i = 0; i < 3; i++) {
			Store.Message m = new Store.Message();
			m.id = 6000 + i;
			m.userId = 1;
			m.type = "2";
			m.content = "会员卡消息" + i;
			m.createTime = 1454000000000L + i;
			server.store().messages.add(m);
		}
		MessageActivity msgs = fromMe(R.id.iv_message);
		ListView kinds = (ListView) msgs.findViewById(R.id.appointment_list);
		waitFor(() -> count(kinds) == 3);
		row(kinds, 2).performClick();
		MessagelistActivity gifts = next(msgs);
		ListView list = (ListView) gifts.findViewById(R.id.bill_account_list);
		waitFor(() -> count(list) == 4);
		View first = row(list, 0);
		// second is taken as the view right after first before any delete. The second long press
		// therefore hits whatever that view holds after the first delete.
		View second = list.getChildAt(list.indexOfChild(first) + 1);
		first.performLongClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The first reply comes back (not yet handled) before the second delete is sent.
		for (int i = 0; i < 100 && server.store().messages.stream().anyMatch(m -> m.id == 6002); i++) {
			Thread.sleep(20);
		}
		// The extra 200 ms lets the first reply arrive before the second delete.
		Thread.sleep(200);
		second.performLongClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> count(list) == 2);
		settle();
		// The id of each remaining row must still exist in the store. This shows the list dropped
		// the deleted rows and not their neighbours.
		for (int i = 0; i < 2; i++) {
			long shown = ((com.sytedor.model.ConsumeRecord2) list.getItemAtPosition(list.getHeaderViewsCount() + i)).getId();
			assertTrue("row " + i, server.store().messages.stream().anyMatch(m -> m.id == shown));
		}
	}
}

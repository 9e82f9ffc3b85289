/*
 * Robolectric tests that drive the app's shop screens the way a user would, against the backend
 * server whose in-memory store they seed beforehand and inspect afterwards. The helpers addShops
 * and addComments add records to server.store(). The helpers shopFromMap, shopListFromMap and
 * openFavourites reach a screen through real taps. The helpers pull, row, rows and name drive or
 * read the lists. Each test starts an activity, waits with waitFor and idle for its asynchronous
 * loads, then checks the rendered text, the store's state or the next started activity. Holding
 * the server's monitor in a synchronized block keeps the server's answers back until the taps
 * inside it are done.
 */
package com.sytedor.longchaohealthbank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.sytedor.server.Store;
import com.sytedor.util.PrefsUtil;
import com.sytedor.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: nearby shops, shop list, shop page, service project page and booking, favourites. */
public class ShopTest extends BackendTest {

	/** A drag down the list, as a user pulls it to refresh. */
	static void pull(XListView list) {
		// t is read once so all three events share one down time, 100 and 200 ms apart. The finger
		// goes from y 10 to y 400 at x 100, a 390-pixel drag downwards.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** The shown row of the list's item at position (after its header). */
	static View row(ListView list, int position) {
		// Runs pending work so the rows are laid out before they are read.
		idle(50);
		// getChildAt counts only attached rows from the first visible one. With one header and
		// nothing scrolled, position 2 is child 3. If the first visible position is 3, position 2
		// is child 0.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** More Shenzhen massage shops: the later, the farther and the cheaper. */
	static void addShops(int count) {
		Store store = server.store();
		// Each new shop copies its city, address, phone, dimensions, photo and hours from shop 2.
		Store.Shop like = store.shop(2);
		for (int i = 0; i < count; i++) {
			Store.Shop s = new Store.Shop();
			// Ids follow the store's current size. With four shops stored, addShops(11) gives ids
			// 204 to 214, the names the tests below expect.
			s.id = 200 + store.shops.size();
			s.name = "新店" + s.id;
			s.city = like.city;
			s.address = like.address;
			s.mobile = like.mobile;
			// For example, id 204 gives longitude 113.696 and id 214 gives 113.686, so each later
			// shop lies further west.
			s.longitude = String.valueOf(113.90 - s.id / 1000.0);
			s.dimensions = like.dimensions;
			s.shopPhoto = like.shopPhoto;
			// For example, id 204 gives a lowest price of "196" and id 214 gives "186". The
			// highest price stays "400".
			s.lowestPrice = String.valueOf(400 - s.id);
			s.highestPrice = "400";
			s.businessTime = like.businessTime;
			// The list test expects these shops first after businessSpinner.setSelection(3).
			s.businessType = 3;
			s.shopType = "推拿";
			s.score = 3.5;
			store.shops.add(s);
		}
	}

	@Test
	public void nearbyShopsOnTheMap() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		BaiduMap map = ((MapView) main.findViewById(R.id.baidu_map_view)).getMap();
		// The map is ready once two overlays exist. The location prefs checked next are written by
		// then.
		waitFor(() -> map.getOverlays().size() == 2);
		assertEquals("深圳市", PrefsUtil.getString(main, "city", ""));
		assertEquals("22.543096", PrefsUtil.getString(main, "latitude", ""));
		screen(main, "shop-1-map");

		map.clickMarker((Marker) map.getOverlays().get(0));
		idle(500);
		assertTrue(screen(main, "shop-1-info-window").contains("康乐养生馆(福田店)"));
		// A tap on the map away from the markers closes the info window; the marker opens it again.
		main.findViewById(R.id.baidu_map_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
		assertNull(map.getInfoWindow());
		map.clickMarker((Marker) map.getOverlays().get(0));
		// Tapping the info window's view both opens the shop page and closes the window, as the
		// next lines assert.
		map.getInfoWindow().getView().performClick();
		ShopDetailActivity shop = next(main);
		assertNull(map.getInfoWindow());
		waitFor(() -> shop.shop != null);
		assertEquals(1, shop.shop.getId());

		main.findViewById(R.id.tv_city).performClick();
		CityListActivity cities = next(main);
		waitFor(() -> cities.cityAdapter != null);
		screen(cities, "shop-1-cities");
		// The adapter is kept so the wait below can tell when a refresh has replaced it with a new
		// instance.
		Object first = cities.cityAdapter;
		pull(cities.cityListView);
		idle(2100);
		waitFor(() -> cities.cityAdapter != first);
		// Row 2 is Guangzhou. Picking it starts a new MainActivity centred on 23.129112.
		row(cities.cityListView, 2).performClick();
		MainActivity main2 = next(cities);
		BaiduMap map2 = ((MapView) main2.findViewById(R.id.baidu_map_view)).getMap();
		waitFor(() -> map2.getOverlays().size() == 2);
		assertEquals(23.129112, map2.getMapStatus().target.latitude, 1e-6);
		assertEquals("广州市", ((TextView) main2.findViewById(R.id.tv_city)).getText().toString());
		screen(main2, "shop-1-map-guangzhou");
		// The refresh button moves the map back to the located point, the same latitude that was
		// stored in prefs earlier.
		main2.findViewById(R.id.ib_refresh_map).performClick();
		assertEquals(22.543096, map2.getMapStatus().target.latitude, 1e-6);
		assertEquals(114.057865, map2.getMapStatus().target.longitude, 1e-6);
	}

	@Test
	public void shopListSortsFiltersPagesAndRefreshes() throws Exception {
		ShopListActivity list = shopListFromMap();
		waitFor(() -> list.shopAdapter != null && list.businessSpinner.getAdapter() != null);
		idle(100);
		// The first page holds 10 shops, even though addShops has added eleven more.
		assertEquals(10, list.shopAdapter.getCount());
		String s = screen(list, "shop-2-list");
		assertTrue(s.contains("广东省深圳市福田区深南大道1000号"));
		// In the default order shop 1 is drawn above 悠然足道(南山店).
		assertTrue(s.indexOf("康乐养生馆(福田店)") < s.indexOf("悠然足道(南山店)"));

		Spinner sort = (Spinner) list.findViewById(R.id.shoplist_sort_spinner);
		sort.setSelection(3);
		waitFor(() -> name(list, 0).equals("新店204"));
		sort.setSelection(1);
		waitFor(() -> name(list, 0).equals("康乐养生馆(福田店)"));
		// Cheapest first, and the next page goes on in that order.
		sort.setSelection(2);
		waitFor(() -> name(list, 0).equals("悠然足道(南山店)"));
		assertEquals("新店214", name(list, 2));
		screen(list, "shop-2-cheapest");
		// Calling onClick with null loads the next page, as the count rising from 10 to 13 shows.
		// The second call finds nothing more and only shows the end toast.
		list.shopListView.onClick(null);
		idle(2100);
		waitFor(() -> list.shopAdapter.getCount() == 13);
		// 新店204 has the highest lowest price of the new shops (196), so it comes last in the
		// cheapest order.
		assertEquals("新店204", name(list, 12));
		list.shopListView.onClick(null);
		idle(2100);
		waitFor(() -> "已经见底啦~_~".equals(ShadowToast.getTextOfLatestToast()));

		// A business type keeps the order; another order keeps the business type.
		list.businessSpinner.setSelection(3);
		waitFor(() -> name(list, 0).equals("新店214"));
		sort.setSelection(0);
		waitFor(() -> name(list, 0).equals("新店204"));
		assertTrue(screen(list, "shop-2-massage").contains("推拿"));

		// The name is changed on the server, so only a real reload shows it. This is done once for
		// the pull and once for the refresh button.
		server.store().shop(204).name = "新店204(新)";
		pull(list.shopListView);
		idle(2100);
		waitFor(() -> name(list, 0).equals("新店204(新)"));
		server.store().shop(204).name = "新店204(再)";
		list.findViewById(R.id.shoplist_refresh).performClick();
		idle(4500);
		waitFor(() -> name(list, 0).equals("新店204(再)"));

		// The tap goes on the row's r_shop_item2 view. The first row is shop 204 in the current
		// order.
		row(list.shopListView, 0).findViewById(R.id.r_shop_item2).performClick();
		ShopDetailActivity shop = next(list);
		waitFor(() -> shop.shop != null);
		assertEquals(204, shop.shop.getId());
	}

	/** The shop page of the first marker of the map (shop 1), as a user opens it. */
	static ShopDetailActivity shopFromMap() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		BaiduMap map = ((MapView) main.findViewById(R.id.baidu_map_view)).getMap();
		waitFor(() -> map.getOverlays().size() == 2);
		map.clickMarker((Marker) map.getOverlays().get(0));
		map.getInfoWindow().getView().performClick();
		ShopDetailActivity shop = next(main);
		// shop.shop is set only once the page's load has arrived.
		waitFor(() -> shop.shop != null);
		return shop;
	}

	/** Eleven shops, then the shop list from the map screen's list button. */
	static ShopListActivity shopListFromMap() throws Exception {
		// The shops are added before the app starts, so its first request already sees them.
		addShops(11);
		MainActivity main = start(MainActivity.class, new Intent());
		// The list button is pressed only after the location has stored AddrStr.
		waitFor(() -> !PrefsUtil.getString(main, "AddrStr", "").isEmpty());
		main.findViewById(R.id.iv_goto_shop_list).performClick();
		return next(main);
	}

	/**
	 * Scans every favourite for a match on all four fields and returns false on an empty list. The
	 * tests use type "0" with project 0 for a shop and type "1" for a project.
	 */
	static boolean favourite(int userId, String type, long shopId, int projectId) {
		for (Store.Favorite f : server.store().favorites) {
			if (f.userId == userId && f.type.equals(type) && f.shopId == shopId && f.projectId == projectId) {
				return true;
			}
		}
		return false;
	}

	/** Ten more comments on shop 1, ids 300 to 309; a comment whose id the filter takes has no note. */
	static void addComments(java.util.function.LongPredicate noNote) {
		for (int i = 0; i < 10; i++) {
			Store.Comment c = new Store.Comment();
			// The ids are 300 to 309. The shop page's "共12条" counts these ten plus two.
			c.id = 300 + i;
			c.shopId = 1;
			c.userId = 3;
			// A chained assignment gives all four scores the value 4.
			c.shopScore = c.serviceScore = c.environmentScore = c.positionScore = 4;
			c.remarks = noNote.test(c.id) ? "" : "评论" + c.id;
			// i % 9 + 1 keeps the day a single digit. i = 0 to 8 gives days 1 to 9, and i = 9
			// gives day 1 again.
			c.createTime = "2016-01-0" + (i % 9 + 1) + " 10:00:00";
			server.store().comments.add(c);
		}
	}

	@Test
	public void shopPage() throws Exception {
		addComments(id -> false);
		ShopDetailActivity shop = shopFromMap();
		String s = screen(shop, "shop-3-page");
		assertTrue(s.contains("康乐养生馆(福田店)") && s.contains("最低:￥88") && s.contains("2)") && s.contains("共12条"));
		assertTrue(s.contains("足疗按摩") && s.contains("全身推拿") && s.contains("评论309"));

		// Logged out, favourite asks for a login.
		shop.findViewById(R.id.shop_detail_favorite).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

		// After login a fresh page is started with the same intent. Shop 1 is already a favourite
		// of user 1, so the first tap removes it and the second adds it back.
		loginAs(1, "13800000001", "123456");
		ShopDetailActivity page = start(ShopDetailActivity.class, shop.getIntent());
		waitFor(() -> page.shop != null);
		page.findViewById(R.id.shop_detail_favorite).performClick();
		waitFor(() -> !favourite(1, "0", 1, 0));
		page.findViewById(R.id.shop_detail_favorite).performClick();
		waitFor(() -> favourite(1, "0", 1, 0));

		page.findViewById(R.id.shop_detail_call).performClick();
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("07550000001", shadowOf(dialog).getMessage().toString());
		// The positive button starts the dialer with the number shown in the dialog.
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals("tel:07550000001", shadowOf(page).getNextStartedActivity().getDataString());

		page.findViewById(R.id.shop_detail_navigator).performClick();
		NavigationActivity navigation = next(page);
		assertTrue(screen(navigation, "shop-3-navigation").contains("门店地址:深圳市福田区深南大道1001号"));
		navigation.findViewById(R.id.navigation_button).performClick();
		// The route is refused until a package named com.baidu.BaiduMap is installed. After that,
		// the intent is aimed at that package and carries the destination and the region.
		assertEquals("请安装百度地图客户端", ShadowToast.getTextOfLatestToast());
		android.content.pm.PackageInfo baiduMap = new android.content.pm.PackageInfo();
		baiduMap.packageName = "com.baidu.BaiduMap";
		shadowOf(navigation.getPackageManager()).installPackage(baiduMap);
		navigation.findViewById(R.id.navigation_button).performClick();
		Intent route = shadowOf(navigation).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", route.getPackage());
		assertTrue(route.getDataString(), route.getDataString().contains("destination=latlng:22.544,114.059|name:深圳市福田区深南大道1001号")
				&& route.getDataString().contains("region=深圳市"));

		page.findViewById(R.id.shop_detail_photo).performClick();
		PreviewBigPicActivity photos = next(page);
		assertTrue(screen(photos, "shop-3-photos").contains("1/3"));
		((android.support.v4.view.ViewPager) photos.findViewById(R.id.preview_pager)).setCurrentItem(2);
		assertTrue(screen(photos, "shop-3-photos-last").contains("3/3"));

		page.findViewById(R.id.shop_detail_view_all_comments).performClick();
		CommentActivity comments = next(page);
		waitFor(() -> comments.productAdapter != null);
		assertEquals(10, comments.productAdapter.getCount());
		screen(comments, "shop-3-comments");
		// Loading more brings the count from 10 to 12 with the end toast. A pull then reloads only
		// the first 10.
		comments.listView.onClick(null);
		idle(2100);
		waitFor(() -> comments.productAdapter.getCount() == 12);
		assertEquals("已经见底啦^_^", ShadowToast.getTextOfLatestToast());
		pull(comments.listView);
		idle(2100);
		waitFor(() -> comments.productAdapter.getCount() == 10);

		page.findViewById(R.id.shop_detail_vip_layout).performClick();
		ShopvipActivity cards = next(page);
		waitFor(() -> cards.vipCardAdapter != null);
		s = screen(cards, "shop-3-cards");
		assertTrue(s.contains("金卡") && s.contains("银卡"));
	}

	@Test
	public void projectPageAndBooking() throws Exception {
		// Favourites and booking below run as user 1.
		loginAs(1, "13800000001", "123456");
		ShopDetailActivity shop = shopFromMap();
		((ViewGroup) shop.findViewById(R.id.shop_detail_item_container)).getChildAt(0).performClick();
		ShopProjectDetailActivity project = next(shop);
		waitFor(() -> project.projectInfo != null);
		String s = screen(project, "shop-4-project");
		assertTrue(s.contains("足疗按摩") && s.contains("￥128") && s.contains("时长：60分钟") && s.contains("康乐养生馆(福田店)"));
		assertTrue(s.contains("交通方便") && s.contains("服务很好,师傅手法专业"));

		// This project starts out as no favourite, so the first tap adds it and the second removes
		// it.
		project.findViewById(R.id.favorite_button).performClick();
		waitFor(() -> favourite(1, "1", 1, 11));
		project.findViewById(R.id.favorite_button).performClick();
		waitFor(() -> !favourite(1, "1", 1, 11));

		project.findViewById(R.id.call_button).performClick();
		assertEquals("07550000001", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		project.findViewById(R.id.navigate_button).performClick();
		NavigationActivity navigation = next(project);
		assertEquals(22.544, navigation.shopLatitude, 1e-9);

		project.findViewById(R.id.appoint_button).performClick();
		ProjectAppointActivity appoint = next(project);
		ViewGroup technicians = (ViewGroup) appoint.findViewById(R.id.appoint_technicians);
		waitFor(() -> technicians.getChildCount() == 2);
		s = screen(appoint, "shop-4-appoint");
		assertTrue(s.contains("李师傅") && s.contains("状态：空闲") && s.contains("王师傅") && s.contains("状态：忙碌"));
		// Submitting without an arrival time is refused with a toast before anything else is
		// checked.
		appoint.findViewById(R.id.appoint_submit).performClick();
		assertEquals("请填写到店时间", ShadowToast.getTextOfLatestToast());
		technicians.getChildAt(0).performClick();
		// With one person booked, a second technician is refused. After adding a person, tapping
		// technician 1 again selects it, giving ids 21 and 22 for 2 people.
		technicians.getChildAt(1).performClick();
		assertEquals("预约技师数不能大于预约的人数哦。", ShadowToast.getTextOfLatestToast());
		appoint.findViewById(R.id.appoint_add_person).performClick();
		technicians.getChildAt(1).performClick();
		((TextView) appoint.findViewById(R.id.appoint_arrival_time)).setText("2016-02-01 15:00");
		((TextView) appoint.findViewById(R.id.appoint_phone)).setText("13900000009");
		screen(appoint, "shop-4-appoint-filled");
		// The message count is kept so the check below can prove that the booking added exactly
		// one message.
		int messages = server.store().messages.size();
		appoint.findViewById(R.id.appoint_submit).performClick();
		waitFor(appoint::isFinishing);
		// The last appointment in the store is the one just submitted.
		Store.Appointment booked = server.store().appointments.get(server.store().appointments.size() - 1);
		assertEquals(java.util.Arrays.asList(21, 22), booked.technicianIds);
		assertEquals(2, booked.number);
		assertEquals("13900000009", booked.appointTel);
		assertEquals(messages + 1, server.store().messages.size());
		assertTrue(server.store().messages.get(messages).content.contains("足疗按摩"));

		project.findViewById(R.id.appoint_button).performClick();
		// A new booking page comes pre-filled with the phone number used last time.
		ProjectAppointActivity again = next(project);
		assertEquals("13900000009", ((TextView) again.findViewById(R.id.appoint_phone)).getText().toString());
	}

	/** The rows of a list with its header and footer, as the user sees them. */
	static int rows(ListView list) {
		// The adapter's count includes header and footer views, so they are subtracted. No adapter
		// counts as 0 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static CollectActivity openFavourites() throws Exception {
		Intent intent = new Intent();
		// MainActivity gets the extra myfragment = 2 before tv_collect is looked up and tapped.
		intent.putExtra("myfragment", 2);
		MainActivity main = start(MainActivity.class, intent);
		settle();
		main.findViewById(R.id.tv_collect).performClick();
		return next(main);
	}

	@Test
	public void favouritesShopsAndProjects() throws Exception {
		addShops(11);
		// Only the added shops have ids above 200. Their favourite ids run from 796 for shop 204
		// down to 786 for shop 214.
		for (Store.Shop shop : server.store().shops) {
			if (shop.id > 200) {
				Store.Favorite f = new Store.Favorite();
				f.id = 1000 - shop.id;
				f.userId = 1;
				f.type = "0";
				f.shopId = shop.id;
				server.store().favorites.add(f);
			}
		}
		loginAs(1, "13800000001", "123456");
		CollectActivity collect = openFavourites();
		XListView shops = (XListView) collect.findViewById(R.id.favorite_shop_list);
		XListView projects = (XListView) collect.findViewById(R.id.config_shoplist_xlistview);
		// Ten shop favourites fill the first page. The one project row comes from the store's own
		// data.
		waitFor(() -> rows(shops) == 10 && rows(projects) == 1);
		assertTrue(screen(collect, "shop-5-shops").contains("新店214"));
		shops.onClick(null);
		idle(2100);
		waitFor(() -> rows(shops) == 12);
		shops.onClick(null);
		idle(2100);
		waitFor(() -> "已经见底啦^_^".equals(ShadowToast.getTextOfLatestToast()));
		// Removing shop 214's favourite on the server makes the pulled list start at 新店213.
		server.store().favorites.removeIf(f -> f.shopId == 214);
		pull(shops);
		idle(2100);
		waitFor(() -> rows(shops) == 10);
		assertEquals("新店213", ((TextView) row(shops, 0).findViewById(R.id.tv_shop_name)).getText().toString());

		((android.widget.RadioButton) collect.findViewById(R.id.collect_project_btn)).setChecked(true);
		idle(1000);
		assertTrue(screen(collect, "shop-5-projects").contains("全身推拿"));
		row(projects, 0).performClick();
		ShopProjectDetailActivity project = next(collect);
		waitFor(() -> project.projectInfo != null);
		project.findViewById(R.id.navigate_button).performClick();
		NavigationActivity navigation = next(project);
		assertEquals(114.059, navigation.shopLongitude, 1e-9);
		// The back button starts CollectActivity explicitly, as the started intent shows.
		project.findViewById(R.id.home_button_back).performClick();
		assertEquals(CollectActivity.class.getName(), shadowOf(project).getNextStartedActivity().getComponent().getClassName());

		row(shops, 0).performClick();
		ShopDetailActivity shop = next(collect);
		waitFor(() -> shop.shop != null);
		assertEquals(213, shop.shop.getId());

		// User 3 has no favourites, so both empty views must show.
		loginAs(3, "13800000003", "111111");
		CollectActivity empty = openFavourites();
		waitFor(() -> empty.findViewById(R.id.no_data_image).getVisibility() == View.VISIBLE
				&& empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		screen(empty, "shop-5-empty");
	}

	static String name(ShopListActivity list, int i) {
		// The adapter's items are UserProfile objects. The shop name comes from getName.
		return ((com.sytedor.model.UserProfile) list.shopAdapter.getItem(i)).getName();
	}

	@Test
	public void tapsBeforeTheShopOrProjectArrives() throws Exception {
		loginAs(1, "13800000001", "123456");
		ShopDetailActivity loaded = shopFromMap();
		ShopDetailActivity shop;
		// The server answers only after the taps.
		synchronized (server) {
			shop = start(ShopDetailActivity.class, loaded.getIntent());
			for (int id : new int[] {R.id.shop_detail_address, R.id.shop_detail_navigator, R.id.shop_detail_call,
					R.id.shop_detail_favorite, R.id.shop_detail_vip_layout, R.id.shop_detail_view_all_comments}) {
				shop.findViewById(id).performClick();
			}
		}
		ShopDetailActivity page = shop;
		waitFor(() -> page.shop != null);
		page.findViewById(R.id.shop_detail_call).performClick();
		assertEquals("07550000001", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((ViewGroup) page.findViewById(R.id.shop_detail_item_container)).getChildAt(0).performClick();
		// The intent that the project row started is reused to open the project page inside the
		// lock.
		Intent intent = shadowOf(page).getNextStartedActivity();
		ShopProjectDetailActivity project;
		synchronized (server) {
			project = start(ShopProjectDetailActivity.class, intent);
			for (int id : new int[] {R.id.favorite_button, R.id.appoint_button, R.id.view_all_comments_text}) {
				project.findViewById(id).performClick();
			}
		}
		ShopProjectDetailActivity detail = project;
		waitFor(() -> detail.projectInfo != null);
		detail.findViewById(R.id.appoint_button).performClick();
		// next returns the activity that the appointment button started.
		assertTrue(next(detail) instanceof ProjectAppointActivity);
	}

	@Test
	public void aShopPageThatFailsToLoadComesAgain() throws Exception {
		ShopListActivity list = shopListFromMap();
		waitFor(() -> list.shopAdapter != null && list.shopAdapter.getCount() == 10);
		settle();
		// The server doesn't answer in time: the load-more fails on the network.
		synchronized (server) {
			list.shopListView.onClick(null);
			idle(2100);
			settle();
		}
		// Retried outside the lock, the same load-more succeeds and brings the count to 13.
		list.shopListView.onClick(null);
		idle(2100);
		waitFor(() -> list.shopAdapter.getCount() == 13);
	}

	@Test
	public void recycledRowsShowTheirOwnProjectsAndNotes() throws Exception {
		// Ids 300, 303, 306 and 309 get no note.
		addComments(id -> id % 3 == 0);
		ShopDetailActivity shop = shopFromMap();
		shop.findViewById(R.id.shop_detail_view_all_comments).performClick();
		CommentActivity comments = next(shop);
		waitFor(() -> comments.productAdapter != null && comments.productAdapter.getCount() == 10);
		for (int i = 0; i < 10; i++) {
			// Scrolling before each check makes row() read recycled views. A row with an empty
			// note must hide activity_note and any other row must show it.
			comments.listView.setSelection(comments.listView.getHeaderViewsCount() + i);
			String note = ((com.sytedor.model.ShopComment) comments.productAdapter.getItem(i)).getNote();
			assertEquals("comment " + i, note.isEmpty() ? View.GONE : View.VISIBLE,
					row(comments.listView, i).findViewById(R.id.activity_note).getVisibility());
		}

		ShopListActivity list = shopListFromMap();
		waitFor(() -> list.shopAdapter != null && list.shopAdapter.getCount() == 10);
		for (int i = 0; i < 10; i++) {
			// Each row's inner project list must hold exactly that shop's projects, or 0 when it
			// has no adapter.
			list.shopListView.setSelection(list.shopListView.getHeaderViewsCount() + i);
			ListView projects = (ListView) row(list.shopListView, i).findViewById(R.id.list_shop_project);
			int shown = projects.getAdapter() == null ? 0 : projects.getAdapter().getCount();
			assertEquals(name(list, i), ((com.sytedor.model.UserProfile) list.shopAdapter.getItem(i)).getProjects().size(), shown);
		}
	}

	@Test
	public void aShopWithoutCoordinatesGetsNoMarker() throws Exception {
		addShops(1);
		// The new shop loses its longitude and is moved to the front of the store's list.
		Store.Shop blank = server.store().shops.remove(server.store().shops.size() - 1);
		blank.longitude = "";
		server.store().shops.add(0, blank);
		MainActivity main = start(MainActivity.class, new Intent());
		BaiduMap map = ((MapView) main.findViewById(R.id.baidu_map_view)).getMap();
		waitFor(() -> map.getOverlays().size() == 2);
		settle();
		// After settle the overlay count is still 2, so the shop with no longitude got no marker.
		assertEquals(2, map.getOverlays().size());
	}

	@Test
	public void locateWithoutANetworkLeavesTheMap() throws Exception {
		// A null active network makes the connectivity manager report no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MainActivity main = start(MainActivity.class, new Intent());
		BaiduMap map = ((MapView) main.findViewById(R.id.baidu_map_view)).getMap();
		MapStatus shown = map.getMapStatus();
		main.findViewById(R.id.ib_refresh_map).performClick();
		// assertSame checks identity, so the map status was never replaced.
		assertSame(shown, map.getMapStatus());
	}
}

// Stands in for the app backend's database: the in-memory state of the replacement backend
// (BackendServer), loaded from a seed JSON file whose keys are the field names below.
package com.sytedor.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	public static class User {
		public int id;
		public String mobile, password, userName = "", gender = "", birthday = "", city = "", headPhoto = "";
	}

	public static class Shop {
		public long id;
		public int businessType;
		public double score;
		public String name, city, mobile, address, longitude, dimensions, shopPhoto, lowestPrice, highestPrice,
				isJoining = "1", businessTime, shopType, description = "";
		public List<String> envPhotos = new ArrayList<String>();
	}

	public static class Project {
		public int id, saleCount;
		public long shopId;
		public String name, normalPrice, normalServiceTime, remarks = "", projectPhoto;
		public List<String> extServices = new ArrayList<String>();
	}

	public static class Technician {
		public int id;
		public long shopId;
		public List<Integer> projectIds = new ArrayList<Integer>();
		public String initNum, name, photo, status = "0";
	}

	/** A member-card product a shop sells. */
	public static class Product {
		public long id, shopId, storedCardId;
		public int storeCount;
		public double price, value;
		public String name, type, description = "", imageUrl, crossShop = "no";
	}

	/** A member card a user owns. */
	public static class Card {
		public long id, productId;
		public int userId;
		public double balance;
		public String cardNum, createTime;
	}

	/** A card given to a mobile number; open while not received and before its deadline. */
	public static class Gift {
		public long id, cardId, giveTime, deadline, receiveTime;
		public int giveUserId, receiveUserId, daysLeft;
		public String giveUserName = "", receiveMobile;
		public boolean received, deleted;
	}

	public static class Line {
		public long id;
		public int number;
		public String name, price;
	}

	/** Bills (status "unpaid"), paid orders, and orders made for an outside payment channel ("pending", "cancelled"). */
	public static class Order {
		public long id, shopId, cardId, productId;
		public int userId;
		public double totalPrice, actualMoney;
		public String orderNumber, projectName = "", orderType = "消费", createTime, checkoutTime = "", status = "unpaid",
				paymentMethod = "", commentStatus = "0", roomNum = "", kind = "", orderString = "",
				memberCardNum = "", mobile = "";
		public boolean deleted;
		public List<Line> projects = new ArrayList<Line>(), products = new ArrayList<Line>();
	}

	/** A consumption ("consume") or recharge ("recharge") record. */
	public static class CardRecord {
		public long id;
		public int userId;
		public double payAmount, memberCardMoney;
		public String kind, orderNumber, shopName, checkoutTime, memberCardNumber;
	}

	public static class Comment {
		public long id, orderId, shopId;
		public int userId, shopScore, serviceScore, environmentScore, positionScore;
		public String remarks = "", createTime;
	}

	/** type "0" shop, "1" service project. */
	public static class Favorite {
		public long id, shopId;
		public int userId, projectId;
		public String type;
	}

	/** type "0" trade, "1" appointment, "2" gift; readFlag "0" unread. */
	public static class Message {
		public long id, createTime, orderId, messageTypeId;
		public int userId, dealUserId;
		public String type, readFlag = "0", content, status = "0", orderNumber = "";
	}

	public static class Appointment {
		public long id, shopId;
		public int userId, projectId, number;
		public List<Integer> technicianIds = new ArrayList<Integer>();
		public String arrivalTime, appointTel = "", succeed = "0";
	}

	public static class Advert {
		public long id;
		public String title, imageUrl, linkType = "0", url = "";
	}

	public static class Version {
		public int id;
		public String name, versionNum, downloadAddress, versionBrief;
	}

	public static class City {
		public long id;
		public String name, province, longitude, demensions;
	}

	public static class BusinessType {
		public int id;
		public String name;
	}

	public List<User> users = new ArrayList<User>();
	public List<Shop> shops = new ArrayList<Shop>();
	public List<Project> projects = new ArrayList<Project>();
	public List<Technician> technicians = new ArrayList<Technician>();
	public List<Product> products = new ArrayList<Product>();
	public List<Card> cards = new ArrayList<Card>();
	public List<Gift> gifts = new ArrayList<Gift>();
	public List<Order> orders = new ArrayList<Order>();
	public List<CardRecord> records = new ArrayList<CardRecord>();
	public List<Comment> comments = new ArrayList<Comment>();
	public List<Favorite> favorites = new ArrayList<Favorite>();
	public List<Message> messages = new ArrayList<Message>();
	public List<Appointment> appointments = new ArrayList<Appointment>();
	public List<Advert> adverts = new ArrayList<Advert>();
	public List<City> cities = new ArrayList<City>();
	public List<BusinessType> businessTypes = new ArrayList<BusinessType>();
	public Version version = new Version();
	/** Feedback texts sent by userOpinions. */
	public List<String> feedback = new ArrayList<String>();
	/** Last SMS code "sent" to each mobile. */
	public transient Map<String, String> smsCodes = new HashMap<String, String>();
	transient long seq = 1000;

	static Store load(String path) throws Exception {
		Store s;
		try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
			s = new Gson().fromJson(r, Store.class);
		}
		s.smsCodes = new HashMap<String, String>();
		s.seq = 1000;
		long now = System.currentTimeMillis();
		for (Gift g : s.gifts) {
			// Seed gifts give their deadline in days from now (negative: already expired).
			if (g.deadline == 0) {
				g.deadline = now + g.daysLeft * 86400000L;
				g.giveTime = g.deadline - 3 * 86400000L;
				if (g.received) {
					g.receiveTime = g.giveTime + 3600000L;
				}
			}
		}
		return s;
	}

	long nextId() {
		return ++seq;
	}

	// Lookups (also for tests)

	public User user(int id) {
		for (User u : users) if (u.id == id) return u;
		return null;
	}

	public User user(String mobile) {
		for (User u : users) if (u.mobile.equals(mobile)) return u;
		return null;
	}

	public Shop shop(long id) {
		for (Shop x : shops) if (x.id == id) return x;
		return null;
	}

	public Project project(long id) {
		for (Project x : projects) if (x.id == id) return x;
		return null;
	}

	public Product product(long id) {
		for (Product x : products) if (x.id == id) return x;
		return null;
	}

	public Card card(long id) {
		for (Card x : cards) if (x.id == id) return x;
		return null;
	}

	public Gift gift(long id) {
		for (Gift x : gifts) if (x.id == id) return x;
		return null;
	}

	public Order order(long id) {
		for (Order x : orders) if (x.id == id) return x;
		return null;
	}

	public List<Message> messagesOf(int userId) {
		List<Message> l = new ArrayList<Message>();
		for (Message m : messages) if (m.userId == userId) l.add(m);
		return l;
	}

	/** The open gift of a card (not received, deadline not passed), or null. */
	public Gift openGift(long cardId) {
		for (Gift g : gifts) if (g.cardId == cardId && open(g)) return g;
		return null;
	}

	static boolean open(Gift g) {
		return !g.received && g.deadline > System.currentTimeMillis();
	}
}

/*
 * Draws a new four-character image on each createBitmap call and keeps those characters in the
 * shared instance for getCode. getCode is null before the first call and changes with every new
 * image, so the image and the code to compare belong together.
 */
package com.sytedor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the login captcha: four random characters on a small bitmap. getCode gives the characters of
 * the last bitmap drawn.
 */
public class CaptchaGenerator {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
			.toCharArray();
	private static final int WIDTH = 200, HEIGHT = 80, LENGTH = 4;

	private static CaptchaGenerator instance;

	private final Random random = new Random();
	private String code;

	public static synchronized CaptchaGenerator getInstance() {
		if (instance == null) {
			instance = new CaptchaGenerator();
		}
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			builder.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = builder.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(48);
		paint.setFakeBoldText(true);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(randomColor());
			// Characters sit 44 px apart from x = 20 (20, 64, 108, 152), and each baseline is
			// picked at random from 50 to 69.
			canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 44,
					50 + random.nextInt(20), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < 3; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, so the colours are darker than the 0xEE background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}

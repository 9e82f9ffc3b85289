/*
 * Displays the registration agreement. It reads the asset "longchao.txt" fully into memory,
 * decodes it as UTF-8 and sets it on a TextView as plain text. Both buttons close the screen with
 * the same transition.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RegisterDealActivity extends BaseActivity implements View.OnClickListener{
	private TextView contentText;
	private ImageView backButton;
	private Button agreeButton;
	private InputStream inputStream;
	private String html;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_deal);
		initViews();
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			inputStream = getResources().getAssets().open("longchao.txt");
			byte[] data = new byte[1024];
			int length = -1;
			// Decoding waits until every 1024-byte chunk has been collected, so a multi-byte UTF-8
			// character split across two chunks is still decoded correctly.
			while ((length = inputStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, length);
				byteArrayOutputStream.flush();
			}
			inputStream.close();
			html = new String(byteArrayOutputStream.toByteArray(),"utf-8");
			contentText.setText(html);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		contentText = (TextView) findViewById(R.id.deal_html);
		backButton = (ImageView) findViewById(R.id.back_btn);
		agreeButton = (Button) findViewById(R.id.agree_btn);
		backButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.agree_btn:
			finish();
			overridePendingTransition(R.anim.main_goto_enter, R.anim.main_goto_exit);
			break;
		case R.id.back_btn:
			finish();
			overridePendingTransition(R.anim.main_goto_enter, R.anim.main_goto_exit);
			break;
		}
	}
	
	

}

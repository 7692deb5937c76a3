/*
 * Logs in with a typed mobile number. login checks the number, then sends it with the current udid
 * to login_url; the callback stores loginJson and posts showLoginResult. On success, the returned
 * uid is saved as ibg_udid and the phone as login_phone, and the screen finishes. The loading
 * dialog gets the same listener as the login button, so its retry runs login again.
 */
package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;
import selnotia.util.PhoneValidator;
import selnotia.widget.LoadingDialog;
import selnotia.widget.TitleLayout;

/**
 * Login with a mobile phone number (the sign-in service answers the user's id, which is the number):
 * afterwards the settings hold login_phone equal to ibg_udid.
 */
public class UserLoginActivity extends SelnotiaBaseActivity {
	EditText phoneView;
	TextView msgView;
	String phone;
	JSONObject loginJson;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		TitleLayout title = (TitleLayout) findViewById(R.id.title);
		title.setTitle(getString(R.string.user_login_title));
		title.setRetListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		phoneView = (EditText) findViewById(R.id.login_phone);
		msgView = (TextView) findViewById(R.id.login_msg);
		View.OnClickListener loginListener = new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		};
		findViewById(R.id.login_btn).setOnClickListener(loginListener);
		loadingDialog = LoadingDialog.createWithListener(this, loginListener);
	}

	void login() {
		// Trimmed and checked with PhoneValidator before any request, so a bad number never
		// reaches the server.
		phone = phoneView.getText().toString().trim();
		if (!PhoneValidator.isPhoneNumber(phone)) {
			msgView.setText(R.string.login_wrong_phone);
			return;
		}
		msgView.setText(R.string.user_loading);
		loadingDialog.showLoading();
		new JsonHttpClient(this).request(R.string.login_url, new JsonCallback() {
			public void onResult(JSONObject result) {
				loginJson = result;
				handler.post(new Runnable() {
					public void run() {
						showLoginResult();
					}
				});
			}
		}, "phone", phone, "uid", udid);
	}

	void showLoginResult() {
		// With an answer the dialog closes. Without one its failure state is shown, and the
		// message below also reports the failure.
		if (loginJson == null) {
			// the server can't be reached: the dialog's failure state, whose retry logs in again
			loadingDialog.findViewById(R.id.loading).setVisibility(View.GONE);
			loadingDialog.findViewById(R.id.refresh_area).setVisibility(View.VISIBLE);
			loadingDialog.findViewById(R.id.retInfo).setVisibility(View.VISIBLE);
		} else
			loadingDialog.close();
		if (loginJson == null || !loginJson.optBoolean("ret")) {
			msgView.setText(loginJson == null ? getString(R.string.login_failed) : loginJson.optString("msg"));
			return;
		}
		// The server's uid replaces udid before saving. ShopInfoActivity's checkLogin compares the
		// two saved values.
		udid = loginJson.optString("uid");
		settings.saveOrUpdateSetting("ibg_udid", udid, null);
		settings.saveOrUpdateSetting("login_phone", phone, null);
		finish();
	}
}

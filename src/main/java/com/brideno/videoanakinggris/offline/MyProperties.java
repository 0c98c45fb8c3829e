package com.brideno.videoanakinggris.offline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * State shared by the app: the database helper, the ad unit ids and the rows of the last API call.
 */
public class MyProperties {
	private static MyProperties mInstance;

	public ArrayList<HashMap<String, String>> ADSDATA, TEMP;
	public String BANERAD, INTERAD;
	// No API key is configured: the request sends an empty kunci.
	public String keyApi = "";
	public ProgressDialog progressDialog;
	public DataBaseHelper helper;

	public static synchronized MyProperties getInstance() {
		if (mInstance == null) {
			mInstance = new MyProperties();
		}
		return mInstance;
	}
	public void loadDataFromAsset(Context context, String name, ImageView imageView) {
		try (InputStream ims = context.getAssets().open(name)) {
			imageView.setImageDrawable(Drawable.createFromStream(ims, null));
		} catch (IOException ex) {
			Log.e("MyProperties", "No asset " + name, ex);
		}
	}
	/**
	 * Posts data form-encoded to the API (its "Content-Type" entry is sent as the header) off the
	 * main thread and reads a JSON array of objects, keeping the fields named in key. On the main
	 * thread the rows go into TEMP and func runs, or err runs when the call failed. The first flag
	 * shows progressDialog while the call runs; the second has no use.
	 */
	public void panggilMaster(final Activity activity, final Map<String, String> data, final String[] key,
			final Runnable func, final boolean showProgress, boolean unused, final Runnable err) {
		if (showProgress) {
			progressDialog.show();
		}
		final String url = activity.getString(R.string.urlApi);
		new Thread(new Runnable() {
			public void run() {
				ArrayList<HashMap<String, String>> rows = null;
				try {
					rows = kirim(url, data, key);
				} catch (Exception e) {
					Log.e("MyProperties", "API call failed", e);
				}
				final ArrayList<HashMap<String, String>> result = rows;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (showProgress) {
							progressDialog.dismiss();
						}
						if (result == null) {
							err.run();
						} else {
							TEMP = result;
							func.run();
						}
					}
				});
			}
		}).start();
	}
	private static ArrayList<HashMap<String, String>> kirim(String url, Map<String, String> data, String[] key)
			throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			if (entry.getKey().equals("Content-Type")) {
				con.setRequestProperty(entry.getKey(), entry.getValue());
			} else {
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + con.getResponseCode());
		}
		JSONArray array;
		try (Scanner in = new Scanner(con.getInputStream(), "UTF-8")) {
			array = new JSONArray(in.useDelimiter("\\A").next());
		}
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			HashMap<String, String> row = new HashMap<String, String>();
			for (String name : key) {
				row.put(name, object.getString(name));
			}
			rows.add(row);
		}
		return rows;
	}
}

package com.next.store;

import android.content.Context;

import com.next.bean.NE_AdsApps;
import com.next.bean.NE_App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app centre: reads the feed that its server sends and the app keeps as appcenter.json in its
 * files folder, {"apps":[{"name","icon"}],"ads":[{"name","icon","package","id"}]}.
 */
public class NE_AppCenter {
	// The feed's list under key, or null where there is no feed or it is broken.
	private JSONArray read(Context context, String key) {
		File file = new File(context.getFilesDir(), "appcenter.json");
		byte[] data = new byte[(int) file.length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			return new JSONObject(new String(data, "UTF-8")).getJSONArray(key);
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}

	// The first app whose name holds "-focus", or null.
	public NE_App getFocusApp(Context context) {
		try {
			JSONArray apps = read(context, "apps");
			for (int i = 0; apps != null && i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				if (app.getString("name").contains("-focus")) {
					return new NE_App(app.getString("name"), app.getString("icon"));
				}
			}
		} catch (JSONException e) {
		}
		return null;
	}

	// The full-screen ads: none without a readable feed, null where an ad lacks a field.
	public List<NE_AdsApps> getListAdsAppFull(Context context) {
		try {
			JSONArray ads = read(context, "ads");
			List<NE_AdsApps> list = new ArrayList<NE_AdsApps>();
			for (int i = 0; ads != null && i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				list.add(new NE_AdsApps(ad.getString("name"), ad.getString("icon"), ad.getString("package"), ad.getString("id")));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}

/*
 * Fragment that loads a third ranking list from the server and shows it through
 * RankingListAdapter. Once the view is inflated and the spinner prepared, an asynchronous GET is
 * sent. Its callbacks toggle the spinner, toast on failure, and on success parse each JSON object
 * into a map appended to data before the adapter is bound. The parsing and binding mirror the
 * other two ranking tabs; only the layout, list id and request differ.
 */
package com.ui.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.quavitia.skydance.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜的人气榜的数据
 *
 */
public class RankListTab3 extends Fragment {
	
	// 该fragment上下文
	Activity mActivity;
	Button btn;
	private ListView lv;
	// 排行榜数据链表
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private ProgressDialog dialog;
	private String LOGTAG = "RankListTab3.print";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.morea_tab3, null);
		// 获取上下文
		mActivity = this.getActivity();
		
		// 初始化listView
		lv = (ListView) view.findViewById(R.id.rank_list3);

		// Prepared up front so onStart, onFailure and onSuccess share one dialog instance.
		dialog = new ProgressDialog(mActivity);
		dialog.setMessage("加载中...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		String path = "http://www.rank-server.example:81/room/room/getRanklist.php?type=popu";
		Log.i(LOGTAG, "###URL--->" + path);
		
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(3000);
		// Asynchronous: the fragment view is returned right after this, and the list stays empty
		// until the adapter is set.
		http.send(HttpRequest.HttpMethod.GET,
				path,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFailure(HttpException exception, String errorMsg) {
						dialog.dismiss();
						Log.v(LOGTAG, "获取数据失败-->"+errorMsg);
						Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.i(LOGTAG, "###resultBuffer--->"+responseInfo.result);
						try {
							// The body must parse as a JSON array; otherwise JSONException is
							// thrown and handled in the catch below.
							JSONArray jArray = new JSONArray(responseInfo.result.toString());
							for (int i = 0; i < jArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								// Per element, calias, nuserid and val are copied under ranknames,
								// rankids and rankcounts, the keys the adapter reads. An element
								// {"calias":"b","nuserid":3,"val":50} yields one row named "b"
								// with id 3 and count 50.
								map.put("ranknames", ((JSONObject) jArray.get(i)).getString("calias"));
								map.put("rankids", ((JSONObject) jArray.get(i)).getInt("nuserid"));
								map.put("rankcounts", ((JSONObject) jArray.get(i)).getInt("val"));
								data.add(map);
								Log.i(LOGTAG, "calias--->"+((JSONObject) jArray.get(i)).getString("calias"));
								Log.i(LOGTAG, "nuserid--->"+((JSONObject) jArray.get(i)).getInt("nuserid"));
								Log.i(LOGTAG, "val--->"+((JSONObject) jArray.get(i)).getInt("val"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
						}
						
						// This runs even after a parse error, so the list shows whatever rows were
						// parsed, possibly none, under the failure toast.
						RankingListAdapter adapter = new RankingListAdapter(getActivity(), data);
						lv.setAdapter(adapter);
						dialog.dismiss();
					}
		});
		return view;
	}
}

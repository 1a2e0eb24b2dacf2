/*
 * Builds a picker screen entirely in code: a title, a status line, a multiple-choice list and a
 * confirm button. onCreate lays out the views and starts a background thread that queries the
 * media store. The resulting folder-to-paths map is passed back to the UI thread, where showGroups
 * flattens it into the parallel paths and labels lists behind the adapter. Item clicks keep at
 * most MAX_PICK rows checked by unchecking the row just checked. The confirm button returns the
 * checked paths under "paths" with RESULT_OK and finishes.
 */
package com.melvitec.integralwall.imagescan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按文件夹列出手机里的图片, 多选后点"确定"把路径以 "paths" 返回
 */
public class ShowGroupImageActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 调用方最多使用 4 张
	private static final int MAX_PICK = 4;

	private ListView listView;
	private TextView emptyView;
	private Button confirmButton;
	/**
	 * paths and labels are parallel: row i of the list, labels.get(i) and paths.get(i) refer to
	 * the same image. labels is the adapter's backing list, so it is changed in place and followed
	 * by notifyDataSetChanged instead of being replaced.
	 */
	private final ArrayList<String> paths = new ArrayList<String>();
	private final ArrayList<String> labels = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(this);
		title.setText("选择图片(最多" + MAX_PICK + "张)");
		title.setTextSize(18);
		// Converts 10 dp to pixels, rounded to the nearest whole pixel: at density 1.5, 10*1.5+0.5
		// = 15.5, which the cast turns into 15.
		int pad = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
		title.setPadding(pad, pad, pad, pad);
		root.addView(title, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		emptyView = new TextView(this);
		emptyView.setText("正在扫描图片...");
		emptyView.setPadding(pad, pad, pad, pad);
		root.addView(emptyView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		listView = new ListView(this);
		// Multiple choice mode is what lets getCheckedItemPositions in checkedPaths report every
		// checked row.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, labels);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Height 0 with weight 1 makes the list fill whatever vertical space the title, status
		// text and button leave.
		root.addView(listView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		confirmButton = new Button(this);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		root.addView(confirmButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);

		// 在后台线程扫描图片
		new Thread() {
			@Override
			public void run() {
				final Map<String, List<String>> groups = scanImages();
				// showGroups changes views and the adapter's list, so it must run on the UI
				// thread; the query itself runs on the worker thread because it can be slow.
				runOnUiThread(new Runnable() {
					public void run() {
						showGroups(groups);
					}
				});
			}
		}.start();
	}

	// 查询所有图片, 按文件夹分组
	private Map<String, List<String>> scanImages() {
		// LinkedHashMap keeps folders in the order they are first met in the cursor, which the
		// query sorts by bucket name ascending and then newest modified first. The list therefore
		// shows folders alphabetically, with the newest images first inside each folder.
		Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
		String[] projection = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC, "
							+ MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			// A null cursor yields an empty map, and showGroups then shows the not-found text.
			if (cursor == null) {
				return groups;
			}
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			while (cursor.moveToNext()) {
				String path = cursor.getString(dataColumn);
				if (path == null || path.length() == 0) {
					continue;
				}
				// getColumnIndex returns -1 when the column is absent. In that case, or when the
				// bucket name is null, the folder falls back to the parent directory's name:
				// "/sdcard/DCIM/Camera/a.jpg" gives "Camera", and a path with no parent gives "".
				String folder = bucketColumn >= 0 ? cursor.getString(bucketColumn) : null;
				if (folder == null) {
					File parent = new File(path).getParentFile();
					folder = parent != null ? parent.getName() : "";
				}
				List<String> list = groups.get(folder);
				if (list == null) {
					list = new ArrayList<String>();
					groups.put(folder, list);
				}
				list.add(path);
			}
		} catch (Exception e) {
			// Any failure part way through returns the groups collected up to that point.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return groups;
	}

	private void showGroups(Map<String, List<String>> groups) {
		paths.clear();
		labels.clear();
		for (Map.Entry<String, List<String>> entry : groups.entrySet()) {
			for (String path : entry.getValue()) {
				paths.add(path);
				// Example: folder "Camera" and path "/sdcard/DCIM/Camera/a.jpg" give the label
				// "Camera: /sdcard/DCIM/Camera/a.jpg".
				labels.add(entry.getKey() + ": " + path);
			}
		}
		adapter.notifyDataSetChanged();
		// With no images, emptyView stays visible with the not-found text; otherwise it is removed
		// from the layout.
		if (paths.isEmpty()) {
			emptyView.setText("没有找到图片");
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private ArrayList<String> checkedPaths() {
		ArrayList<String> result = new ArrayList<String>();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		// getCheckedItemPositions returns null when the choice mode is none; this guard then
		// yields an empty list.
		if (checked == null) {
			return result;
		}
		// Walking paths by index returns selections in list order, not in the order they were
		// tapped.
		for (int i = 0; i < paths.size(); i++) {
			if (checked.get(i)) {
				result.add(paths.get(i));
			}
		}
		return result;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The ListView toggles the check before onItemClick runs, so isItemChecked being true
		// means the row was just checked. If that raises the count to MAX_PICK+1 (a fifth pick),
		// only that row is unchecked and a toast is shown. Unchecking a row is never blocked.
		if (listView.isItemChecked(position) && checkedPaths().size() > MAX_PICK) {
			listView.setItemChecked(position, false);
			Toast.makeText(this, "最多选择" + MAX_PICK + "张图片", Toast.LENGTH_SHORT).show();
		}
	}

	public void onClick(View v) {
		if (v == confirmButton) {
			Intent data = new Intent();
			// With nothing checked, the result is still RESULT_OK, carrying an empty list.
			data.putStringArrayListExtra("paths", checkedPaths());
			setResult(RESULT_OK, data);
			finish();
		}
	}
}

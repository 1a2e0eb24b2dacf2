/*
 * Binds Category items to task-list rows and chooses each row's look from its pageContent. For app
 * rows the button label comes from the download state, the install state and a stored record, and
 * that label later decides what TaskButtonClickListener does. Other known kinds hide the button
 * and show the reward instead. Every bind attaches fresh listeners, which find the holder through
 * the row tag and the item through the button tag. showTipToast reuses the dialog layout as a
 * custom toast view for notices such as the experience tip.
 */
package com.melvitec.integralwall.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.database.IntegralWallDao;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.ImageLoader;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Holds the most recently bound row and is reassigned on every getView. Listeners read holders
	 * from view tags instead.
	 */
	private TaskViewHolder holder;
	private Category currentItem;

	/**
	 * Raw list of Category objects. TaskItemClickListener indexes it with the holder's position.
	 */
	List items;
	Context context;
	private LayoutInflater inflater;

	public ImageLoader imageLoader;

	public TaskListAdapter(Activity activity, Context context,
			List items) {

		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Shows the tip text as a toast built from the dialog layout.
	 */
	public void showTipToast(Context context, String tipText) {
		Toast toast = new Toast(context);
		LinearLayout tip_layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.zqb_dialog_001, null);
		tip_layout.getBackground().setAlpha(255);
		TextView titleText = (TextView) tip_layout.findViewById(R.id.zqb_dl_title);
		TextView text = (TextView) tip_layout.findViewById(R.id.zqb_dl_content);
		text.setText(Html.fromHtml("<font color='blank'>" + tipText + "</font>"));
		titleText.setText(Html.fromHtml("<font color='blank'>特别提示</font>"));
		Button button = (Button) tip_layout.findViewById(R.id.zqb_confirm);
		Button cancelButton = (Button) tip_layout.findViewById(R.id.zqb_cancel);
		// Hiding both dialog buttons leaves only the title and the message visible in the toast.
		button.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		toast.setDuration(Toast.LENGTH_LONG);
		// Anchored at the bottom centre and raised by a y offset of 250 pixels.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
		toast.setView(tip_layout);
		if (toast != null) {
			toast.show();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Kept in a field, but only for the duration of this call; listeners never read it.
		currentItem = (Category) items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_cate_item, null);
			holder = new TaskViewHolder(this);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.zqb_yyName);
			holder.introView = (TextView) convertView
					.findViewById(R.id.zqb_yyIntro);
			holder.rewardView = (TextView) convertView
					.findViewById(R.id.zqb_money);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.zqb_yylistIcon);
			holder.hotPointView = (ImageView) convertView
					.findViewById(R.id.zqb_hotpoint);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.zqb_btn);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
			holder.actionButton.setVisibility(View.VISIBLE);
			// A recycled row starts from the layout's label, as a new row does.
			holder.actionButton.setText("下载");
		}

		// Labels are set in order and later ones win. "下载" is set when the sort value is
		// non-negative and no APK is saved. An installed app then gets "体验赚钱" or "打开". A saved but
		// uninstalled APK finally gets "安装赚钱". Example: an installed app with a stored record for
		// its package under "6" shows "体验赚钱".
		if (currentItem.getPageContent().equals("app")) {
			holder.rewardView.setVisibility(View.GONE);
			// getCateSort must parse as an integer, or Integer.valueOf throws
			// NumberFormatException and the row is never built.
			if (Integer.valueOf(currentItem.getCateSort()) >= 0
					&& !AppUtils.isApkDownloaded(currentItem.getCateDownUrl())) {
				holder.actionButton.setText("下载");
			}
			if (AppUtils.getInstance(context).isAppInstalled(
					currentItem.getCatePkgName())) {
				IntegralWallDao dao = new IntegralWallDao(context);
				if (dao.findUrl(currentItem.getCatePkgName(), "6") != "") {
					holder.actionButton.setText("体验赚钱");
				} else {
					holder.actionButton.setText("打开");
				}
			}
			if (AppUtils.isApkDownloaded(currentItem.getCateDownUrl())
					&& !AppUtils.getInstance(context).isAppInstalled(
							currentItem.getCatePkgName())) {
				// 安装赚钱
				holder.actionButton.setText("安装赚钱");
			}

		} else if (currentItem.getPageContent().equals("task")) {
			// These kinds show the reward view, while app rows hide it because their reward goes
			// into the intro line instead.
			holder.actionButton.setVisibility(View.GONE);
			holder.rewardView.setVisibility(View.VISIBLE);
		} else if (currentItem.getPageContent().equals("invite")) {
			holder.actionButton.setVisibility(View.GONE);
			holder.rewardView.setVisibility(View.VISIBLE);
		} else if (currentItem.getPageContent().equals("sign")) {
			holder.actionButton.setVisibility(View.GONE);
			holder.rewardView.setVisibility(View.VISIBLE);
		} else if (currentItem.getPageContent().equals("draw")) {
			holder.actionButton.setVisibility(View.GONE);
			holder.rewardView.setVisibility(View.VISIBLE);
		} else if (currentItem.getPageContent().equals("ebuy")) {
			holder.actionButton.setVisibility(View.GONE);
			holder.rewardView.setVisibility(View.VISIBLE);
		} else if (currentItem.getPageContent().equals("web")) {
			holder.actionButton.setVisibility(View.GONE);
			holder.rewardView.setVisibility(View.VISIBLE);
		} else {
			// An unrecognised kind only changes the label. Reward visibility stays as the layout
			// or an earlier bind left it.
			holder.actionButton.setText("unknow");
		}
		// The hot-point badge shows only when the trimmed subtitle equals "推荐". A null subtitle
		// hides it.
		if (currentItem.getPageSubtitle() != null
				&& currentItem.getPageSubtitle().trim().equals("推荐")) {
			holder.hotPointView.setVisibility(View.VISIBLE);
		} else {
			holder.hotPointView.setVisibility(View.GONE);
		}
		holder.nameView.setText(currentItem.getCateName());
		// Filled even when hidden. For 50 points it reads "+50" followed by
		// AppConfig.currencyName, in bold orange, padded with four non-breaking spaces.
		holder.rewardView.setText(Html.fromHtml("<font color='#F16900'><b>+"
				+ currentItem.getTotalPoints() + AppConfig.currencyName
				+ "</b></font>" + "&nbsp;&nbsp;&nbsp;&nbsp;"));
		if (currentItem.getPageContent().equals("app")) {
			// App rows replace the intro with the reward and package size. Other kinds show the
			// intro as plain text, unlike SignListAdapter, which parses it as HTML.
			holder.introView.setText(Html.fromHtml("奖励："
					+ "<font color='#F16900'><b>+"
					+ currentItem.getTotalPoints() + AppConfig.currencyName
					+ "</b></font>" + "  " + "&nbsp;&nbsp;大小:"
					+ currentItem.getCatePkgSize()));
		} else {
			holder.introView.setText(currentItem.getCateIntro());
		}

		holder.iconView.setTag(Integer.valueOf(position));
		// TaskButtonClickListener casts this tag back to Category, so it must be set on every
		// bind.
		holder.actionButton.setTag(currentItem);
		holder.position = position;
		imageLoader.displayImage(currentItem.getCateIcon(), holder.iconView);

		// New listener objects are created on each bind. They hold only the adapter and resolve
		// the row data from tags at tap time.
		convertView.setOnClickListener(new TaskItemClickListener(this));
		holder.actionButton.setOnClickListener(new TaskButtonClickListener(this));
		return convertView;
	}
}

/*
 * Two menu actions: sharing a text message through the system chooser, and showing an About dialog
 * with the app version and HTML text with clickable links.
 */
package com.solbetro.umotvorine.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solbetro.umotvorine.R;

public class MenuFunctions {

	public static void ShareApplication(Context context) {

		String shareMessage = context.getString(R.string.share_message);
		String subject = context.getString(R.string.share_subject);

		// ACTION_SEND with text/plain offers the subject and message to any app that accepts plain
		// text; createChooser shows a picker with its own title.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

		context.startActivity(Intent.createChooser(sharingIntent,
				context.getString(R.string.share_chooser)));
	}

	public static void showAlertDialogAbout(final Activity activity,
			final Context context, AlertDialog dialog) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.about, null);

		TextView tvVersion = (TextView) dialogLayout
				.findViewById(R.id.tvVersion);
		// If the package lookup throws, the exception is ignored and the version view keeps its
		// text from the layout.
		try {
			String version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			tvVersion.setText(context.getString(R.string.dlg_about_version)
					+ version);
		} catch (Exception e) {
		}

		TextView tvAbout = (TextView) dialogLayout.findViewById(R.id.tvAbout);
		// Reparses the layout's own text as HTML, so markup in the string resource becomes styled
		// spans.
		tvAbout.setText(Html.fromHtml(tvAbout.getText().toString()));

		builder.setTitle(context.getString(R.string.dlg_about_title))
				.setIcon(R.drawable.ic_launcher)
				.setCancelable(true)
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setView(dialogLayout);

		// This assigns to the parameter only; the caller's dialog reference does not change.
		dialog = builder.create();
		dialog.setOwnerActivity(activity);

		dialog.show();
		// LinkMovementMethod makes the links in the HTML text clickable; it is set after show.
		tvAbout.setMovementMethod(LinkMovementMethod.getInstance());
	}
}

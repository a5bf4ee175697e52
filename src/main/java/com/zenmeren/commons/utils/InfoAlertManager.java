/*
 * Builds and shows informational dialogs through static helpers, either as platform AlertDialogs
 * with the stock info icon or a caller icon, or as plain Dialogs whose content is a
 * caller-supplied layout. Every method except getProgressDialog first checks the message with
 * StringUtils.isEmpty and builds nothing when it reports empty. The layout-based helpers share one
 * sequence: create a themed Dialog, inflate the layout without a parent, look up title, message
 * and button views by the caller's ids, fill them, wire the buttons, then set the content view and
 * show. No state is kept between calls.
 */
package com.zenmeren.commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InfoAlertManager {

	/**
	 * A null positive-button listener means a tap only dismisses the dialog, and since the dialog
	 * stays cancelable, the back key also closes it.
	 */
	public static void showInfoDialog(Context context, final String infoMessage, final String buttonLabel) {
		if (!StringUtils.isEmpty(infoMessage)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setMessage(infoMessage)
					.setPositiveButton(buttonLabel, null).show();
		}
	}

	public static void showInfoDialogWithTitle(Context context, final String infoTitle, final String infoMessage,
			final String buttonLabel) {
		if (!StringUtils.isEmpty(infoMessage)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle(infoTitle)
					.setMessage(infoMessage).setPositiveButton(buttonLabel, null).show();
		}
	}

	/**
	 * iconId goes straight to setIcon, so it must be a drawable resource id, and it replaces the
	 * stock info icon rather than adding to it.
	 */
	public static void showInfoDialogWithCustomIcon(Context context, final int iconId, final String infoMessage,
			final String buttonLabel) {
		if (!StringUtils.isEmpty(infoMessage)) {
			new AlertDialog.Builder(context).setIcon(iconId).setMessage(infoMessage)
					.setPositiveButton(buttonLabel, null).show();
		}
	}

	public static void showInfoDialogWithTitleAndCustomIcon(Context context, final int iconId, final String infoTitle,
			final String infoMessage, final String buttonLabel) {
		if (!StringUtils.isEmpty(infoMessage)) {
			new AlertDialog.Builder(context).setIcon(iconId).setTitle(infoTitle).setMessage(infoMessage)
					.setPositiveButton(buttonLabel, null).show();
		}
	}

	/**
	 * The activity finishes only through the button; the dialog keeps its default cancelable
	 * setting, so closing it with back leaves the activity running.
	 */
	public static void showInfoDialogWithActivityToFinish(final Activity activity, final String infoMessage,
			final String buttonLabel) {
		if (!StringUtils.isEmpty(infoMessage)) {
			new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setMessage(infoMessage)
					.setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.finish();
						}
					}).show();
		}
	}

	public static void showInfoDialogWithIntentToStart(final Context context, final String infoMessage,
			final String buttonLabel, final Intent intent) {
		if (!StringUtils.isEmpty(infoMessage)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setMessage(infoMessage)
					.setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// With a null intent the button just closes the dialog, because the
							// builder dismisses it after any positive click.
							if (intent != null) {
								context.startActivity(intent);
							}
						}
					}).show();
		}
	}

	/**
	 * setCancelable(false) blocks back-key dismissal, leaving the button as the only exit; the
	 * listener receives the dialog and DialogInterface.BUTTON_POSITIVE as which.
	 */
	public static void showInfoDialogWithCustomListener(Context context, final String infoMessage,
			final String buttonLabel, final DialogInterface.OnClickListener listener) {
		if (!StringUtils.isEmpty(infoMessage)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setMessage(infoMessage)
					.setPositiveButton(buttonLabel, listener).setCancelable(false).show();
		}
	}
	
	/**
	 * Returns null when the message check fails; otherwise the dialog is created but not shown, so
	 * the caller must null-check it and call show().
	 */
	public static AlertDialog returnInfoDialogWithCustomListener(Context context, final String infoMessage,
			final String buttonLabel, final DialogInterface.OnClickListener listener) {
		AlertDialog dialog = null;
		if (!StringUtils.isEmpty(infoMessage)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setMessage(infoMessage)
					.setPositiveButton(buttonLabel, listener).setCancelable(false);
			dialog = builder.create();
		}
		
		return dialog;
	}

	/**
	 * The layout is expected to hold a TextView at titleId, a TextView at infoMessageId and a
	 * Button at buttonId, looked up in the inflated view rather than in any activity.
	 */
	public static void showInfoDialogWithCustomLayout(Context context, final int layoutId, final String title,
			final String infoMessage, final String buttonLabel, int titleId, int infoMessageId, int buttonId,
			int themeId) {
		if (!StringUtils.isEmpty(infoMessage)) {
			// The click handler below captures this final reference so the button can dismiss the
			// dialog that contains it.
			final Dialog dialog = new Dialog(context, themeId);
			// Inflating with a null parent means the root's layout_* attributes have no container
			// to apply to; the dialog window then sizes the root.
			View dialogContainer = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layoutId, null);

			TextView tvTitle = (TextView) dialogContainer.findViewById(titleId);
			TextView tvMessage = ((TextView) dialogContainer.findViewById(infoMessageId));
			// ScrollingMovementMethod lets the message be scrolled by touch when it is taller than
			// the TextView.
			tvMessage.setMovementMethod(new ScrollingMovementMethod());
			final Button btnAceptar = ((Button) dialogContainer.findViewById(buttonId));

			if (tvTitle != null) {
				tvTitle.setText(StringUtils.getStringNullSafe(title));
			}
			if (tvMessage != null) {
				tvMessage.setText(StringUtils.getStringNullSafe(infoMessage));
			}
			if (btnAceptar != null) {
				btnAceptar.setText(StringUtils.getStringNullSafe(buttonLabel));
			}

			// The button only closes the dialog; nothing reports the tap back to the caller.
			btnAceptar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setContentView(dialogContainer);
			dialog.show();
		}
	}

	/**
	 * Same flow as showInfoDialogWithCustomLayout, except the button dismisses the dialog and then
	 * finishes the activity; the dialog stays cancelable, so back closes it without finishing.
	 */
	public static void showInfoDialogWithCustomLayoutAndActivityToFinish(final Activity activity, final int layoutId,
			final String title, final String errorMessage, final String buttonLabel, int titleId, int errorMessageId,
			int buttonId, int themeId) {
		if (!StringUtils.isEmpty(errorMessage)) {
			final Dialog dialog = new Dialog(activity, themeId);
			View dialogContainer = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layoutId, null);

			TextView tvTitle = (TextView) dialogContainer.findViewById(titleId);
			TextView tvMessage = ((TextView) dialogContainer.findViewById(errorMessageId));
			tvMessage.setMovementMethod(new ScrollingMovementMethod());
			final Button btnAceptar = ((Button) dialogContainer.findViewById(buttonId));

			if (tvTitle != null) {
				tvTitle.setText(StringUtils.getStringNullSafe(title));
			}
			if (tvMessage != null) {
				tvMessage.setText(StringUtils.getStringNullSafe(errorMessage));
			}
			if (btnAceptar != null) {
				btnAceptar.setText(StringUtils.getStringNullSafe(buttonLabel));
			}

			btnAceptar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing first removes the dialog's window before its activity finishes.
					dialog.dismiss();
					activity.finish();
				}
			});

			dialog.setContentView(dialogContainer);
			dialog.show();
		}
	}

	/**
	 * Overload that adds cancelable; passing false blocks the back key, so the button, which also
	 * finishes the activity, becomes the only way out.
	 */
	public static void showInfoDialogWithCustomLayoutAndActivityToFinish(final Activity activity, final int layoutId,
			final String title, final String errorMessage, final String buttonLabel, int titleId, int errorMessageId,
			int buttonId, int themeId, boolean cancelable) {
		if (!StringUtils.isEmpty(errorMessage)) {
			final Dialog dialog = new Dialog(activity, themeId);
			View dialogContainer = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layoutId, null);

			TextView tvTitle = (TextView) dialogContainer.findViewById(titleId);
			TextView tvMessage = ((TextView) dialogContainer.findViewById(errorMessageId));
			tvMessage.setMovementMethod(new ScrollingMovementMethod());
			final Button btnAceptar = ((Button) dialogContainer.findViewById(buttonId));

			if (tvTitle != null) {
				tvTitle.setText(StringUtils.getStringNullSafe(title));
			}
			if (tvMessage != null) {
				tvMessage.setText(StringUtils.getStringNullSafe(errorMessage));
			}
			if (btnAceptar != null) {
				btnAceptar.setText(StringUtils.getStringNullSafe(buttonLabel));
			}

			btnAceptar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					activity.finish();
				}
			});
			
			// Set before show so the setting holds from the moment the dialog appears.
			dialog.setCancelable(cancelable);
			dialog.setContentView(dialogContainer);
			dialog.show();
		}
	}

	/**
	 * This method never dismisses the dialog on a click: the caller's listener replaces the
	 * dismiss handler and receives the button view, not the dialog. A null listener leaves the
	 * button with no handler set here.
	 */
	public static void showInfoDialogWithCustomLayoutAndCustomListener(Context context, final int layoutId,
			final String title, final String infoMessage, final String buttonLabel, int titleId, int infoMessageId,
			int buttonId, int themeId, View.OnClickListener listener) {
		if (!StringUtils.isEmpty(infoMessage)) {
			final Dialog dialog = new Dialog(context, themeId);
			View dialogContainer = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layoutId, null);

			TextView tvTitle = (TextView) dialogContainer.findViewById(titleId);
			TextView tvMessage = ((TextView) dialogContainer.findViewById(infoMessageId));
			tvMessage.setMovementMethod(new ScrollingMovementMethod());
			Button btnAceptar = ((Button) dialogContainer.findViewById(buttonId));

			if (tvTitle != null) {
				tvTitle.setText(StringUtils.getStringNullSafe(title));
			}
			if (tvMessage != null) {
				tvMessage.setText(StringUtils.getStringNullSafe(infoMessage));
			}
			if (btnAceptar != null) {
				btnAceptar.setText(StringUtils.getStringNullSafe(buttonLabel));
			}

			if (listener != null) {
				btnAceptar.setOnClickListener(listener);
			}

			dialog.setContentView(dialogContainer);
			dialog.show();
		}
	}

	/**
	 * Two-button variant: the cancel button, when found, is forced visible, labelled and set to
	 * dismiss, while the accept button calls the caller's listener with itself and then dismisses.
	 */
	public static void showInfoDialogWithCancelButtonCustomLayoutAndCustomListener(Context context, final int layoutId,
			final String title, final String infoMessage, final String buttonLabel, final String buttonCancelLabel,
			int titleId, int infoMessageId, int buttonId, int buttonCancelId, int themeId,
			final View.OnClickListener listener) {
		if (!StringUtils.isEmpty(infoMessage)) {
			final Dialog dialog = new Dialog(context, themeId);
			View dialogContainer = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layoutId, null);

			TextView tvTitle = (TextView) dialogContainer.findViewById(titleId);
			TextView tvMessage = ((TextView) dialogContainer.findViewById(infoMessageId));
			tvMessage.setMovementMethod(new ScrollingMovementMethod());
			final Button btnAceptar = ((Button) dialogContainer.findViewById(buttonId));
			Button btnCancelar = ((Button) dialogContainer.findViewById(buttonCancelId));

			if (tvTitle != null) {
				tvTitle.setText(StringUtils.getStringNullSafe(title));
			}
			if (tvMessage != null) {
				tvMessage.setText(StringUtils.getStringNullSafe(infoMessage));
			}
			if (btnAceptar != null) {
				btnAceptar.setText(StringUtils.getStringNullSafe(buttonLabel));
			}

			if (btnCancelar != null) {
				// Forced visible in case the layout declares the cancel button hidden or gone.
				btnCancelar.setVisibility(View.VISIBLE);
				btnCancelar.setText(StringUtils.getStringNullSafe(buttonCancelLabel));
				btnCancelar.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}

			if (listener != null) {
				btnAceptar.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The listener runs before dismiss, so it can still read views inside the
						// dialog; if it throws, dismiss is never reached and the dialog stays
						// open.
						listener.onClick(btnAceptar);
						dialog.dismiss();
					}
				});
			}

			dialog.setContentView(dialogContainer);
			dialog.show();
		}
	}

	/**
	 * The negative button has a null listener, so it only closes the dialog; setCancelable(false)
	 * leaves the two buttons as the only exits.
	 */
	public static void showInfoDialogWithCancelButtonAndCustomListener(Context context, final String title,
			final String infoMessage, final String buttonLabel, final String buttonCancelLabel,
			DialogInterface.OnClickListener listener) {
		if (!StringUtils.isEmpty(infoMessage)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle(title)
					.setMessage(infoMessage).setPositiveButton(buttonLabel, listener)
					.setNegativeButton(buttonCancelLabel, null).setCancelable(false).show();
		}
	}

	/**
	 * Each listener receives the dialog and the constant of the clicked button, and the builder
	 * dismisses the dialog after either callback returns.
	 */
	public static void showInfoDialogWithCancelButtonAndCustomListenerForBothActions(Context context, final String title,
			final String infoMessage, final String buttonLabel, final String buttonCancelLabel,
			DialogInterface.OnClickListener listenerPositiveAction, DialogInterface.OnClickListener listenerNegativeAction) {
		if (!StringUtils.isEmpty(infoMessage)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle(title)
					.setMessage(infoMessage).setPositiveButton(buttonLabel, listenerPositiveAction)
					.setNegativeButton(buttonCancelLabel, listenerNegativeAction).setCancelable(false).show();
		}
	}
	
	/**
	 * There is no message check here: the dialog is shown at once with no buttons and
	 * setCancelable(false), so calling dismiss() on the returned reference is the only way this
	 * code provides to close it.
	 */
	public static Dialog getProgressDialog(Context context, final String title, final String message) {
		Dialog d = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle(title)
				.setMessage(message).setCancelable(false).show();
		return d;
	}

}

/*
 * Shows modal error dialogs built from a message and a button label, with optional title, icon,
 * button action or custom layout. Every method first checks the message with StringUtils.isEmpty
 * and shows nothing when it is empty; the returning variant gives null instead. The
 * AlertDialog-based methods differ only in icon, title, cancelability and what the single positive
 * button does. The Dialog-based ones inflate a caller-supplied layout and fill the title, message
 * and buttons found by the given view ids. Each call builds a new dialog, so no state is shared
 * between calls.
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

/**
 * Clase para realizar las tareas referentes a mostrar alertas con mensaje de error
 */
public class ErrorAlertManager {

    //Utilidades para imprimir un mensaje de error, según diversos parámetros de entrada

    /**
     * Cuadros de alerta con mensaje de error y boton de aceptar
     */
    public static void showErrorDialog(Context mContext, final String errorMessage, final String labelButton) {
        // Only an empty message skips the dialog; the button label goes to the builder unchecked.
        // With a null listener the positive button just dismisses the dialog.
        if (!StringUtils.isEmpty(errorMessage)) {
            new AlertDialog.Builder(mContext)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMessage)
                    .setPositiveButton(labelButton, null)
                    .show();
        }
    }

    /**
     * Same as showErrorDialog with a title added; errorTitle is not checked, so only the message
     * decides whether the dialog appears.
     */
    public static void showErrorDialogWithTitle(Context mContext, final String errorTitle, final String errorMessage, final String labelButton) {
        if (!StringUtils.isEmpty(errorMessage)) {
            new AlertDialog.Builder(mContext)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(errorTitle)
                    .setMessage(errorMessage)
                    .setPositiveButton(labelButton, null)
                    .show();
        }
    }
    /**
     * Cuadros de alerta con mensaje de error y boton de aceptar
     */
    public static void showErrorDialogWithCustomIcon(Context mContext, final int imageDrawable, final String errorMessage, final String labelButton) {
        // imageDrawable is a drawable resource id that replaces the stock alert icon.
        if (!StringUtils.isEmpty(errorMessage)) {
            new AlertDialog.Builder(mContext)
                    .setIcon(imageDrawable)
                    .setMessage(errorMessage)
                    .setPositiveButton(labelButton, null)
                    .show();
        }
    }
    /**
     * Cuadros de alerta con mensaje de error y boton de aceptar
     */
    public static void showErrorDialogWithTitleAndCustomIcon(Context mContext, final int imageDrawable, final String errorTitle, final String errorMessage, final String labelButton) {
        if (!StringUtils.isEmpty(errorMessage)) {
            new AlertDialog.Builder(mContext)
                    .setIcon(imageDrawable)
                    .setTitle(errorTitle)
                    .setMessage(errorMessage)
                    .setPositiveButton(labelButton, null)
                    .show();
        }
    }
    /**
     * Cuadros de alerta con mensaje de error y boton de aceptar
     * que cierra la actividad activa
     */
    public static void showErrorDialogWithActivityToFinish(final Activity activity, final String errorMessage, final String labelButton) {
        // The builder's default cancelability is kept, so the back key closes the dialog without
        // finishing the activity; only the positive button ends it.
        if (!StringUtils.isEmpty(errorMessage)) {
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMessage)
                    .setPositiveButton(labelButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs on the button click, so the activity closes only once the user
                            // has acknowledged the error.
                            activity.finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Cuadros de alerta con mensaje de error y boton de aceptar
     * que al pulsar en dicho botón lanza el intent que recibe
     */
    public static void showErrorDialogWithIntentToStart(final Context mContext, final String errorMessage, final String labelButton, final Intent intent) {
        if (!StringUtils.isEmpty(errorMessage)) {
            new AlertDialog.Builder(mContext)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMessage)
                    .setPositiveButton(labelButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // A null intent turns the button into a plain dismiss, as in
                            // showErrorDialog.
                            if(intent!=null){
                                // Uses the passed context; from a context that is not an activity,
                                // Android normally requires FLAG_ACTIVITY_NEW_TASK to be set on
                                // the intent by the caller.
                                mContext.startActivity(intent);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Cuadros de alerta con mensaje de error y boton de aceptar
     */
    public static void showErrorDialogWithCustomListener(Context mContext, final String errorMessage, final String labelButton, DialogInterface.OnClickListener listener) {
        // setCancelable(false) blocks the back key and outside touches, so the dialog closes only
        // through the positive button, and the listener, when not null, runs on that click.
        if (!StringUtils.isEmpty(errorMessage)) {
            new AlertDialog.Builder(mContext)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMessage)
                    .setPositiveButton(labelButton, listener)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Mismo método que showErrorDialogWithCustomListener devolviendo el objeto generado
     */
    public static AlertDialog returnErrorDialogWithCustomListener(Context mContext, final String errorMessage, final String labelButton, DialogInterface.OnClickListener listener) {
        // Builds the same non-cancelable dialog as showErrorDialogWithCustomListener but calls
        // create() instead of show(), so the caller must call show() itself and handle the null
        // returned for an empty message.
        AlertDialog.Builder builder = null;
        if (!StringUtils.isEmpty(errorMessage)) {
            builder = new AlertDialog.Builder(mContext)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMessage)
                    .setPositiveButton(labelButton, listener)
                    .setCancelable(false);
            return builder.create();
        }
        return null;
    }
    /**
     * Cuadros de alerta con mensaje de error y boton de aceptar
     */
    public static void showErrorDialogWithCustomLayout(Context mContext, final int layoutId, final String title, final String errorMessage, final String labelButton, final int textViewTitleId, final int textViewErrorId, final int buttonId, final int styleId) {
        // A plain Dialog themed with styleId is used instead of AlertDialog, so all of the content
        // comes from the inflated layout.
        if (!StringUtils.isEmpty(errorMessage)) {
            final Dialog errorDialog = new Dialog(mContext, styleId);

            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View errorView = inflater.inflate(layoutId, null);

            // Each id is looked up inside the inflated view; an id that is absent from the layout
            // yields null.
            TextView titleTextView =  (TextView)errorView.findViewById(textViewTitleId);
            TextView errorTextView =  (TextView)errorView.findViewById(textViewErrorId);
            // Lets a long message scroll within the TextView's bounds instead of being cut off.
            errorTextView.setMovementMethod(new ScrollingMovementMethod());
            Button btnAceptar = (Button)errorView.findViewById(buttonId);

            // Title, message and button text are set only for views that exist, so a layout
            // without a title view simply shows no title.
            if(titleTextView!=null){
                titleTextView.setText(StringUtils.getStringNullSafe(title));
            }
            if (errorTextView!=null)
                errorTextView.setText(StringUtils.getStringNullSafe(errorMessage));
            if (btnAceptar!=null){
                btnAceptar.setText(StringUtils.getStringNullSafe(labelButton));
            }

            // The accept button only dismisses this dialog; errorDialog is final so that the
            // anonymous listener can capture it.
            btnAceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                }
            });

            errorDialog.setContentView(errorView);
            errorDialog.show();
        }
    }
    /**
     * Cuadros de alerta con mensaje de error y boton de aceptar
     */
    public static void showErrorDialogWithCustomLayoutAndCustomListener(Context mContext, final int layoutId, final String title, final String errorMessage, final String labelButton, final int textViewTitleId, final int textViewErrorId, final int buttonId, final int styleId, final View.OnClickListener clicklistener) {
        if (!StringUtils.isEmpty(errorMessage)) {
            // Same steps as showErrorDialogWithCustomLayout, except for what the accept button
            // does.
            final Dialog errorDialog = new Dialog(mContext, styleId);

            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View errorView = inflater.inflate(layoutId, null);

            TextView titleTextView =  (TextView)errorView.findViewById(textViewTitleId);
            TextView errorTextView =  (TextView)errorView.findViewById(textViewErrorId);
            errorTextView.setMovementMethod(new ScrollingMovementMethod());
            Button btnAceptar = (Button)errorView.findViewById(buttonId);

            if(titleTextView!=null){
                titleTextView.setText(StringUtils.getStringNullSafe(title));
            }
            if (errorTextView!=null)
                errorTextView.setText(StringUtils.getStringNullSafe(errorMessage));
            if (btnAceptar!=null){
                btnAceptar.setText(StringUtils.getStringNullSafe(labelButton));
            }

            // The caller's listener replaces the dismiss handler entirely: nothing here closes the
            // dialog on that click, and with a null listener the button gets no handler. The
            // Dialog stays cancelable by default, so the back key still closes it.
            if (clicklistener!=null)
                btnAceptar.setOnClickListener(clicklistener);

            errorDialog.setContentView(errorView);
            errorDialog.show();
        }
    }

    /**
     * Cuadros de alerta con mensaje de error y boton de aceptar
     * Incluir botón de cancelación de diálogo
     */
    public static void showErrorDialogWithCancelButtonCustomLayoutAndCustomListener(Context mContext, final int layoutId, final String title, final String errorMessage, final String labelButton, final String labelButtonCancel, final int textViewTitleId, final int textViewErrorId, final int buttonId, final int buttonCancelId, final int styleId, final View.OnClickListener clicklistener) {
        // Adds a cancel button to the custom-layout dialog; the accept button runs the caller's
        // listener and then closes the dialog.
        if (!StringUtils.isEmpty(errorMessage)) {
            final Dialog errorDialog = new Dialog(mContext, styleId);

            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View errorView = inflater.inflate(layoutId, null);

            TextView titleTextView =  (TextView)errorView.findViewById(textViewTitleId);
            TextView errorTextView =  (TextView)errorView.findViewById(textViewErrorId);
            errorTextView.setMovementMethod(new ScrollingMovementMethod());
            // Final because the accept wrapper below passes this button to the caller's listener
            // as the clicked view.
            final Button btnAceptar = (Button)errorView.findViewById(buttonId);
            Button btnCancelar = (Button)errorView.findViewById(buttonCancelId);

            if(titleTextView!=null){
                titleTextView.setText(StringUtils.getStringNullSafe(title));
            }
            if (errorTextView!=null)
                errorTextView.setText(StringUtils.getStringNullSafe(errorMessage));
            if (btnAceptar!=null){
                btnAceptar.setText(StringUtils.getStringNullSafe(labelButton));
            }
            if(btnCancelar!=null){
                // The cancel button is forced visible whatever the layout declares, and it only
                // dismisses the dialog, without calling the caller's listener.
                btnCancelar.setVisibility(View.VISIBLE);
                btnCancelar.setText(StringUtils.getStringNullSafe(labelButtonCancel));
                btnCancelar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorDialog.dismiss();
                    }
                });
            }
            // Without a listener the accept button keeps no click handler and does not close the
            // dialog.
            if (clicklistener!=null)
                btnAceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener receives btnAceptar and runs before dismiss, so whatever it
                        // starts happens while the dialog is still showing; if it throws, the
                        // dialog is not dismissed.
                        clicklistener.onClick(btnAceptar);
                        errorDialog.dismiss();
                    }
                });

            errorDialog.setContentView(errorView);
            errorDialog.show();
        }
    }
}

/*
 * Handles view clicks in one of two modes, chosen by the constructor. Mode 0 backs a delete button
 * on a name list: it opens a confirmation dialog whose OK button passes this same object to
 * DialogActionListener. Mode 1 resolves an android:onClick method name by reflection and calls it
 * on the Context that declares it. In mode 0 the fields only hold objects: owner is the
 * NameDialogHelper, view one Button, cachedMethod the ListView and methodName a second Button, and
 * DialogActionListener reads them back by those types. In mode 1 the first successful lookup
 * stores the Method and its Context, so later clicks skip the search.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import app.base.DialogOkListener;

import evdavik.brain.training.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Fixed by the constructor: 0 for the four-argument form and 1 for the (View, String) form;
     * onClick treats any value other than 0 as the reflective mode.
     */
    public final int mode;
    public final View view;
    /**
     * Mode 0 stores the NameDialogHelper here. Mode 1 starts with null and stores the Context
     * whose method was found, so that invoke has a receiver.
     */
    public Object owner;
    /**
     * Holds the ListView in mode 0. In mode 1 it starts null and caches the resolved Method, and
     * onClick searches only while it is still null.
     */
    public Object cachedMethod;
    public final Object methodName;



    /**
     * The ListView and second Button are stored in cachedMethod and methodName because
     * DialogActionListener case 0 casts those same fields back to ListView and Button.
     */
    public ClickDispatcher(NameDialogHelper owner, Button view, ListView cachedMethod, Button methodName) {
        this.mode = 0;
        this.owner = owner;
        this.view = view;
        this.cachedMethod = cachedMethod;
        this.methodName = methodName;

    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                NameDialogHelper helper = (NameDialogHelper) owner;
                Context context = helper.context;
                // A selectedIndex of 100 shows the toast_select_name_to_delete message and returns
                // before any dialog is built.
                if (helper.selectedIndex == 100) {
                    // Any exception from building or showing the toast is caught, and the click
                    // then ends quietly with no dialog.
                    try {
                        Toast.makeText(context, context.getString(R.string.toast_select_name_to_delete), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }

                // Action 0 of DialogActionListener receives this dispatcher, so the positive
                // button can reach the helper, list and buttons through its fields.
                DialogActionListener dialogListener = new DialogActionListener(0, this);
                AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity, android.R.style.Theme_DeviceDefault_Light_Dialog); // Тема: DeviceDefault.Light.Dialog
                builder.setTitle(context.getString(R.string.dialog_title));
                builder.setMessage(context.getString(R.string.confirm_delete_record));
                // Non-cancelable, so the dialog can only be closed through the OK or Cancel
                // button.
                builder.setCancelable(false);
                builder.setPositiveButton(context.getString(R.string.dialog_ok), dialogListener);
                DialogOkListener dialogOkListener = new DialogOkListener(1); // Слушатель для "Cancel"
                builder.setNegativeButton(context.getString(R.string.dialog_cancel), dialogOkListener);
                AlertDialog dialog = builder.create();
                dialog.show();
                return;
            default:
                findMethod:
                {
                    // The search runs only on the first click; after a hit the field is set, and
                    // later clicks go straight to invoke.
                    if ((Method) cachedMethod == null) {
                        String methodName = (String) this.methodName;
                        View viewRef = this.view;
                        Context ctx = viewRef.getContext();
                        // Walks from the view's own Context through each ContextWrapper base
                        // context until a Context declares a public methodName(View). A
                        // non-wrapper ends the walk.
                        while (ctx != null) {
                            try {
                                // Restricted contexts are passed over without a lookup, but the
                                // walk still continues into their base context.
                                if (!ctx.isRestricted()) {
                                    Method m = ctx.getClass().getMethod(methodName, View.class);
                                    if (m != null) {
                                        cachedMethod = m;
                                        this.owner = ctx;
                                        break findMethod;
                                    }
                                }
                            } catch (NoSuchMethodException e) {
                                // not declared here; try the base context
                            }
                            // Only a ContextWrapper exposes a base context, so any other Context
                            // type ends the walk with ctx set to null.
                            if (ctx instanceof ContextWrapper) {
                                ctx = ((ContextWrapper) ctx).getBaseContext();
                            } else {
                                ctx = null;
                            }
                        }
                        // Reached only when no Context in the chain matched; the view id is read
                        // to name the view in the error message.
                        int id = viewRef.getId();
                        String idText;
                        // With no id the message leaves out the resource name.
                        if (id == View.NO_ID) {
                            idText = "";
                        } else {
                            idText = " with id '" + viewRef.getContext().getResources().getResourceEntryName(id) + "'";
                        }
                        // The message names the method, the view's class and, when the view has an
                        // id, its resource entry name.
                        throw new IllegalStateException(androidx.activity.f_2.builderOf("Could not find method ", methodName, "(View) in a parent or ancestor Context for android:onClick attribute defined on view ").append(viewRef.getClass()).append(idText).toString());
                    }
                }
                // Runs both after a fresh lookup and when the Method was already cached, always
                // with owner as the receiver and the clicked view as the one argument.
                try {
                    ((Method) cachedMethod).invoke((Context) this.owner, view);
                    return;
                } catch (IllegalAccessException e) {
                    // Both reflective failures are rethrown unchecked; InvocationTargetException
                    // wraps an exception thrown inside the handler itself.
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
        }
    }

    /**
     * Sets neither owner nor cachedMethod, so both stay null until the first click resolves them.
     */
    public ClickDispatcher(View view, String methodName) {
        this.mode = 1;
        this.view = view;
        this.methodName = methodName;
    }
}

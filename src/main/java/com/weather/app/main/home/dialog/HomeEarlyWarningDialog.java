/*
 * Shows one weather alert in a dialog. The constructor keeps the alert, and onCreate fills the
 * title and text views from it when the dialog is first shown; the OK button only dismisses it.
 */
package com.weather.app.main.home.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.weather.app.R;
import com.weather.app.bean.AlertBean;

/**
 * A weather warning in full: its title and description.
 */
public class HomeEarlyWarningDialog extends CMDialog {

    private final AlertBean.AlertContentBean alert;

    public HomeEarlyWarningDialog(AppCompatActivity activity, AlertBean.AlertContentBean alert) {
        super(activity, R.style.AppTheme_CustomDialog);
        this.alert = alert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, which find nothing until
        // it is.
        setContentView(R.layout.dialog_early_warning);
        ((TextView) findViewById(R.id.tv_title)).setText(alert.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(alert.getDescription());
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }
}

/*
 * Shows a feedback form with a recipe-name field and a free-text field, and every press of the
 * close icon, the cancel button or the submit button is reported through RecipeSearchSdk tracking.
 * A subclass supplies onSubmit, which receives the trimmed name and content. It runs only after
 * the name is found non-empty and the form has been dismissed. Callers open the form through
 * show(String) to prefill the name.
 */
package com.belrivel.recipesearch.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.RecipeSearchSdk;
import com.belrivel.recipesearch.config.TrackConfig;
import com.belrivel.recipesearch.util.ToastUtil;

public abstract class FeedBackDialog extends Dialog implements View.OnClickListener {

    private ImageView ivClose;
    private EditText etName;
    private EditText etContent;

    public FeedBackDialog(@NonNull Context context) {
        super(context, R.style.ReshCommentDialogStyle);
        setContentView(R.layout.resh_dialog_feed_back);
        initView();
        initListener();
        // Back presses and outside taps are both disabled, so the close icon, cancel and submit
        // buttons are the only ways to leave the form.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
        etName = findViewById(R.id.etName);
        etContent = findViewById(R.id.etContent);
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btnCancel == id || R.id.ivClose == id) {
            dismiss();
            RecipeSearchSdk.getInstance().onTrack(getContext(), TrackConfig.SEARCH_FEEDBACK_ALERT_CLICK, "cancel");
        } else if (R.id.btnSubmit == id) {
            // The submit event is tracked even when submit() rejects an empty name and leaves the
            // dialog open.
            submit();
            RecipeSearchSdk.getInstance().onTrack(getContext(), TrackConfig.SEARCH_FEEDBACK_ALERT_CLICK, "submit");
        }
    }

    public void show(String txt) {
        super.show();
        // The name is set after super.show(), and the user can still edit it before submitting.
        etName.setText(txt);
    }

    private void submit() {
        String nameText = etName.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected here; for example, "  " shows the
        // toast and keeps the form open.
        if (TextUtils.isEmpty(nameText)) {
            //没输入菜品名字,输入提示
            ToastUtil.show(getContext(), etName.getResources().getString(R.string.resh_please_input_recipe_name));
        } else {
            // The form is dismissed before onSubmit runs, so the callback always sees it already
            // closed.
            dismiss();
            onSubmit(nameText, etContent.getText().toString().trim());
        }
    }

    protected abstract void onSubmit(String name, String content);

}

// Stand-in for the LovelyDialog library's text input dialog, which no registry here serves: a
// plain AlertDialog with one text field. Confirm hands the text to the listener when the filter
// accepts it, and otherwise shows the filter's error text on the field and stays open.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class LovelyTextInputDialog {

    public interface TextFilter {
        boolean check(String text);
    }

    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }

    private final AlertDialog.Builder builder;
    private final View top;
    private final EditText input;
    private String errorText;
    private TextFilter filter;
    private OnTextInputConfirmListener listener;

    public LovelyTextInputDialog(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
        LinearLayout content = new LinearLayout(builder.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        top = new View(builder.getContext());
        content.addView(top, LinearLayout.LayoutParams.MATCH_PARENT, 12);
        input = new EditText(builder.getContext());
        input.setId(android.R.id.edit);
        content.addView(input);
        builder.setView(content);
    }

    public LovelyTextInputDialog setTopColorRes(int colorRes) {
        top.setBackgroundResource(colorRes);
        return this;
    }

    public LovelyTextInputDialog setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public LovelyTextInputDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyTextInputDialog setIcon(int iconRes) {
        builder.setIcon(iconRes);
        return this;
    }

    public LovelyTextInputDialog setInputFilter(String errorText, TextFilter filter) {
        this.errorText = errorText;
        this.filter = filter;
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(int textRes, OnTextInputConfirmListener listener) {
        this.listener = listener;
        builder.setPositiveButton(textRes, null);
        return this;
    }

    public AlertDialog show() {
        final AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (filter != null && !filter.check(text)) {
                    input.setError(errorText);
                    return;
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onTextInputConfirmed(text);
                }
            }
        });
        return dialog;
    }
}

/*
 * Shows a title-less dialog with an editable text field prefilled with the given content and an
 * image loaded from the given URL. The share button passes its click to the caller's listener and
 * then closes the dialog, while the cancel button only closes it. The views are built in onCreate,
 * so the fields that hold them stay null until the dialog is first created.
 */
package com.evsato.android.module.function.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import me.mglife.android.R;

import rec.util.ImageLoader;

public class ShareContentDialog extends Dialog {

    Context context;
    String content;
    String imageUrl;
    EditText contentEdit;
    ImageView imageView;
    Button shareButton;
    Button cancelButton;
    View.OnClickListener shareListener;

    protected ShareContentDialog(Context context, String content, String imageUrl, View.OnClickListener shareListener) {
        super(context);
        this.context = context;
        this.content = content;
        this.imageUrl = imageUrl;
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, otherwise
        // Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView());
    }

    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_content_dialog, null);
        contentEdit = (EditText) view.findViewById(R.id.content_et);
        contentEdit.setText(content);
        imageView = (ImageView) view.findViewById(R.id.img_iv);
        ImageLoader.displayImage(imageView, imageUrl);
        shareButton = (Button) view.findViewById(R.id.share_btn);
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and receives the share button as its view, and
                // the dialog closes after it returns.
                shareListener.onClick(v);
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

}

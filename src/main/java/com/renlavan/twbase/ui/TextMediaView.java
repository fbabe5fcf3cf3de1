/*
 * One editable text block in a media editor: it inflates an edit box and a delete icon, keeps the
 * bound Media's description in step with every edit, and calls the inherited delete() when the
 * icon is tapped. initData binds a Media; until then edits are kept only in the edit box.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.snapModule.Media;

/**
 * 发布内容中的一段文字: 输入的文字随时写回media的desc
 */
public class TextMediaView extends MediaView implements View.OnClickListener {

    private EditText et_content;
    private ImageView iv_delete;

    public TextMediaView(Context context) {
        super(context);
        init();
    }

    public TextMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this view itself, so the layout's ids are found with findViewById on this.
        mInflater.inflate(R.layout.view_textmedia, this);
        et_content = (EditText) findViewById(R.id.et_content);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // media is null before initData and while initData swaps the text, so edits in
                // those moments reach no Media.
                if (media != null) {
                    media.setDesc(s.toString());
                }
            }
        });
    }

    /**
     * A recycled view shows the new media's text. The media is attached only after the text is
     * replaced, so replacing it writes nothing back.
     */
    @Override
    public void initData(Media media) {
        // Without this null, setText would fire the watcher and the previously bound Media would
        // receive the new item's description.
        this.media = null;
        et_content.setText(media.getDesc());
        super.initData(media);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            // delete() is inherited from MediaView.
            delete();
        }
    }
}

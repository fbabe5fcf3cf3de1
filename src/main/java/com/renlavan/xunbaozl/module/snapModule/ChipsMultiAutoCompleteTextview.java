/*
 * Turns the text of a tag field into image "chips" and keeps typed text after them as a search
 * query. Each tag lives in imgTagList, with its name and a space also appended to the mirror
 * builder sb and its name to allTags; setChips rebuilds the whole field from imgTagList. The text
 * watcher treats the text after sb's length as the query, sends it to the tag search, and returns
 * results, or a request for the hot-tag list, through TWHandler callbacks. Backspace over a chip's
 * trailing space first marks the last chip and then removes it.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ClickableImageSpan;
import com.renlavan.xunbaozl.base.ui.ListTextHeader;
import com.renlavan.xunbaozl.module.tagModule.other.ClickableMovementMethod;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChipsMultiAutoCompleteTextview extends MultiAutoCompleteTextView implements AdapterView.OnItemClickListener,View.OnKeyListener{
    private static final String TAG = ChipsMultiAutoCompleteTextview.class.getSimpleName();
    private static final String MAX_STRING_COUNT_ALERT = "最多只能输入10个字符";
    private static final String MORE_TAG_ALERT = "最多添加5个标签";
    private static final int MAX_STRING_COUNT = 10;
    /**
     * True while the last chip is drawn in the blank pending-delete style, so that the next
     * backspace on its separator removes it.
     */
    private boolean isLast = false;
    /**
     * Tags already counted against the limit of five, outside this field; checkTagCount subtracts
     * it from that limit.
     */
    private int nowTagCount = 0;

    /**
     * Names added through addTag(String) and tags added through addTag(TagVO); allTags holds every
     * name in the same order as imgTagList.
     */
    public List<String> customTags = null;
    public List<TagVO> tags = null;
    /**
     * removeTagSpan(int) removes entries by the chip's index, so this list must stay in step with
     * imgTagList.
     */
    private List<String> allTags = null;

    /**
     * The query part of the text, meaning everything after the first sb.length() characters.
     */
    private String currentStr;
    private ListTextHeader userHeader;
    private ListView lv_used_tag;
    public List<ImageTag> imgTagList = null;
    private Type tagType = new TypeToken<List<TagVO>>() {}.getType();
    public Map<String,String> tagMap = new HashMap<String,String>();
    public Map<String,String> tagMapData = new HashMap<String, String>();

    /**
     * start and end cover the name plus its trailing space in the chip text, and tagIndex is the
     * list position; setChips writes all three.
     */
    public class ImageTag{
        public int type;  //0为自定义标签，1为已有标签
        public int start;
        public int end;
        public int tagIndex;
        public int tagType;
        public boolean isWaitDelete;
        public String id;
        public String tagName;
    }


    /**
     * Consumes Enter so it neither inserts a line break nor reaches other key handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }

    public ChipsMultiAutoCompleteTextview(Context context) {
        super(context);
        init(context);
    }

    public ChipsMultiAutoCompleteTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChipsMultiAutoCompleteTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        imgTagList = new ArrayList<ImageTag>();
        setMovementMethod(ClickableMovementMethod.getInstance());
        sb = new StringBuilder();
        customTags = new ArrayList<String>();
        tags = new ArrayList<TagVO>();
        allTags = new ArrayList<String>();
        //设置分隔符
        setTokenizer(new CommaTokenizer());
        setOnItemClickListener(this);

        addTextChangedListener(textWather);
        setOnKeyListener(this);
    }

    /**
     * Each branch compares the edited text with sb, which must equal the chip text in front of the
     * query for the substring offsets to line up.
     */
    private TextWatcher textWather = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.v("test", "onTextChanged:" + s + " start:" + start + " before:" + before + " count:" + count);
            // Clearing the field asks for the hot-tag list in place of a search.
            if(s.toString().equals("") ){
                searchHotKey();
            }
            // Plain insertion of count characters at start.
            if (before == 0 && count > 0) {
                // Typing while the last chip is marked unmarks it; setChips then replaces the
                // text, so the inserted characters are appended again.
                if(isLast){
                    changeLastSpanBg();
                    getText().append(s.subSequence(start, start+count));
                }
                // The query is the text past the chips; with sb "ab " and text "ab xy", currentStr
                // is "xy".
                if(s.length() > 0 && s.length() >= sb.length()){
                    currentStr = s.subSequence(sb.length(), s.length()).toString();
                    // Queries longer than MAX_STRING_COUNT characters are refused by deleting just
                    // the inserted range.
                    if(currentStr.length() > MAX_STRING_COUNT){
                        getText().delete(start, start+count);
                        currentStr = "";
                        ToastUtil.showToast(MAX_STRING_COUNT_ALERT);
                    }else{
                        searchKey(currentStr);
                    }
                }
            } else if (count == 0) {
                if(imgTagList.size() > 0){
                    // The deletion fell inside the chip text.
                    if(start - before + 1 >= 0 && start + 1 <= sb.length()){
                        // With one backspace the deleted character is sb[start]. For chips "ab " a
                        // backspace at index 2 hits the space: the first time it marks the chip,
                        // and setChips restores the space; the second time it removes the chip.
                        if(sb.length() >= start+1 &&sb.subSequence(start - before + 1, start+1).toString().equals(" ")){
                            if(!isLast){
                                changeLastSpanBg();
                            }else{
                                removeTagSpan();
                            }
                        }else if(sb.length() < start+1){
                            currentStr = s.subSequence(sb.length(), s.length()).toString();
                            searchKey(currentStr);
                        }
                    }else if(s.length() >= sb.length()){
                        currentStr = s.subSequence(sb.length(), s.length()).toString();
                        searchKey(currentStr);
                    }
                }else{
                    // With no chips, the whole non-empty text is the query.
                    if(!StringUtils.isEmpty(s.toString())){
                        searchKey(s.toString());
                    }
                }
            } else if (before > 0 && count > 0) {
                // Replacement, which includes the setText call in setChips: when sb matches the
                // new text the query is empty and searchKey falls back to the hot list.
                currentStr = s.subSequence(sb.length(), s.length()).toString();
                searchKey(currentStr);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * A blank or whitespace-only key shows the hot list; any other key goes to the server search.
     */
    public void searchKey(String key){
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("keyword", key);
        if(key.trim().equals("")){
            searchHotKey();
        }else{
            RenlaVanApi.tagSearch(key, new AutoParserHttpResponseListener<List<TagVO>>() {
                @Override
                public void onSuccess(List<TagVO> response) {
                    if(lv_used_tag != null){
                        lv_used_tag.setVisibility(GONE);
                    }
                    SyncParam param = new SyncParam();
                    param.data = response;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tags", (Serializable) response);
                    TWHandler.getInstance().postCallback("AddTagActivity_Refresh_Hot_Taglist", bundle);
                }
            });
        }
    }

    /**
     * Asks the screen to show hot tags and shows the used-tag list if one was set.
     */
    public void searchHotKey(){
        TWHandler.getInstance().postCallback("AddTagActivity_Show_Hot_Taglist", null);
        if(lv_used_tag != null){
            lv_used_tag.setVisibility(VISIBLE);
        }
    }


    /**
     * Toggles the pending-delete mark on the last chip and redraws. It does nothing when there are
     * no chips.
     */
    public void changeLastSpanBg() {
        if(imgTagList.size() > 0){
            isLast = !isLast;
            imgTagList.get(imgTagList.size() - 1).isWaitDelete = isLast;
            setChips();
        }
    }

    /**
     * Clears the mark only if the last chip carries it, so a new tag is never added while an old
     * chip looks ready to delete.
     */
    public void changeBlankSpanBg() {
        if(imgTagList.size() > 0){
            if (imgTagList.get(imgTagList.size() - 1).isWaitDelete) {
                isLast = false;
                imgTagList.get(imgTagList.size() - 1).isWaitDelete = false;
                setChips();
            }
        }
    }

    /**
     * Mirror of the chip text: each tag name followed by one space, in list order.
     */
    private StringBuilder sb;
    /**
     * Rebuilds the text from imgTagList. For "ab" and "cde" the text is "ab cde "; spans cover
     * [0,2) and [3,6), and start/end become 0–3 and 3–7. Every tag's index, bounds and click
     * handler are recomputed on each call.
     */
    public void setChips(){
        StringBuilder sbuilder = new StringBuilder();
        for(final ImageTag imgTag:imgTagList){
            sbuilder.append(imgTag.tagName).append(" ");
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(sbuilder);
        int x=0;

        for( final ImageTag imgTag:imgTagList){
            TextView textView;
            LayoutInflater  lf = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A marked chip is inflated from the blank layout, so it looks different from the
            // others.
            if (imgTag.isWaitDelete) {
                textView = (TextView)lf.inflate(R.layout.chips_blank_edittext,null);
            } else {
                textView = (TextView)lf.inflate(R.layout.chips_edittext,null);
            }
            int hdp = 30;
            int height = DisplayUtils.dip2px(getContext(), hdp);
            textView.setText("#" + imgTag.tagName);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            LogUtils.d(TAG, "w1:" + widthSpec + ",h1:" + heightSpec);
            // The detached view is measured and laid out by hand at a fixed 30dp height, so that
            // it has a size before it is drawn to a bitmap.
            textView.measure(widthSpec, heightSpec);
            int w = textView.getMeasuredWidth();
            int h = textView.getMeasuredHeight();
            LogUtils.d(TAG, "w2:" + w + ",h2:" + h);
            textView.layout(0, 0, w, h);

            int tvW = textView.getWidth();
            int tvH = textView.getHeight();
            LogUtils.d(TAG, "tvH:" + tvH);
            Bitmap b = Bitmap.createBitmap(tvW, tvH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            canvas.translate(-textView.getScrollX(), -textView.getScrollY());
            textView.draw(canvas);
            textView.setDrawingCacheEnabled(true);
            Bitmap cacheBmp = textView.getDrawingCache();
            // A mutable copy is kept because the drawing cache is destroyed on the next line.
            Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
            textView.destroyDrawingCache();  //释放资源
            BitmapDrawable bmpDrawable = new BitmapDrawable(viewBmp);
            LogUtils.d(TAG, "viewBmpH:"+ viewBmp.getHeight());
            // The drawable's bounds are twice its intrinsic width and height, which sets the
            // chip's size in the text.
            bmpDrawable.setBounds(0, 0, bmpDrawable.getIntrinsicWidth()*2, bmpDrawable.getIntrinsicHeight()*2);

            final int tagIndex = imgTagList.indexOf(imgTag);
            imgTag.tagIndex = tagIndex;
            int i;
            ClickableImageSpan span = new ClickableImageSpan(bmpDrawable) {
                @Override
                public void onClick(View view) {
                   // The captured index stays valid because every change rebuilds all spans
                   // through setChips.
                   removeTagSpan(tagIndex);
                }
            };
            // A null or empty name gets a zero-length span but still takes one separator space.
            if(StringUtils.isEmpty(imgTag.tagName)){
                i=0;
            }else{
                i = imgTag.tagName.length();
            }
            ssb.setSpan(span,x,x+i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            imgTag.start = x;
            x = x+i+1; //x是下一个标签的起点，i是标签名长度
            imgTag.end = x;
        }
        // Replaces the whole text, including any typed query, and puts the cursor at the end.
        setText(ssb);
        setSelection(getText().length());
    }

    /**
     * Removes the last chip from allTags, sb and imgTagList, then redraws; the caller must make
     * sure at least one chip exists.
     */
    private void removeTagSpan() {
        isLast = false;
        ImageTag imgTag;
        imgTag = imgTagList.get(imgTagList.size()-1);
        allTags.remove(allTags.size()-1);
        sb = sb.delete(imgTag.start, imgTag.end);
        imgTagList.remove(imgTag);
        setChips();
    }

    /**
     * Removes the chip at tagIndex using the bounds recorded by the last setChips; the bounds must
     * match sb for the delete to cut the right text.
     */
    private void removeTagSpan(int tagIndex){
        isLast = false;
        ImageTag imgTag;
        imgTag = imgTagList.get(tagIndex);
        allTags.remove(tagIndex);
        sb = sb.delete(imgTag.start,imgTag.end);
        imgTagList.remove(imgTag);
        setChips();
    }

    /**
     * Adding a name that already exists removes that chip (see checkTagIsExist). Otherwise a
     * custom chip is queued, but it is not drawn until setChips runs.
     */
    public void addTag(String tagName){
        if(checkTagIsExist(tagName) && checkTagCount()){
            changeBlankSpanBg();
            customTags.add(tagName);
            allTags.add(tagName);
            sb.append(tagName).append(" ");

            ImageTag imgTag  = new ImageTag();
            imgTag.type = 0;
            imgTag.tagName = tagName;
            imgTag.tagType = 0;
            imgTagList.add(imgTag);
        }
    }

    /**
     * Same as the string version, but records the tag's id and uses type and tagType 1.
     */
    public void addTag(TagVO tagBean){
        if(checkTagIsExist(tagBean.getName()) && checkTagCount()){
            changeBlankSpanBg();
            tags.add(tagBean);
            allTags.add(tagBean.getName());
            sb.append(tagBean.getName()).append(" ");

            ImageTag imgTag  = new ImageTag();
            imgTag.type = 1;
            imgTag.id = tagBean.getId();
            imgTag.tagName = tagBean.getName();
            imgTag.tagType = 1;
            imgTagList.add(imgTag);
        }
    }

    /**
     * The limit is five minus nowTagCount; with nowTagCount 2 and three chips, 3 >= 3 refuses the
     * tag and shows a toast.
     */
    private boolean checkTagCount() {
        boolean result = true;
        if (imgTagList.size() >= (5 - nowTagCount)) {
            result = false;
            Toast.makeText(getContext(), MORE_TAG_ALERT, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Returns false and removes the matching chip when the name is already present, so calling it
     * with the same name twice in a row toggles the chip. It runs before the count check, so a
     * duplicate is removed even at the limit.
     */
    private boolean checkTagIsExist(String tagName) {
        boolean result = true;
        int tagIndex = -1;
        for (ImageTag tag : imgTagList) {
            if (tag.tagName.equals(tagName)) {
                tagIndex = tag.tagIndex;
                break;
            }
        }
        if (tagIndex != -1) {
            result = false;
            removeTagSpan(tagIndex);
        }
        return result;
    }

    /**
     * The picked item is read but not used; this only redraws the chips, and that replaces the
     * text, including whatever the dropdown inserted.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ChipsItem item = (ChipsItem) getAdapter().getItem(position);

        setChips();



    }

    public int getNowTagCount() {
        return nowTagCount;
    }

    public void setNowTagCount(int nowTagCount) {
        this.nowTagCount = nowTagCount;
    }

    public List<String> getAllTags() {
        return allTags;
    }

    /**
     * The list passed in must stay index-aligned with imgTagList.
     */
    public void setAllTags(List<String> allTags) {
        this.allTags = allTags;
    }

    /**
     * Lets the search hide this list when results arrive and show it again for the hot list.
     */
    public void setUserHeader(ListView lv_used_tag) {
        this.lv_used_tag = lv_used_tag;
    }

    public String getCurrentStr() {
        return currentStr;
    }

    public void setCurrentStr(String currentStr) {
        this.currentStr = currentStr;
    }
}

/*
 * A multi-type tag adapter with three binders, one per Type value. The row position picks the
 * binder: positions 0 and 2 are text rows, position 1 is the history row, and every later position
 * is a tag row. The constructor registers the binders and starts an asynchronous load of history
 * tags. The result is pushed into the history binder when the load succeeds.
 */
package com.renlavan.xunbaozl.module.postDetailModule.recyclerview;

import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.postDetailModule.recyclerview.databinder.HistoryDataBinder;
import com.renlavan.xunbaozl.module.postDetailModule.recyclerview.databinder.TagDataBinder;
import com.renlavan.xunbaozl.module.postDetailModule.recyclerview.databinder.TextDataBinder;

import java.util.List;

public class AtTagAdapter extends BaseMultiTypeAdapter {

    /**
     * getEnumFromOrdinal maps an ordinal back through values(), so changing this declaration order
     * changes which binder an ordinal selects.
     */
    public static enum Type{
        Text, History, Tag;
    }


    private HistoryDataBinder historyDataBinder;

    public void removeHistoryTag(){
        historyDataBinder.notifyBinderItemRemoved(0);
    }

    public void showHistoryTag(){
        historyDataBinder.notifyBinderItemRemoved(1);
    }

    public AtTagAdapter(List<TagVO> tagVOs){
        super();

        putBinder(Type.Tag, new TagDataBinder(this, tagVOs));

        putBinder(Type.Text, new TextDataBinder(this));

        historyDataBinder = new HistoryDataBinder(this);
        putBinder(Type.History, historyDataBinder);

        // 加载历史标签
        loadHistoryTag();
    }

    /**
     * Asynchronous. Only the success callback touches the binder, so a failed load leaves the
     * history row as it was.
     */
    public void loadHistoryTag(){
        RenlaVanApi.loadHistoryTag(new AutoParserHttpResponseListener<List<TagVO>>() {

            @Override
            public void onSuccess(List<TagVO> data) {
                updateHistoryUI(data);
            }
        });
    }

    /**
     * Replaces the binder's list first and then refreshes it, so the row redraws with the new
     * tags.
     */
    private void updateHistoryUI(List<TagVO> data){
        historyDataBinder.setHistoryTagList(data);
        historyDataBinder.notifyDataSetChanged();
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        // For example, position 3 or any higher position falls through to Tag.
        if(position == 0 || position == 2){
            return Type.Text;
        }else if(position == 1){
            return Type.History;
        }else{
            return Type.Tag;
        }
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        return Type.values()[ordinal];
    }
}

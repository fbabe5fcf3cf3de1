/*
 * Base for statistics events: each holds an event id and one Properties object that the add
 * methods fill and that subclasses return from getParam. The values come from the channel lookup,
 * the current user service and the clock. mtaEvent joins all stored pairs into one allValue entry,
 * so the add methods must run first for their values to appear in it.
 */
package com.renlavan.xunbaozl.base.statistics;

import android.content.Context;

import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.utils.MetaDataUtils;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Set;

/**
 * 统计参数描述类
 * */
public abstract class TWStatistics {
    public static final String CHANNEL = "channel";
    public static final String CHANNELID = "channelId";
    public static final String DATE = "date";
    public static final String USERID = "userId";

    protected String eventId = null;

    /**
     * Shared across calls and never cleared here, so repeated add calls overwrite their keys and a
     * second mtaEvent rebuilds allValue from the current pairs.
     */
    protected Properties prop = new Properties();
    protected UserService userService;

    public TWStatistics(){
        // The user service is looked up once per instance; addUserId skips the user when it is
        // null.
        userService = ServiceLocator.GetInstance().getInstance(UserService.class);// 用户状态服务
    }
    public TWStatistics(String eventId){
        this.eventId = eventId;
        userService = ServiceLocator.GetInstance().getInstance(UserService.class);// 用户状态服务
    }

    /**
     * 获取参数
     * */
    public abstract Properties getParam();

    public void addDate(){
        Long time = System.currentTimeMillis();
        // Builds a local-time timestamp to the second in 24-hour form, with a new formatter on
        // each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        String strDate = format.format(date);
        prop.setProperty(DATE,strDate);
    }

    public Context getContext(){
        return RenlaVanApplication.getInstance();
    }

    public void addChannel(){
        String channel = MetaDataUtils.getchannelId();
        if(channel != null) {
            prop.setProperty(CHANNEL, channel);
        }
    }

    /**
     * Stores the same channel value as addChannel, under channelId instead of channel; neither key
     * is set when the lookup returns null.
     */
    public void addChannelId(){
        String channel = MetaDataUtils.getchannelId();
        if(channel != null) {
            prop.setProperty(CHANNELID, channel);
        }
    }

    public String getChannelId(){
        return MetaDataUtils.getchannelId();
    }

    public void addUserId(){
        if(userService != null){
            if(userService.getCurrentUserId() != null) {
                prop.setProperty(USERID, userService.getCurrentUserId());
            }
        }
    }

    /**
     * 构造键值对属性'allValue'
     * */
    public void mtaEvent(){
        setAllValue();
    }

    /**
     * Joins every property as "key:value+", e.g. userId=7 and channelId=a give
     * "userId:7+channelId:a+" in set order. The old allValue is left out of the new one.
     */
    private void setAllValue(){
        StringBuffer sb = new StringBuffer();
        Set<String> set = prop.stringPropertyNames();
        for(String key : set){
            if("allValue".equals(key)){
                continue;
            }
            sb.append(key).append(':').append(prop.getProperty(key, "")).append('+');
        }
        prop.setProperty("allValue",sb.toString());
    }

    enum channelType{
        YINGYONGBAO,
        XIAOMI
    }


}

/*
 * Launch statistics event: getParam fills the shared properties with channel id, date and user id,
 * and mtaLaunchEvent joins only the properties already set.
 */
package com.renlavan.xunbaozl.base.statistics;

import java.util.Properties;

/**
 * 启动统计参数描述类
 * */
public class LaunchParam extends TWStatistics {

    public LaunchParam(){
        eventId = "launch";
    }

    @Override
    public Properties getParam() {
        if(getChannelId() != null) {
            prop.setProperty(CHANNELID, getChannelId());
        }
        addDate();
        addUserId();
        return prop;
    }


    public void mtaLaunchEvent(){
        mtaEvent();
    }
}

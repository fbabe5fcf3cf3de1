/*
 * ActiveAndroid record in the RongAvatar table linking a targetId to a title and a userUrl, set
 * field by field or through the three-argument constructor.
 */
package com.renlavan.xunbaozl.base.db.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "RongAvatar")
public class RongAvatar extends Model {

    @Column(name = "targetId")
    public String targetId;

    @Column(name = "title")
    public String title;


    @Column(name = "userUrl")
    public String userUrl;


    public RongAvatar(){}
    public RongAvatar(String targetId,String title,String userUrl){
        this.targetId = targetId;
        this.title = title;
        this.userUrl = userUrl;
    }
}

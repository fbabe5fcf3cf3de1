/*
 * Keeps user permissions as bits of a long, where authIndex 1 is the lowest bit. Helpers set,
 * clear and test bits, and the current-user checks read the auth field of the user from
 * UserService.
 */
package com.renlavan.twbase.utils;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.service.UserService;

/**
 * 用户权限
 */
public class UserAuthUtil {
    /**
     * 给某个用户添加某项权限
     * @param authIndex 权限在二进制数的位置(从低到高)
     */
    public static long addAuth(long auth,int authIndex) {
        // Shift binds after the subtraction, so authIndex 3 sets bit value 4: 3 | 4 = 7.
        return auth | (0x01l << authIndex-1);
    }

    /**
     * 给某个用户删除某项权限
     * @param authIndex 权限在二进制数的位置(从低到高)
     */
    public static long delAuth(long auth,int authIndex) {
        // Clears one bit: delAuth(3, 2) gives 3 & ~2 = 1.
        return auth & ~(0x01l << authIndex-1);
    }

    /**
     * 判断是否拥有某项权限
     */
    public static boolean hasAuth(Long auth,int authIndex){
        boolean isHasAuth = false;
        // A null auth means no permission; otherwise hasAuth(3, 2) gives 3 & 2 = 2, which is
        // non-zero, so true.
        if(auth!=null){
            Long check = auth & (0x01l << authIndex-1);
            if(check!=0l){
                isHasAuth = true;
            }
        }
        return isHasAuth;
    }

    public static boolean currUserHasAuth(int authIndex) {
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        UserInfo userInfo = userService.getCurrentUser();
        // No logged-in user means no permission.
        return userInfo==null?false:hasAuth(userInfo.getAuth(), authIndex);
    }

    public static void main(String[] args) {
        long auth = 0x3;

        System.out.println(addAuth(auth,3));
        System.out.println(delAuth(auth,2));
        System.out.println(hasAuth(auth,2));

    }

    public static boolean isAdmin() {
        // Index 3 is bit value 4, index 7 below is 64, and index 9 is 256.
        return currUserHasAuth(3);
    }

    public static boolean hasAuctionAuth(){
        return currUserHasAuth(7);
    }

    /**
     * 判断用户是否是寻宇汇会员
     */
    public static boolean isXunyuhuiVip(long auth) {
        return hasAuth(auth, 9);
    }

}

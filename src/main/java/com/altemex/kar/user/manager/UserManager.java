/*
 * Declares the account and device-binding operations as synchronous calls that return their
 * outcome directly. The outcome is an integer status code, a parsed bean, a list of beans or a raw
 * KarResponseInfo.
 */
package com.altemex.kar.user.manager;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.bean.DeviceRoleBean;
import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.user.bean.UserInfo;

import java.util.List;

/**
 * Implementations such as KarUserManager signal failure through the return value: -1 for the int
 * methods, null for the object-returning ones. Callers must check for these instead of expecting
 * an exception.
 */
public interface UserManager {

    //批量获取用户信息
    List<UserInfo> getUserInfo(List<String> accounts);

    //设置用户信息
    int setUserInfo(UserInfo userInfo);

    //更新用户头像
    int updateUserAvatar(String filePath);

    // 根据手机号搜索用户信息
    List<UserInfo> searchUserInfoByPhoneNumber(String key);

    // 根据设备唯一标识绑定设备
    int bindDeviceByUniqueInfo(String udid, String dAppkey);

    // 群组绑定设备
    int bindDeviceForGroup(String udid, String dAppkey);

    // 根据设备唯一标识解绑设备
    int unbindDeviceByUniqueInfo(String udid, String dAppkey);

    // 根据设备唯一标识查询用户列表
    List<UserInfo> queryUserListByUniqueInfo(String udid, String dAppkey);

    // 管理员解绑设备
    int adminUnbind(List<String> userList, String udid, String dAppkey);

    // 查询功能列表
    List<UserFunctionInfo> queryFunctionList(byte imgX, int pageSize,int pageIndex );

    // 查询功能详情
    UserFunctionDetail queryFunctionDetail(int featureId);

    // 用户反馈
    int userFeedback(String advise, int starNum);

    //转为为群主
    KarResponseInfo toBeManager(String checkCode);

    //判断当前账号是否为该设备群主
    DeviceRoleBean isDeviceManager();
}

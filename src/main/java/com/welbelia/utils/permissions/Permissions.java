package com.welbelia.utils.permissions;

// 权限的状态
enum Permissions {
    //权限状态：已授权、被拒绝、未在清单文件中找到对应权限
    GRANTED,DENIED,NOT_FOUND
}

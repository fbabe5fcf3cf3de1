package com.renlavan.xunbaozl.module.postDetailModule.ui;

/**
 * detail描述
 *
 */
public class HeaderLayout {
}

package com.app.base;

/**
 * 所有界面的基类
 */
public class BaseActivity extends android.app.Activity {
}

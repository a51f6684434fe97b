package com.talnovik.base.base;

public class BaseActivity {
}
